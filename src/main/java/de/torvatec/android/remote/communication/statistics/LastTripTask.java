/*
 * Started when no recent stored last-trip data exists, or when the load is forced. The parsed
 * object goes to onLastTripLoaded, which stores it, marks lasttrip_<vin> fetched and broadcasts it
 * with the offline flag false.
 */
package de.torvatec.android.remote.communication.statistics;

import com.google.gson.Gson;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.LastTripContainer;

/**
 * Loads the last trip of one vehicle on a request thread.
 */
class LastTripTask implements Runnable {

    final StatisticsCommunication communication;
    final String vin;

    LastTripTask(StatisticsCommunication communication, String vin) {
        this.communication = communication;
        this.vin = vin;
    }

    @Override
    public void run() {
        String json = this.communication.request(HttpVerb.GET, "vehicles/" + this.vin + "/statistics/lasttrip", null);
        // On a null answer, the stored data and the fetch time stay as they were and nothing is
        // broadcast.
        if (json != null) {
            this.communication.onLastTripLoaded(this.vin, new Gson().fromJson(json, LastTripContainer.StatisticsDataLastTrip.class));
        }
    }
}
