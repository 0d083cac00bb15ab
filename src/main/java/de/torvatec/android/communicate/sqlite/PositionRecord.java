package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the position table. No code reads or writes its columns, so it holds the row id only.
 */
public class PositionRecord extends b {

    PositionRecord() {
        super(CDCommContract.uri("position"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new PositionRecord();
            }
        };
    }
}
