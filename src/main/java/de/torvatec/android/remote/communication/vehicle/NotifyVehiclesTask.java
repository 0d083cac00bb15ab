package de.torvatec.android.remote.communication.vehicle;

import de.torvatec.android.remote.model.dto.VehicleList;

import java.util.List;

/**
 * Hands a vehicle list to every listener, on the handler's thread; an empty list loaded now also
 * asks each listener to show the "no car" message.
 */
class NotifyVehiclesTask implements Runnable {

    final VehicleCommunication communication;
    final List<VehicleList.Vehicle> vehicles;
    final boolean fromCache;

    NotifyVehiclesTask(VehicleCommunication communication, List<VehicleList.Vehicle> vehicles, boolean fromCache) {
        this.communication = communication;
        this.vehicles = vehicles;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        for (VehicleListener listener : this.communication.listeners) {
            listener.onVehiclesUpdated(this.vehicles, this.fromCache);
            if (!this.fromCache && this.vehicles.isEmpty()) {
                listener.showNoCarDialog();
            }
        }
    }
}
