/*
 * Parcelable.Creator that rebuilds a VehicleStatusRecord from a Parcel and allocates typed arrays
 * of that record when asked through newArray.
 */
package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

final class VehicleStatusRecordParcelCreator implements Parcelable.Creator<VehicleStatusRecord> {

    @Override
    public VehicleStatusRecord createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public VehicleStatusRecord[] newArray(int size) {
        return newRecordArray(size);
    }

    /**
     * Delegates all field reading to the record's Parcel constructor.
     */
    public VehicleStatusRecord createRecord(Parcel parcel) {
        return new VehicleStatusRecord(parcel);
    }

    public VehicleStatusRecord[] newRecordArray(int size) {
        return new VehicleStatusRecord[size];
    }
}
