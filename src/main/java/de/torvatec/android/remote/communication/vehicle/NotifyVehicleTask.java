/*
 * Runnable posted by VehicleCommunication.onVehicleLoaded after the stored copy has been replaced;
 * when run, it calls onVehicleUpdated on each registered listener with the reloaded vehicle.
 */
package de.torvatec.android.remote.communication.vehicle;

import de.torvatec.android.remote.model.dto.VehicleList;

/**
 * Hands a vehicle loaded again to every listener, on the handler's thread.
 */
class NotifyVehicleTask implements Runnable {

    final VehicleCommunication communication;
    final VehicleList.Vehicle vehicle;

    NotifyVehicleTask(VehicleCommunication communication, VehicleList.Vehicle vehicle) {
        this.communication = communication;
        this.vehicle = vehicle;
    }

    @Override
    public void run() {
        for (VehicleListener listener : this.communication.listeners) {
            // A null error code marks success, and false says this is not a pending vehicle.
            listener.onVehicleUpdated(this.vehicle, null, false);
        }
    }
}
