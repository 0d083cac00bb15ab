package de.torvatec.android.commons.chargingstation;

/**
 * A charging station as the charging station search returns it.
 */
public class Chargingstation {

    /**
     * Server id; the same value as Poi.getServerId() of the stored station.
     */
    private String id;

    public Chargingstation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
