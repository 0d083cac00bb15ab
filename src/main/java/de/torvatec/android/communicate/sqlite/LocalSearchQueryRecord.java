package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the localSearchQuery table. No code reads or writes its columns, so it holds the row id only.
 */
public class LocalSearchQueryRecord extends b {

    LocalSearchQueryRecord() {
        super(CDCommContract.uri("localSearchQuery"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new LocalSearchQueryRecord();
            }
        };
    }
}
