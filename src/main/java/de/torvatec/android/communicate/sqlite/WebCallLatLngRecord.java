package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the webCallLatLng table. No code reads or writes its columns, so it holds the row id only.
 */
public class WebCallLatLngRecord extends b implements Parcelable {

    public static final String[] PROJECTION = { "_id" };

    public static final Parcelable.Creator<WebCallLatLngRecord> CREATOR = new WebCallLatLngRecordParcelCreator();

    WebCallLatLngRecord() {
        super(CDCommContract.uri("webCallLatLng"));
    }

    WebCallLatLngRecord(Parcel parcel) {
        this();
        setId(parcel.readLong());
    }

    public static c getFactory() {
        return new WebCallLatLngRecordCursorMapper();
    }

    public static WebCallLatLngRecord fromCursor(Cursor cursor) {
        WebCallLatLngRecord record = new WebCallLatLngRecord();
        record.setId(cursor.getLong(0));
        return record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
    }
}
