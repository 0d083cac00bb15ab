/*
 * Connects ChargingSmallRecord to Mechanoid's record factory, so queries can produce typed records
 * from cursor rows using that record's own column list.
 */
package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * Maps a cursor row to a ChargingSmallRecord. getProjection() returns ChargingSmallRecord.PROJECTION.
 */
final class ChargingSmallRecordCursorMapper extends ActiveRecordFactory {

    @Override
    public ActiveRecord create(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingSmallRecord mapRecord(Cursor cursor) {
        return ChargingSmallRecord.fromCursor(cursor);
    }

    /**
     * Returns the shared static array itself, not a copy, so callers must not modify it.
     */
    @Override
    public String[] getProjection() {
        return ChargingSmallRecord.PROJECTION;
    }
}
