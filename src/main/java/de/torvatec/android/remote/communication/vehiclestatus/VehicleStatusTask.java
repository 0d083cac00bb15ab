/*
 * Runnable started by requestVehicleStatus: it builds the status path, adds the device position as
 * query parameters, fetches it and passes the parsed status together with its VIN to
 * onStatusLoaded.
 */
package de.torvatec.android.remote.communication.vehiclestatus;

import com.google.gson.Gson;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.VehicleStatus;

/**
 * Loads the status of one vehicle on a request thread.
 */
class VehicleStatusTask implements Runnable {

    final VehicleStatusCommunication communication;
    final String vin;
    final Double latitude;
    final Double longitude;

    VehicleStatusTask(VehicleStatusCommunication communication, String vin, Double latitude, Double longitude) {
        this.communication = communication;
        this.vin = vin;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        String path = "vehicles/" + this.vin + "/status";
        // Both coordinates are needed; with only one, the path stays without parameters. Example:
        // 48.1 and 11.5 give vehicles/<vin>/status?deviceLat=48.1&deviceLon=11.5.
        if (this.latitude != null && this.longitude != null) {
            path += "?deviceLat=" + this.latitude + "&deviceLon=" + this.longitude;
        }
        String json = this.communication.request(HttpVerb.GET, path, null);
        if (json != null) {
            this.communication.onStatusLoaded(this.vin, new Gson().fromJson(json, VehicleStatus.class));
        }
    }
}
