package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * Maps a cursor row to a ChargingConnectorRecord. create(Cursor) forwards to the typed mapRecord.
 */
final class ChargingConnectorRecordCursorMapper extends ActiveRecordFactory {

    @Override
    public ActiveRecord create(Cursor cursor) {
        return mapRecord(cursor);
    }

    public ChargingConnectorRecord mapRecord(Cursor cursor) {
        return ChargingConnectorRecord.fromCursor(cursor);
    }

    @Override
    public String[] getProjection() {
        return ChargingConnectorRecord.PROJECTION;
    }
}
