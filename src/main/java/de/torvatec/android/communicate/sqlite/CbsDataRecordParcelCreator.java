/*
 * Rebuilds CbsDataRecord objects from a Parcel, as the Android Parcelable contract requires a
 * Creator for unparcelling.
 */
package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

final class CbsDataRecordParcelCreator implements Parcelable.Creator<CbsDataRecord> {

    @Override
    public CbsDataRecord createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public CbsDataRecord[] newArray(int size) {
        return newRecordArray(size);
    }

    public CbsDataRecord createRecord(Parcel parcel) {
        return new CbsDataRecord(parcel);
    }

    /**
     * Returns an array of the given length with every slot null; no records are created here.
     */
    public CbsDataRecord[] newRecordArray(int size) {
        return new CbsDataRecord[size];
    }
}
