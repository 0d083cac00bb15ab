/*
 * Runnable that VehicleStatusCommunication posts both for a stored status (isCached true) and
 * after a fresh load (false); when run, it loops over the communication's listeners and passes the
 * flag through unchanged.
 */
package de.torvatec.android.remote.communication.vehiclestatus;

import de.torvatec.android.remote.model.dto.VehicleStatus;

/**
 * Hands a status to every listener, on the handler's thread.
 */
class NotifyVehicleStatusTask implements Runnable {

    final VehicleStatusCommunication communication;
    final VehicleStatus status;
    final boolean isCached;

    NotifyVehicleStatusTask(VehicleStatusCommunication communication, VehicleStatus status, boolean isCached) {
        this.communication = communication;
        this.status = status;
        this.isCached = isCached;
    }

    @Override
    public void run() {
        for (VehicleStatusListener listener : this.communication.listeners) {
            listener.onVehicleStatus(this.status, this.isCached);
        }
    }
}
