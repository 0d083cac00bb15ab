package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * Maps a cursor row to a ChargingSmallRecord. a() returns ChargingSmallRecord.PROJECTION.
 */
final class ChargingSmallRecordCursorMapper extends c {

    @Override
    public b a(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingSmallRecord mapRecord(Cursor cursor) {
        return ChargingSmallRecord.fromCursor(cursor);
    }

    @Override
    public String[] a() {
        return ChargingSmallRecord.PROJECTION;
    }
}
