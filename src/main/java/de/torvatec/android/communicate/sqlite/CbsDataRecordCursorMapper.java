/*
 * Lets Mechanoid's generic ActiveRecordFactory build CbsDataRecord objects, so query code can turn
 * cursor rows into typed records.
 */
package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * Maps a cursor row to a CbsDataRecord through fromCursor. getProjection() returns CbsDataRecord.PROJECTION.
 */
final class CbsDataRecordCursorMapper extends ActiveRecordFactory {

    @Override
    public ActiveRecord create(Cursor cursor) {
        return mapRecord(cursor);
    }

    /**
     * Typed entry point; create(Cursor) delegates here, so both paths build records the same way.
     */
    public CbsDataRecord mapRecord(Cursor cursor) {
        return CbsDataRecord.fromCursor(cursor);
    }

    @Override
    public String[] getProjection() {
        return CbsDataRecord.PROJECTION;
    }
}
