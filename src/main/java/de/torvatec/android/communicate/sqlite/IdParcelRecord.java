package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecord;

/**
 * Base of the records that travel in a Parcel but whose columns no code reads: they hold the row
 * id only.
 */
abstract class IdParcelRecord extends ActiveRecord implements Parcelable {

    public static final String[] PROJECTION = { "_id" };

    IdParcelRecord(Uri uri) {
        super(uri);
    }

    /**
     * Reads the id that writeToParcel wrote.
     */
    IdParcelRecord(Uri uri, Parcel parcel) {
        super(uri);
        setId(parcel.readLong());
    }

    /**
     * Gives the record the id of the cursor's row (PROJECTION) and returns it.
     */
    static <T extends IdParcelRecord> T withIdFrom(T record, Cursor cursor) {
        record.setId(cursor.getLong(0));
        return record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
    }
}
