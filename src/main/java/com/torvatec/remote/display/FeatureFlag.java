/*
 * Reports a switch that stays false, since nothing here sets it.
 */
package com.torvatec.remote.display;

public class FeatureFlag{

	private static boolean enabled = false;

	public static boolean isEnabled() {
		return enabled;
	}


}
