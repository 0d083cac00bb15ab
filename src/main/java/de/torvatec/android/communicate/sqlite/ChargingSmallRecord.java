package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the chargingSmall table. No code reads or writes its columns, so it holds the row id only.
 */
public class ChargingSmallRecord extends IdParcelRecord {

    public static final Parcelable.Creator<ChargingSmallRecord> CREATOR = new ChargingSmallRecordParcelCreator();

    ChargingSmallRecord() {
        super(CDCommContract.uri("chargingSmall"));
    }

    ChargingSmallRecord(Parcel parcel) {
        super(CDCommContract.uri("chargingSmall"), parcel);
    }

    public static ActiveRecordFactory getFactory() {
        return new ChargingSmallRecordCursorMapper();
    }

    public static ChargingSmallRecord fromCursor(Cursor cursor) {
        return withIdFrom(new ChargingSmallRecord(), cursor);
    }
}
