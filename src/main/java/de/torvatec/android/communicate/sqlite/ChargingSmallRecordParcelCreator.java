/*
 * Parcelable.Creator for ChargingSmallRecord: the public overrides delegate to typed helpers that
 * build a record from a Parcel or allocate an array.
 */
package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargingSmallRecordParcelCreator implements Parcelable.Creator<ChargingSmallRecord> {

    @Override
    public ChargingSmallRecord createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public ChargingSmallRecord[] newArray(int size) {
        return newRecordArray(size);
    }

    public ChargingSmallRecord createRecord(Parcel parcel) {
        return new ChargingSmallRecord(parcel);
    }

    /**
     * The size is passed through from newArray unchanged; each slot starts null.
     */
    public ChargingSmallRecord[] newRecordArray(int size) {
        return new ChargingSmallRecord[size];
    }
}
