package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the chargingprofile table. No code reads or writes its columns, so it holds the row id only.
 */
public class ChargingprofileRecord extends IdParcelRecord {

    public static final Parcelable.Creator<ChargingprofileRecord> CREATOR = new ChargingprofileRecordParcelCreator();

    ChargingprofileRecord() {
        super(CDCommContract.uri("chargingprofile"));
    }

    ChargingprofileRecord(Parcel parcel) {
        super(CDCommContract.uri("chargingprofile"), parcel);
    }

    public static ActiveRecordFactory getFactory() {
        return new ChargingprofileRecordCursorMapper();
    }

    public static ChargingprofileRecord fromCursor(Cursor cursor) {
        return withIdFrom(new ChargingprofileRecord(), cursor);
    }
}
