package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * Maps a cursor row to a ChargingprofileRecord. a() returns ChargingprofileRecord.PROJECTION.
 */
final class ChargingprofileRecordCursorMapper extends c {

    @Override
    public b a(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingprofileRecord mapRecord(Cursor cursor) {
        return ChargingprofileRecord.fromCursor(cursor);
    }

    @Override
    public String[] a() {
        return ChargingprofileRecord.PROJECTION;
    }
}
