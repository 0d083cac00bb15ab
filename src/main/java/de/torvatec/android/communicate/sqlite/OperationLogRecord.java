package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the operationLog table. No code reads or writes its columns, so it holds the row id only.
 */
public class OperationLogRecord extends b {

    OperationLogRecord() {
        super(CDCommContract.uri("operationLog"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new OperationLogRecord();
            }
        };
    }
}
