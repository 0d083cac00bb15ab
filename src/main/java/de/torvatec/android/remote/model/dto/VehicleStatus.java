package de.torvatec.android.remote.model.dto;

/**
 * Last known state of a vehicle, as the status request delivers it.
 */
public class VehicleStatus {

	/** Why the vehicle sent this status. */
	public enum UpdateReason {
		VEHICLE_SHUTDOWN, VEHICLE_MOVING
	}

	public static class Position {

		public enum PositionStatus {
			OK, UNKNOWN, DRIVER_DISABLED, TOO_FAR_AWAY
		}

		private double latitude;
		private double longitude;
		private PositionStatus positionStatus;

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public PositionStatus getPositionStatus() {
			return positionStatus;
		}
	}

	private String vin;
	private UpdateReason updateReason;
	private Position position;
	/** Electric range left, in km. */
	private int remainingRangeElectric;
	/** Electric range with a full battery, in km. */
	private int maxRangeElectric;

	public String getVin() {
		return vin;
	}

	public UpdateReason getUpdateReason() {
		return updateReason;
	}

	public Position getPosition() {
		return position;
	}

	public int getRemainingRangeElectric() {
		return remainingRangeElectric;
	}

	public int getMaxRangeElectric() {
		return maxRangeElectric;
	}
}
