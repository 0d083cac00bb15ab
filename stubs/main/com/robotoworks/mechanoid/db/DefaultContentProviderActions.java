// Stand-in for the database library's default actions: create, read,
// update and delete on one table or view.
package com.robotoworks.mechanoid.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultContentProviderActions extends ContentProviderActions {

    private final String source;
    private final boolean forUrisWithId;
    private final ActiveRecordFactory recordFactory;

    /**
     * @param source the table or view
     * @param forUrisWithId true when the URI's last segment is the row id, which then narrows every
     *            selection
     * @param recordFactory maps the rows to records
     */
    public DefaultContentProviderActions(String source, boolean forUrisWithId, ActiveRecordFactory recordFactory) {
        this.source = source;
        this.forUrisWithId = forUrisWithId;
        this.recordFactory = recordFactory;
    }

    @Override
    public Cursor query(MechanoidContentProvider provider, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return database(provider).query(source, projection, where(selection), whereArgs(uri, selectionArgs), null, null,
                sortOrder);
    }

    @Override
    public Uri insert(MechanoidContentProvider provider, Uri uri, ContentValues values) {
        // "_id" lets a record without columns of its own insert a row as well.
        return ContentUris.withAppendedId(uri, database(provider).insertOrThrow(source, "_id", values));
    }

    @Override
    public int update(MechanoidContentProvider provider, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return database(provider).update(source, values, where(selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(MechanoidContentProvider provider, Uri uri, String selection, String[] selectionArgs) {
        return database(provider).delete(source, where(selection), whereArgs(uri, selectionArgs));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ActiveRecord> List<T> selectRecords(MechanoidContentProvider provider, Uri uri, String selection,
            String[] selectionArgs, String sortOrder) {
        List<T> records = new ArrayList<T>();
        Cursor cursor = query(provider, uri, recordFactory.getProjection(), selection, selectionArgs, sortOrder);
        try {
            while (cursor.moveToNext()) {
                records.add((T) recordFactory.create(cursor));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    private SQLiteDatabase database(MechanoidContentProvider provider) {
        return provider.getOpenHelper().getWritableDatabase();
    }

    private String where(String selection) {
        if (!forUrisWithId) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!forUrisWithId) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }
}
