package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the chargingprofile table. No code reads or writes its columns, so it holds the row id only.
 */
public class ChargingprofileRecord extends b implements Parcelable {

    public static final String[] PROJECTION = { "_id" };

    public static final Parcelable.Creator<ChargingprofileRecord> CREATOR = new ChargingprofileRecordParcelCreator();

    ChargingprofileRecord() {
        super(CDCommContract.uri("chargingprofile"));
    }

    ChargingprofileRecord(Parcel parcel) {
        this();
        setId(parcel.readLong());
    }

    public static c getFactory() {
        return new ChargingprofileRecordCursorMapper();
    }

    public static ChargingprofileRecord fromCursor(Cursor cursor) {
        ChargingprofileRecord record = new ChargingprofileRecord();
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
