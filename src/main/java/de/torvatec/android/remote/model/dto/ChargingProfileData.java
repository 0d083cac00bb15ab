/*
 * Holds the charging profile that a vehicle carries in the model: a list of departure timers and
 * an optional charging window, each giving hours and minutes as separate ints.
 */
package de.torvatec.android.remote.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Charging profile of a vehicle.
 */
public class ChargingProfileData {

	/**
	 * The departure timers and the preferred charging window. Times of -1 are unset.
	 */
	public static class ChargingProfile {

		public static class Timer {
			private int departureTimeHours = -1;
			private int departureTimeMinutes = -1;

			public int getDepartureTimeHours() {
				return departureTimeHours;
			}

			public int getDepartureTimeMinutes() {
				return departureTimeMinutes;
			}
		}

		public static class PreferredChargingWindow {
			private int startTimeHours = -1;
			private int startTimeMinutes = -1;
			private int endTimeHours = -1;
			private int endTimeMinutes = -1;

			public int getStartTimeHours() {
				return startTimeHours;
			}

			public int getStartTimeMinutes() {
				return startTimeMinutes;
			}

			public int getEndTimeHours() {
				return endTimeHours;
			}

			public int getEndTimeMinutes() {
				return endTimeMinutes;
			}
		}

		/**
		 * Starts as an empty list, so a profile built without timers returns an empty list; the
		 * window has no default and stays null until it is set.
		 */
		private List<Timer> timers = new ArrayList<Timer>();
		private PreferredChargingWindow preferredChargingWindow;

		public List<Timer> getTimers() {
			return timers;
		}

		public PreferredChargingWindow getPreferredChargingWindow() {
			return preferredChargingWindow;
		}
	}
}
