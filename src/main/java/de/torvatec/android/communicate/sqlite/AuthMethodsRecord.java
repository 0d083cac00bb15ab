package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the authMethods table. No code reads or writes its columns, so it holds the row id only.
 */
public class AuthMethodsRecord extends b {

    AuthMethodsRecord() {
        super(CDCommContract.uri("authMethods"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new AuthMethodsRecord();
            }
        };
    }
}
