/*
 * Parcelable.Creator for ChargingprofileRecord that splits the framework overrides from typed
 * helpers, which construct a record from a Parcel or an empty array.
 */
package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargingprofileRecordParcelCreator implements Parcelable.Creator<ChargingprofileRecord> {

    @Override
    public ChargingprofileRecord createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public ChargingprofileRecord[] newArray(int size) {
        return newRecordArray(size);
    }

    /**
     * Each call yields a new record; nothing is cached or shared between calls.
     */
    public ChargingprofileRecord createRecord(Parcel parcel) {
        return new ChargingprofileRecord(parcel);
    }

    public ChargingprofileRecord[] newRecordArray(int size) {
        return new ChargingprofileRecord[size];
    }
}
