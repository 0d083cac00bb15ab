package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the authCollect table. No code reads or writes its columns, so it holds the row id only.
 */
public class AuthCollectRecord extends b {

    AuthCollectRecord() {
        super(CDCommContract.uri("authCollect"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new AuthCollectRecord();
            }
        };
    }
}
