package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the checkControlMessages table. No code reads or writes its columns, so it holds the row id only.
 */
public class CheckControlMessagesRecord extends b {

    CheckControlMessagesRecord() {
        super(CDCommContract.uri("checkControlMessages"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new CheckControlMessagesRecord();
            }
        };
    }
}
