package de.torvatec.android.remote.communication.vehicle;

/**
 * Settings of the vehicle communication.
 */
public class VehicleCommunicationOptions {

    private final long cacheInterval;

    private VehicleCommunicationOptions(long cacheInterval) {
        this.cacheInterval = cacheInterval;
    }

    /**
     * A vehicle list younger than five minutes serves requests that do not force a reload.
     */
    public static VehicleCommunicationOptions defaultOptions() {
        return new VehicleCommunicationOptions(5 * 60000L);
    }

    public long getCacheInterval() {
        return cacheInterval;
    }
}
