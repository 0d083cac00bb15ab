/*
 * The first getInstance call builds the factory and its one LocationProvider; later calls return
 * them and ignore their context.
 */
package com.torvatec.remote.map.location;

import android.content.Context;

/**
 * Holds the one LocationProvider of the process.
 */
public class LocationProviderFactory {

    private static LocationProviderFactory instance;

    private final LocationProvider provider;

    private LocationProviderFactory(Context context) {
        provider = new LocationProvider(context);
    }

    public static synchronized LocationProviderFactory getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context stops a passed activity from being held by the
            // static instance.
            instance = new LocationProviderFactory(context.getApplicationContext());
        }
        return instance;
    }

    public LocationProvider getProvider() {
        return provider;
    }
}
