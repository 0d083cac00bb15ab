package com.torvatec.remote.map.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import de.torvatec.android.common.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's location from Android's LocationManager, shared by the whole process. Once started
 * it keeps receiving updates from every enabled provider and tells its listeners on the main
 * thread.
 */
public class LocationProvider implements android.location.LocationListener {

    private static final long UPDATE_INTERVAL_MS = 60000;
    private static final long TIMEOUT_MS = 30000;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
                listener.onTimeout();
            }
        }
    };
    private boolean started;
    private boolean acquired;
    private Location lastLocation;

    LocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Requests updates from every enabled provider and takes the newest last known location as a
     * start value. Without the location permission (granted at runtime from API 23) no location
     * arrives and the listeners get onTimeout.
     */
    public void start() {
        started = true;
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        try {
            for (String provider : locationManager.getProviders(true)) {
                final Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                    lastLocation = known;
                }
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, this,
                        Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            L.warn("LocationProvider", "No location permission: " + e.getMessage());
        }
    }

    public void addListener(LocationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The latest location, or null if none is known yet.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        final boolean first = !acquired;
        acquired = true;
        lastLocation = location;
        handler.removeCallbacks(timeoutRunnable);
        for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
            if (first) {
                listener.onAcquired();
            }
            listener.onFetched();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
