package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the login table. No code reads or writes its columns, so it holds the row id only.
 */
public class LoginRecord extends ActiveRecord {

    LoginRecord() {
        super(CDCommContract.uri("login"));
    }

    public static ActiveRecordFactory getFactory() {
        return new IdRecordMapper() {
            @Override
            ActiveRecord newRecord() {
                return new LoginRecord();
            }
        };
    }
}
