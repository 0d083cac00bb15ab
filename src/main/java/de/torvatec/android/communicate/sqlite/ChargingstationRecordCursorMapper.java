package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * Maps a cursor row to a ChargingstationRecord. a(Cursor) forwards to the typed mapRecord.
 */
final class ChargingstationRecordCursorMapper extends c {

    @Override
    public b a(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingstationRecord mapRecord(Cursor cursor) {
        return ChargingstationRecord.fromCursor(cursor);
    }

    @Override
    public String[] a() {
        return ChargingstationRecord.PROJECTION;
    }
}
