package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * Maps a cursor row to a ChargingConnectorRecord. a(Cursor) forwards to the typed mapRecord.
 */
final class ChargingConnectorRecordCursorMapper extends c {

    @Override
    public b a(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingConnectorRecord mapRecord(Cursor cursor) {
        return ChargingConnectorRecord.fromCursor(cursor);
    }

    @Override
    public String[] a() {
        return ChargingConnectorRecord.PROJECTION;
    }
}
