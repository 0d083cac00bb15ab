package com.torvatec.remote.map.location;

/**
 * Callbacks of the LocationProvider, on the main thread.
 */
public interface LocationListener {

    /** The first location since start has arrived. */
    void onAcquired();

    /** A location has arrived; called for every fix. */
    void onFetched();

    /** No location arrived in time after the start. */
    void onTimeout();
}
