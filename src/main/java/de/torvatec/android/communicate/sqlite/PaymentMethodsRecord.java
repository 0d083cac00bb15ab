package de.torvatec.android.communicate.sqlite;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the paymentMethods table. No code reads or writes its columns, so it holds the row id only.
 */
public class PaymentMethodsRecord extends ActiveRecord {

    PaymentMethodsRecord() {
        super(CDCommContract.uri("paymentMethods"));
    }

    public static ActiveRecordFactory getFactory() {
        return new IdRecordMapper() {
            @Override
            ActiveRecord newRecord() {
                return new PaymentMethodsRecord();
            }
        };
    }
}
