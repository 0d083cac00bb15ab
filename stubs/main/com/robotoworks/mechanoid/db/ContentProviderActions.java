// Stand-in for the database library's content provider actions: what the
// provider does for the URIs of one match code.
package com.robotoworks.mechanoid.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public abstract class ContentProviderActions {

    public abstract Cursor query(MechanoidContentProvider provider, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    public abstract Uri insert(MechanoidContentProvider provider, Uri uri, ContentValues values);

    public abstract int update(MechanoidContentProvider provider, Uri uri, ContentValues values, String selection,
            String[] selectionArgs);

    public abstract int delete(MechanoidContentProvider provider, Uri uri, String selection, String[] selectionArgs);

    /** The rows the selection picks, mapped to records. */
    public abstract <T extends ActiveRecord> List<T> selectRecords(MechanoidContentProvider provider, Uri uri, String selection,
            String[] selectionArgs, String sortOrder);
}
