package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the plugCollectMissing table. No code reads or writes its columns, so it holds the row id only.
 */
public class PlugCollectMissingRecord extends b {

    PlugCollectMissingRecord() {
        super(CDCommContract.uri("plugCollectMissing"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new PlugCollectMissingRecord();
            }
        };
    }
}
