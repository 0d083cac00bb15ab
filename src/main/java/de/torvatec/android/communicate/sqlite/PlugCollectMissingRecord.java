package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the plugCollectMissing table. No code reads or writes its columns, so it holds the row id only.
 */
public class PlugCollectMissingRecord extends ActiveRecord {

    PlugCollectMissingRecord() {
        super(CDCommContract.uri("plugCollectMissing"));
    }

    public static ActiveRecordFactory getFactory() {
        return new IdRecordMapper() {
            @Override
            ActiveRecord newRecord() {
                return new PlugCollectMissingRecord();
            }
        };
    }
}
