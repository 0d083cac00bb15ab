/*
 * Supplies the Parcelable.Creator that turns a Parcel back into a ChargingConnectorRecord, or
 * allocates empty arrays of that type.
 */
package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargingConnectorRecordParcelCreator implements Parcelable.Creator<ChargingConnectorRecord> {

    @Override
    public ChargingConnectorRecord createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public ChargingConnectorRecord[] newArray(int size) {
        return newRecordArray(size);
    }

    /**
     * All field reading happens in the record's Parcel constructor; this method only forwards the
     * parcel to it.
     */
    public ChargingConnectorRecord createRecord(Parcel parcel) {
        return new ChargingConnectorRecord(parcel);
    }

    public ChargingConnectorRecord[] newRecordArray(int size) {
        return new ChargingConnectorRecord[size];
    }
}
