package de.torvatec.android.remote.model.dto;

import java.io.Serializable;

/**
 * Statistics over all trips of a vehicle.
 */
public class AllTripsContainer {

	/**
	 * Serializable, so it travels in a broadcast Intent.
	 */
	public static class StatisticsDataAllTrips implements Serializable {
		private static final long serialVersionUID = 1L;

		/** km */
		private double totalDistance;
		/** l/100km */
		private double averageConsumption;
		/** kWh/100km */
		private double averageElectricConsumption;
	}
}
