package de.torvatec.android.remote.model.dto;

import java.io.Serializable;

/**
 * Statistics of the last trip of a vehicle.
 */
public class LastTripContainer {

	/**
	 * Serializable, so it travels in a broadcast Intent.
	 */
	public static class StatisticsDataLastTrip implements Serializable {
		private static final long serialVersionUID = 1L;

		/** End of the trip, ISO date. */
		private String date;
		/** km */
		private double distance;
		/** minutes */
		private int duration;
		/** l/100km */
		private double averageConsumption;
		/** km driven electrically */
		private double electricDistance;
		/** Efficiency ratings of the trip, 0 to 5 stars each. */
		private int accelerationStars;
		private int anticipationStars;
		private int electricDrivingStars;

		public double getDistance() {
			return distance;
		}

		public int getAccelerationStars() {
			return accelerationStars;
		}

		public int getAnticipationStars() {
			return anticipationStars;
		}

		public int getElectricDrivingStars() {
			return electricDrivingStars;
		}
	}
}
