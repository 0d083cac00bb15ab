package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the cbsData table. No code reads or writes its columns, so it holds the row id only.
 */
public class CbsDataRecord extends IdParcelRecord {

    public static final Parcelable.Creator<CbsDataRecord> CREATOR = new CbsDataRecordParcelCreator();

    CbsDataRecord() {
        super(CDCommContract.uri("cbsData"));
    }

    CbsDataRecord(Parcel parcel) {
        super(CDCommContract.uri("cbsData"), parcel);
    }

    public static ActiveRecordFactory getFactory() {
        return new CbsDataRecordCursorMapper();
    }

    public static CbsDataRecord fromCursor(Cursor cursor) {
        return withIdFrom(new CbsDataRecord(), cursor);
    }
}
