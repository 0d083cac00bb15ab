package de.torvatec.android.remote.model.dto;

/**
 * Where a search starts, given by its coordinates.
 */
public class GeoAddress {

	private double latitude;
	private double longitude;

	public GeoAddress(double latitude, double longitude) {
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
