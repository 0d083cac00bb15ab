// Stand-in for the database library's active record base: a row of one
// table that saves itself through the content provider.
package com.robotoworks.mechanoid.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.robotoworks.mechanoid.Mechanoid;

public abstract class ActiveRecord {

    private final Uri contentUri;
    private long id;

    /**
     * @param contentUri the URI of the record's table
     */
    protected ActiveRecord(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The values of the record's columns, without the id. A record without columns of its own
     * saves a row holding the id only.
     */
    protected ContentValues toContentValues() {
        return new ContentValues();
    }

    /**
     * Inserts the record when it has no id yet, keeping the new row id, else updates its row.
     * 
     * @param notifyChange false suppresses the content-change notice of this write
     * @return the row id
     */
    public long save(boolean notifyChange) {
        ContentResolver resolver = Mechanoid.getApplicationContext().getContentResolver();
        Uri uri = notifyChange ? contentUri
                : contentUri.buildUpon().appendQueryParameter(MechanoidContentProvider.PARAM_NOTIFY, "false").build();
        if (id == 0) {
            id = ContentUris.parseId(resolver.insert(uri, toContentValues()));
        } else {
            resolver.update(uri, toContentValues(), "_id = ?", new String[] { String.valueOf(id) });
        }
        return id;
    }
}
