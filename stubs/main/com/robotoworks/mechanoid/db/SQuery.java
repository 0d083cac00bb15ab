// Stand-in for the database library's query builder: ANDed equality
// conditions, bound as parameters, whose rows come back as records.
package com.robotoworks.mechanoid.db;

import android.content.ContentProviderClient;
import android.net.Uri;

import com.robotoworks.mechanoid.Mechanoid;

import java.util.ArrayList;
import java.util.List;

public class SQuery {

    private final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    /** A new query without conditions. */
    public static SQuery newQuery() {
        return new SQuery();
    }

    /**
     * Adds the condition column op value; a null value matches NULL.
     */
    public SQuery expr(String column, String op, Object value) {
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append(column);
        if (value == null) {
            selection.append(" IS NULL");
        } else {
            selection.append(op).append('?');
            args.add(String.valueOf(value));
        }
        return this;
    }

    /** All records at the URI that meet the conditions; empty when none does. */
    public <T extends ActiveRecord> List<T> select(Uri uri) {
        ContentProviderClient client = Mechanoid.getApplicationContext().getContentResolver()
                .acquireContentProviderClient(uri);
        try {
            MechanoidContentProvider provider = (MechanoidContentProvider) client.getLocalContentProvider();
            return provider.selectRecords(uri, selection.toString(), args.toArray(new String[args.size()]), null);
        } finally {
            client.release();
        }
    }

    /** The first record at the URI that meets the conditions, or null. */
    public <T extends ActiveRecord> T selectFirst(Uri uri) {
        List<T> records = select(uri);
        return records.isEmpty() ? null : records.get(0);
    }
}
