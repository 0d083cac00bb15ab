package de.torvatec.android.communicate.common;

/**
 * What a POI record is kept for, stored as its localSearchId. The values are negative, so they
 * never equal the id of a local search.
 */
public enum PoiUsage {

    /** The dealer of a vehicle. */
    DEALER(-1L);

    private final long value;

    PoiUsage(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
