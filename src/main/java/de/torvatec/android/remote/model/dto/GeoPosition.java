package de.torvatec.android.remote.model.dto;

/**
 * A point on the map, given by its coordinates.
 */
public class GeoPosition {

	private double latitude;
	private double longitude;

	public GeoPosition(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
