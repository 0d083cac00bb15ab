package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * Maps a cursor row to a CbsDataRecord through fromCursor. a() returns CbsDataRecord.PROJECTION.
 */
final class CbsDataRecordCursorMapper extends c {

    @Override
    public b a(Cursor cursor) {
        return mapRecord(cursor);
    }

    public CbsDataRecord mapRecord(Cursor cursor) {
        return CbsDataRecord.fromCursor(cursor);
    }

    @Override
    public String[] a() {
        return CbsDataRecord.PROJECTION;
    }
}
