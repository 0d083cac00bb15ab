/*
 * Vehicle status observer that VehicleInMotionMonitor registers while it has listeners; every
 * status update, cached or fresh, makes the monitor recompute motion from the current status.
 */
package com.torvatec.remote.base.logic;

import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusObserverAdapter;
import de.torvatec.android.remote.model.dto.VehicleStatus;

class VehicleStatusListener extends VehicleStatusObserverAdapter {

    final VehicleInMotionMonitor monitor;

    VehicleStatusListener(VehicleInMotionMonitor pMonitor) {
        monitor = pMonitor;
    }

    @Override
    public void onVehicleStatus(VehicleStatus vehicleStatus, boolean isCached) {
        monitor.refreshMotionState();
    }
}
