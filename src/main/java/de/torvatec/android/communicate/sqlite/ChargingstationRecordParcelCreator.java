/*
 * Turns Parcel contents back into ChargingstationRecord objects for Android's Parcelable contract,
 * with createFromParcel and newArray forwarding to typed helpers.
 */
package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargingstationRecordParcelCreator implements Parcelable.Creator<ChargingstationRecord> {

    @Override
    public ChargingstationRecord createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public ChargingstationRecord[] newArray(int size) {
        return newRecordArray(size);
    }

    public ChargingstationRecord createRecord(Parcel parcel) {
        return new ChargingstationRecord(parcel);
    }

    /**
     * A size of zero gives an empty array; a negative size throws NegativeArraySizeException.
     */
    public ChargingstationRecord[] newRecordArray(int size) {
        return new ChargingstationRecord[size];
    }
}
