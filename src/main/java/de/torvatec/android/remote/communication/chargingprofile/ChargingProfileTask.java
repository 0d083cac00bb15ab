/*
 * Fetches one vehicle's charging profile off the main thread and passes the parsed profile to
 * ChargingProfileCommunication, which stores it on the vehicle, records the fetch time and
 * notifies the listeners.
 */
package de.torvatec.android.remote.communication.chargingprofile;

import com.google.gson.Gson;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.ChargingProfileData;

/**
 * Loads the charging profile of one vehicle on a request thread.
 */
class ChargingProfileTask implements Runnable {

    final ChargingProfileCommunication communication;
    final String vin;

    ChargingProfileTask(ChargingProfileCommunication communication, String vin) {
        this.communication = communication;
        this.vin = vin;
    }

    @Override
    public void run() {
        String json = this.communication.request(HttpVerb.GET, "vehicles/" + this.vin + "/chargingprofile", null);
        // Null means the failure was already reported to the listeners; skipping here leaves any
        // earlier fetch time unchanged, so the stored profile is not refreshed.
        if (json != null) {
            this.communication.onChargingProfileLoaded(this.vin, new Gson().fromJson(json, ChargingProfileData.ChargingProfile.class));
        }
    }
}
