package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the operatorCollect table. No code reads or writes its columns, so it holds the row id only.
 */
public class OperatorCollectRecord extends ActiveRecord {

    OperatorCollectRecord() {
        super(CDCommContract.uri("operatorCollect"));
    }

    public static ActiveRecordFactory getFactory() {
        return new IdRecordMapper() {
            @Override
            ActiveRecord newRecord() {
                return new OperatorCollectRecord();
            }
        };
    }
}
