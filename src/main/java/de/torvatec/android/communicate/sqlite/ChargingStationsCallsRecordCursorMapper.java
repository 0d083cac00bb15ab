/*
 * Adapts ChargingStationsCallsRecord to Mechanoid's ActiveRecordFactory, giving the library a way
 * to build those records from cursor rows and the column list to query.
 */
package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * Maps a cursor row to a ChargingStationsCallsRecord via fromCursor. create(Cursor) forwards to
 * mapRecord.
 */
final class ChargingStationsCallsRecordCursorMapper extends ActiveRecordFactory {

    /**
     * The return type is widened to ActiveRecord for the library; mapRecord keeps the concrete
     * type for direct callers.
     */
    @Override
    public ActiveRecord create(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingStationsCallsRecord mapRecord(Cursor cursor) {
        return ChargingStationsCallsRecord.fromCursor(cursor);
    }

    @Override
    public String[] getProjection() {
        return ChargingStationsCallsRecord.PROJECTION;
    }
}
