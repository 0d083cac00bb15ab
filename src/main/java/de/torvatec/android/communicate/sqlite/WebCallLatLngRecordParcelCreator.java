/*
 * Recreates WebCallLatLngRecord objects from a Parcel; the overrides required by
 * Parcelable.Creator forward to public typed helpers.
 */
package de.torvatec.android.communicate.sqlite;

import android.os.Parcel;
import android.os.Parcelable;

final class WebCallLatLngRecordParcelCreator implements Parcelable.Creator<WebCallLatLngRecord> {

    @Override
    public WebCallLatLngRecord createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public WebCallLatLngRecord[] newArray(int size) {
        return newRecordArray(size);
    }

    public WebCallLatLngRecord createRecord(Parcel parcel) {
        return new WebCallLatLngRecord(parcel);
    }

    /**
     * Only allocates the array; every element is null until the caller fills it.
     */
    public WebCallLatLngRecord[] newRecordArray(int size) {
        return new WebCallLatLngRecord[size];
    }
}
