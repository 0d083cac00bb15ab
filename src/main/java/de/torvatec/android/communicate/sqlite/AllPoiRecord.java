package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

/**
 * A row of the allPoi view over Poi and chargingstation; it is read, never saved.
 */
public class AllPoiRecord extends ActiveRecord {

    private static final String[] PROJECTION = { "_id", "origID", "type" };

    private long origID;
    private String type;

    AllPoiRecord() {
        super(CDCommContract.AllPoi.CONTENT_URI);
    }

    public static ActiveRecordFactory getFactory() {
        return new ActiveRecordFactory() {
            @Override
            public ActiveRecord create(Cursor cursor) {
                AllPoiRecord record = new AllPoiRecord();
                record.setId(cursor.getLong(0));
                record.origID = cursor.getLong(1);
                record.type = cursor.getString(2);
                return record;
            }

            @Override
            public String[] getProjection() {
                return PROJECTION;
            }
        };
    }

    /** The row id in the Poi or chargingstation table, as getType tells. */
    public long getOrigID() {
        return origID;
    }

    /** The Poi type name; CHARGING_STATION for a chargingstation row. */
    public String getType() {
        return type;
    }
}
