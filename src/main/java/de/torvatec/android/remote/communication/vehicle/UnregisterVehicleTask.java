/*
 * Runnable that unregisterVehicle runs either directly on the caller's thread or on a new request
 * thread.
 */
package de.torvatec.android.remote.communication.vehicle;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;

/**
 * Ends this device's registration for a vehicle (DELETE vehicles/&lt;vin&gt;/registration).
 */
class UnregisterVehicleTask implements Runnable {

    final VehicleCommunication communication;
    final String vin;

    UnregisterVehicleTask(VehicleCommunication communication, String vin) {
        this.communication = communication;
        this.vin = vin;
    }

    @Override
    public void run() {
        // The response is dropped: no model change, listener call or error handling follows the
        // request in this task.
        this.communication.request(HttpVerb.DELETE, "vehicles/" + this.vin + "/registration", null);
    }
}
