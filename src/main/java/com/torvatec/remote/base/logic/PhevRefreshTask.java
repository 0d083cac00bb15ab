package com.torvatec.remote.base.logic;

import android.util.Log;

import com.torvatec.remote.display.ChargingUtils;

import de.torvatec.android.VehicleManagerImpl;

/**
 * One polling run on the service's single executor thread. Order: vehicles, status, charging
 * profile when available, then trip data.
 */
final class PhevRefreshTask implements Runnable {
	@Override
	public void run() {

		// Block execution if service is stopped
		Log.d("PhevRefreshService", "Service loop");
		// Also skipped while the state manager reports paused.
		if (PhevRefreshService.running && !PhevRefreshService.stateManager.isPaused()) {

			// Get all Vehicles
			VehicleManagerImpl.getInstance().requestAllVehicles(true);

			// Get current Vehicle Status
			VehicleManagerImpl.getInstance().requestVehicleStatus(true, null, null);

			// get ChargingProfile if applicable
			if (ChargingUtils.isChargingProfileAvailable()) {
				VehicleManagerImpl.getInstance().requestChargingProfile(true);
			}

			// Trip data
			VehicleManagerImpl.getInstance().requestLastTripData(true);
			VehicleManagerImpl.getInstance().requestAllTripsData(true);
		}
	}
}
