/*
 * Recreates ChargingStationsCallsRecord instances from a Parcel for Android's Parcelable
 * machinery; each override forwards to a public typed helper that does the work.
 */
package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargingStationsCallsRecordParcelCreator implements Parcelable.Creator<ChargingStationsCallsRecord> {

    @Override
    public ChargingStationsCallsRecord createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public ChargingStationsCallsRecord[] newArray(int size) {
        return newRecordArray(size);
    }

    /**
     * Parcel reading is left entirely to the record's Parcel constructor.
     */
    public ChargingStationsCallsRecord createRecord(Parcel parcel) {
        return new ChargingStationsCallsRecord(parcel);
    }

    public ChargingStationsCallsRecord[] newRecordArray(int size) {
        return new ChargingStationsCallsRecord[size];
    }
}
