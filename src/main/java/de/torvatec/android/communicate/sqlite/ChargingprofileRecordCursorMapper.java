/*
 * Mechanoid record factory for ChargingprofileRecord: create and mapRecord both go through
 * fromCursor, so a row maps the same way whichever entry point is used.
 */
package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * Maps a cursor row to a ChargingprofileRecord. getProjection() returns ChargingprofileRecord.PROJECTION.
 */
final class ChargingprofileRecordCursorMapper extends ActiveRecordFactory {

    @Override
    public ActiveRecord create(Cursor cursor) {
        return mapRecord(cursor);
    }

    /**
     * Returns the concrete record type, sparing callers the cast that create's result would need.
     */
    public ChargingprofileRecord mapRecord(Cursor cursor) {
        return ChargingprofileRecord.fromCursor(cursor);
    }

    @Override
    public String[] getProjection() {
        return ChargingprofileRecord.PROJECTION;
    }
}
