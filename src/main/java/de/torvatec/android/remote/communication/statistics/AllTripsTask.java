/*
 * Started when no recent stored all-trips data exists, or when the load is forced. The parsed
 * object goes to onAllTripsLoaded, which stores it, marks alltrips_<vin> fetched and broadcasts it
 * with the offline flag false.
 */
package de.torvatec.android.remote.communication.statistics;

import com.google.gson.Gson;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.AllTripsContainer;

/**
 * Loads the all-trips statistics of one vehicle on a request thread.
 */
class AllTripsTask implements Runnable {

    final StatisticsCommunication communication;
    final String vin;

    AllTripsTask(StatisticsCommunication communication, String vin) {
        this.communication = communication;
        this.vin = vin;
    }

    @Override
    public void run() {
        String json = this.communication.request(HttpVerb.GET, "vehicles/" + this.vin + "/statistics/alltrips", null);
        // On a null answer, the stored data and the fetch time stay as they were and nothing is
        // broadcast.
        if (json != null) {
            this.communication.onAllTripsLoaded(this.vin, new Gson().fromJson(json, AllTripsContainer.StatisticsDataAllTrips.class));
        }
    }
}
