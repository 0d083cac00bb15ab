package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * Maps a cursor row to a ChargingStationsCallsRecord via fromCursor. a(Cursor) forwards to
 * mapRecord.
 */
final class ChargingStationsCallsRecordCursorMapper extends c {

    @Override
    public b a(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingStationsCallsRecord mapRecord(Cursor cursor) {
        return ChargingStationsCallsRecord.fromCursor(cursor);
    }

    @Override
    public String[] a() {
        return ChargingStationsCallsRecord.PROJECTION;
    }
}
