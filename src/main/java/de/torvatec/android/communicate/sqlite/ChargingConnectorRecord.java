package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the chargingConnector table. No code reads or writes its columns, so it holds the row id only.
 */
public class ChargingConnectorRecord extends IdParcelRecord {

    public static final Parcelable.Creator<ChargingConnectorRecord> CREATOR = new ChargingConnectorRecordParcelCreator();

    ChargingConnectorRecord() {
        super(CDCommContract.uri("chargingConnector"));
    }

    ChargingConnectorRecord(Parcel parcel) {
        super(CDCommContract.uri("chargingConnector"), parcel);
    }

    public static ActiveRecordFactory getFactory() {
        return new ChargingConnectorRecordCursorMapper();
    }

    public static ChargingConnectorRecord fromCursor(Cursor cursor) {
        return withIdFrom(new ChargingConnectorRecord(), cursor);
    }
}
