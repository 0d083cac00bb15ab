package de.torvatec.android.communicate.sqlite;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Authority and URIs of the CDComm content provider. Each provider path is a table (allPoi a
 * view) at content://CONTENT_AUTHORITY/path.
 */
public class CDCommContract {

    /** Must equal the provider's authority in the manifest. */
    public static final String CONTENT_AUTHORITY = "de.torvatec.android.communicate.cdcomm";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static class Poi {
        public static final Uri CONTENT_URI = uri("Poi");
    }

    public static class PoiPhoneNumber {
        public static final Uri CONTENT_URI = uri("PoiPhoneNumber");
    }

    public static class Chargingstation {
        public static final Uri CONTENT_URI = uri("chargingstation");
    }

    public static class AllPoi {
        public static final Uri CONTENT_URI = uri("allPoi");
    }

    /**
     * Table URIs whose changes also change the views listed for them: allPoi is a view over Poi and
     * chargingstation.
     */
    static final Map<Uri, Set<Uri>> REFERENCING_VIEWS;

    static {
        // Built from the paths, not from the nested classes: their URIs may still be unset while
        // this class is initialised on their behalf.
        Map<Uri, Set<Uri>> views = new HashMap<Uri, Set<Uri>>();
        views.put(uri("Poi"), Collections.singleton(uri("allPoi")));
        views.put(uri("chargingstation"), Collections.singleton(uri("allPoi")));
        REFERENCING_VIEWS = Collections.unmodifiableMap(views);
    }

    /** The URI of a provider path. */
    static Uri uri(String path) {
        return BASE_CONTENT_URI.buildUpon().appendPath(path).build();
    }
}
