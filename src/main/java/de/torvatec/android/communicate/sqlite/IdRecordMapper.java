package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * Maps rows of the tables whose columns no code reads: the record gets the row id only.
 */
abstract class IdRecordMapper extends ActiveRecordFactory {

    /** A new, empty record of the table. */
    abstract ActiveRecord newRecord();

    @Override
    public ActiveRecord create(Cursor cursor) {
        ActiveRecord record = newRecord();
        record.setId(cursor.getLong(0));
        return record;
    }

    @Override
    public String[] getProjection() {
        return IdParcelRecord.PROJECTION;
    }
}
