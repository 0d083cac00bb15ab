package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the plugCollect table. No code reads or writes its columns, so it holds the row id only.
 */
public class PlugCollectRecord extends b {

    PlugCollectRecord() {
        super(CDCommContract.uri("plugCollect"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new PlugCollectRecord();
            }
        };
    }
}
