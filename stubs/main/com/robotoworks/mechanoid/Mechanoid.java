// Stand-in for the entry point of the database/operations library: it keeps the application
// context that the library's records, queries and operation runner work with.
package com.robotoworks.mechanoid;

import android.content.Context;

public final class Mechanoid {

    private static Context context;

    private Mechanoid() {
    }

    public static void init(Context context) {
        Mechanoid.context = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
