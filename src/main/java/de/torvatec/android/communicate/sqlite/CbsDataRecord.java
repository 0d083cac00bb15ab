package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the cbsData table. No code reads or writes its columns, so it holds the row id only.
 */
public class CbsDataRecord extends b implements Parcelable {

    public static final String[] PROJECTION = { "_id" };

    public static final Parcelable.Creator<CbsDataRecord> CREATOR = new CbsDataRecordParcelCreator();

    CbsDataRecord() {
        super(CDCommContract.uri("cbsData"));
    }

    CbsDataRecord(Parcel parcel) {
        this();
        setId(parcel.readLong());
    }

    public static c getFactory() {
        return new CbsDataRecordCursorMapper();
    }

    public static CbsDataRecord fromCursor(Cursor cursor) {
        CbsDataRecord record = new CbsDataRecord();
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
