package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * Maps a cursor row to a WebCallLatLngRecord. create(Cursor) forwards to the typed mapRecord.
 */
final class WebCallLatLngRecordCursorMapper extends ActiveRecordFactory {

    @Override
    public ActiveRecord create(Cursor cursor) {
        return mapRecord(cursor);
    }

    public WebCallLatLngRecord mapRecord(Cursor cursor) {
        return WebCallLatLngRecord.fromCursor(cursor);
    }

    /**
     * Returns the record's own column list, WebCallLatLngRecord.PROJECTION.
     */
    @Override
    public String[] getProjection() {
        return WebCallLatLngRecord.PROJECTION;
    }
}
