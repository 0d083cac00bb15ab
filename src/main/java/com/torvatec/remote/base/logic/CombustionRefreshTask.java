/*
 * Periodic job scheduled by CombustionRefreshService. While the service's running flag is set and
 * the StateManager is not paused, it requests all vehicles and then the vehicle status. The status
 * request carries the last known coordinates when location is enabled and null coordinates
 * otherwise. It reads only the service's static fields, which must be set before the first run.
 */
package com.torvatec.remote.base.logic;

import android.util.Log;

import de.torvatec.android.VehicleManagerImpl;

final class CombustionRefreshTask implements Runnable {
    @Override
    public void run() {

        // Block execution if service is stopped
        Log.d("CombustionService", "Service loop -- fetching data: " + CombustionRefreshService.running);
        if (CombustionRefreshService.running && !CombustionRefreshService.stateManager.isPaused()) {
            // Get all Vehicles
            VehicleManagerImpl.getInstance().requestAllVehicles(true);

            if(CombustionRefreshService.locationEnabled)
            {
                    // With location enabled but no fix yet, this cycle sends only the vehicle list
                    // request, and the next attempt comes 60 seconds later.
                    if (CombustionRefreshService.locationProvider.getLastLocation() != null) {
                        VehicleManagerImpl.getInstance().requestVehicleStatus(
                                true,
                                CombustionRefreshService.locationProvider.getLastLocation().getLatitude(),
                                CombustionRefreshService.locationProvider.getLastLocation().getLongitude());
                    } else {
                        Log.e("CombustionService", "TODO");
                    }
            }
            else
            {
                // Null coordinates are passed when location is not in use for this vehicle.
                VehicleManagerImpl.getInstance().requestVehicleStatus(true, null, null);
            }
        }
    }
}
