/*
 * Runnable that requestSelectedVehicle starts on its own thread: it fetches vehicles/<vin> and
 * passes the parsed vehicle to onVehicleLoaded, which copies over the stored status and charging
 * profile and notifies the listeners.
 */
package de.torvatec.android.remote.communication.vehicle;

import com.google.gson.Gson;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.VehicleList;

/**
 * Loads one vehicle on a request thread.
 */
class SelectedVehicleTask implements Runnable {

    final VehicleCommunication communication;
    final String vin;

    SelectedVehicleTask(VehicleCommunication communication, String vin) {
        this.communication = communication;
        this.vin = vin;
    }

    @Override
    public void run() {
        String json = this.communication.request(HttpVerb.GET, "vehicles/" + this.vin, null);
        // A null answer ends the task without touching the model or the listeners.
        if (json != null) {
            this.communication.onVehicleLoaded(new Gson().fromJson(json, VehicleList.Vehicle.class));
        }
    }
}
