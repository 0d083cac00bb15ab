// Stand-in for the database library's record factory: maps cursor rows of
// one table to records.
package com.robotoworks.mechanoid.db;

import android.database.Cursor;

public abstract class ActiveRecordFactory {

    /** The record of the cursor's current row, read in the order of the projection. */
    public abstract ActiveRecord create(Cursor cursor);

    /** The projection the rows are queried with. */
    public abstract String[] getProjection();
}
