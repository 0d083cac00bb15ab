/*
 * Runnable that requestVehicles starts when no stored list is valid; it fetches the vehicles
 * endpoint and hands the parsed list to onVehiclesLoaded, which keeps known status data, marks the
 * cache fresh, notifies and broadcasts.
 */
package de.torvatec.android.remote.communication.vehicle;

import com.google.gson.Gson;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.VehicleList;

/**
 * Loads the account's vehicle list on a request thread.
 */
class VehicleListTask implements Runnable {

    final VehicleCommunication communication;

    VehicleListTask(VehicleCommunication communication) {
        this.communication = communication;
    }

    @Override
    public void run() {
        String json = this.communication.request(HttpVerb.GET, "vehicles", null);
        if (json != null) {
            this.communication.onVehiclesLoaded(new Gson().fromJson(json, VehicleList.class));
        }
    }
}
