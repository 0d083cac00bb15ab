package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the chargingStationsCalls table. No code reads or writes its columns, so it holds the row id only.
 */
public class ChargingStationsCallsRecord extends IdParcelRecord {

    public static final Parcelable.Creator<ChargingStationsCallsRecord> CREATOR = new ChargingStationsCallsRecordParcelCreator();

    ChargingStationsCallsRecord() {
        super(CDCommContract.uri("chargingStationsCalls"));
    }

    ChargingStationsCallsRecord(Parcel parcel) {
        super(CDCommContract.uri("chargingStationsCalls"), parcel);
    }

    public static ActiveRecordFactory getFactory() {
        return new ChargingStationsCallsRecordCursorMapper();
    }

    public static ChargingStationsCallsRecord fromCursor(Cursor cursor) {
        return withIdFrom(new ChargingStationsCallsRecord(), cursor);
    }
}
