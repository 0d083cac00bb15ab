package de.torvatec.android.remote.model.dto;

/**
 * Reachable area around a vehicle.
 */
public class RangeSpiderData {

	/**
	 * The range spider of one vehicle; the reachability calculation takes it as it is.
	 */
	public static class RangeSpider {
	}
}
