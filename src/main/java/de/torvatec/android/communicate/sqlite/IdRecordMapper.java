package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * Maps rows of the tables whose columns no code reads: the record gets the row id only.
 */
abstract class IdRecordMapper extends c {

    /** A new, empty record of the table. */
    abstract b newRecord();

    @Override
    public b a(Cursor cursor) {
        b record = newRecord();
        record.setId(cursor.getLong(0));
        return record;
    }

    @Override
    public String[] a() {
        return IdParcelRecord.PROJECTION;
    }
}
