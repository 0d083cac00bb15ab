package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.b;
import com.robotoworks.mechanoid.db.c;

/**
 * A row of the vehicle table. No code reads or writes its columns, so it holds the row id only.
 */
public class VehicleRecord extends b {

    VehicleRecord() {
        super(CDCommContract.uri("vehicle"));
    }

    public static c getFactory() {
        return new IdRecordMapper() {
            @Override
            b newRecord() {
                return new VehicleRecord();
            }
        };
    }
}
