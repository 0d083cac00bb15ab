package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * Maps a cursor row to a ChargingstationRecord. create(Cursor) forwards to the typed mapRecord.
 */
final class ChargingstationRecordCursorMapper extends ActiveRecordFactory {

    @Override
    public ActiveRecord create(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingstationRecord mapRecord(Cursor cursor) {
        return ChargingstationRecord.fromCursor(cursor);
    }

    @Override
    public String[] getProjection() {
        return ChargingstationRecord.PROJECTION;
    }
}
