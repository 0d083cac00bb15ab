package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the webCallLatLng table. No code reads or writes its columns, so it holds the row id only.
 */
public class WebCallLatLngRecord extends IdParcelRecord {

    public static final Parcelable.Creator<WebCallLatLngRecord> CREATOR = new WebCallLatLngRecordParcelCreator();

    WebCallLatLngRecord() {
        super(CDCommContract.uri("webCallLatLng"));
    }

    WebCallLatLngRecord(Parcel parcel) {
        super(CDCommContract.uri("webCallLatLng"), parcel);
    }

    public static ActiveRecordFactory getFactory() {
        return new WebCallLatLngRecordCursorMapper();
    }

    public static WebCallLatLngRecord fromCursor(Cursor cursor) {
        return withIdFrom(new WebCallLatLngRecord(), cursor);
    }
}
