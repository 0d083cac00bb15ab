// Stand-in for the database library's content provider base: match codes, content types and the
// actions of each code come from the subclass; writes send change notices.
package com.robotoworks.mechanoid.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;
import java.util.Set;

public abstract class MechanoidContentProvider extends ContentProvider {

    /** Query parameter of a write URI; "false" suppresses the change notice. */
    public static final String PARAM_NOTIFY = "notify";

    private UriMatcher uriMatcher;
    private String[] contentTypes;
    private MechanoidSQLiteOpenHelper openHelper;

    protected abstract UriMatcher createUriMatcher();

    protected abstract String[] createContentTypes();

    protected abstract MechanoidSQLiteOpenHelper createOpenHelper(Context context);

    /** URIs to notify besides the written one; null for none. */
    protected abstract Set<Uri> getRelatedUris(Uri uri);

    protected abstract ContentProviderActions createActions(int id);

    @Override
    public boolean onCreate() {
        uriMatcher = createUriMatcher();
        contentTypes = createContentTypes();
        openHelper = createOpenHelper(getContext());
        return true;
    }

    public MechanoidSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    @Override
    public String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        return match == UriMatcher.NO_MATCH ? null : contentTypes[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = actions(uri).query(this, uri, projection, selection, selectionArgs, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = actions(uri).insert(this, uri, values);
        notifyChange(uri);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = actions(uri).update(this, uri, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = actions(uri).delete(this, uri, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /** The records at the URI that the selection picks, mapped by the record factory of its path. */
    public <T extends ActiveRecord> List<T> selectRecords(Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        return actions(uri).selectRecords(this, uri, selection, selectionArgs, sortOrder);
    }

    private ContentProviderActions actions(Uri uri) {
        return createActions(uriMatcher.match(uri));
    }

    private void notifyChange(Uri uri) {
        if ("false".equals(uri.getQueryParameter(PARAM_NOTIFY))) {
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        resolver.notifyChange(uri, null);
        Set<Uri> related = getRelatedUris(uri);
        if (related != null) {
            for (Uri relatedUri : related) {
                resolver.notifyChange(relatedUri, null);
            }
        }
    }
}
