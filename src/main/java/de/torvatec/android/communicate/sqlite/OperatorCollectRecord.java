package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the operatorCollect table. No code reads or writes its columns, so it holds the row id only.
 */
public class OperatorCollectRecord extends b {

    OperatorCollectRecord() {
        super(CDCommContract.uri("operatorCollect"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new OperatorCollectRecord();
            }
        };
    }
}
