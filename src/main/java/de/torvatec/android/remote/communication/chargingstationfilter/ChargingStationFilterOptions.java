package de.torvatec.android.remote.communication.chargingstationfilter;

import de.torvatec.android.remote.model.dto.Poi;

import java.util.List;

/**
 * What the charging stations within range of a place offer to filter by, as the server answers.
 */
public class ChargingStationFilterOptions {

    private int stationCount;
    private List<String> operators;
    private List<Poi.ServiceType> serviceTypes;
}
