package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * Maps a cursor row to a WebCallLatLngRecord. a(Cursor) forwards to the typed mapRecord.
 */
final class WebCallLatLngRecordCursorMapper extends c {

    @Override
    public b a(Cursor cursor) {
        return mapRecord(cursor);
    }

    public WebCallLatLngRecord mapRecord(Cursor cursor) {
        return WebCallLatLngRecord.fromCursor(cursor);
    }

    /**
     * Returns the record's own column list, WebCallLatLngRecord.PROJECTION.
     */
    @Override
    public String[] a() {
        return WebCallLatLngRecord.PROJECTION;
    }
}
