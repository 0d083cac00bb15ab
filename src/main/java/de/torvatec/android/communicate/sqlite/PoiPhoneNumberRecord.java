/*
 * Maps one PoiPhoneNumber row between a cursor and ContentValues: the factory builds a record from
 * a row read with PROJECTION, and toContentValues turns the fields back into column values for
 * saving.
 */
package de.torvatec.android.communicate.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the PoiPhoneNumber table: one phone number of the Poi row poiId.
 */
public class PoiPhoneNumberRecord extends ActiveRecord {

    /**
     * Column order fixes the cursor indices used in create: _id is 0, poiId 1, number 2, type 3,
     * so a column inserted here shifts every later index.
     */
    private static final String[] PROJECTION = { "_id", "poiId", "number", "type" };

    private long poiId;
    private String number;
    private String type;

    public PoiPhoneNumberRecord() {
        super(CDCommContract.PoiPhoneNumber.CONTENT_URI);
    }

    public static ActiveRecordFactory getFactory() {
        return new ActiveRecordFactory() {
            @Override
            public ActiveRecord create(Cursor cursor) {
                PoiPhoneNumberRecord record = new PoiPhoneNumberRecord();
                record.setId(cursor.getLong(0));
                record.poiId = cursor.getLong(1);
                record.number = cursor.getString(2);
                record.type = cursor.getString(3);
                return record;
            }

            @Override
            public String[] getProjection() {
                return PROJECTION;
            }
        };
    }

    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The row id is not put here; only the three data columns are written, with poiId linking
        // the number to its Poi row.
        values.put("poiId", poiId);
        values.put("number", number);
        values.put("type", type);
        return values;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
