package de.torvatec.android.remote.communication.statistics;

import android.content.Context;

import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;
import de.torvatec.android.remote.model.dto.AllTripsContainer;
import de.torvatec.android.remote.model.dto.LastTripContainer;

/**
 * Loads the trip statistics of the selected vehicle (GET vehicles/&lt;vin&gt;/statistics/lasttrip
 * and .../alltrips) into the model and broadcasts them; resets them (DELETE
 * vehicles/&lt;vin&gt;/statistics). Data served from the model is broadcast as offline. Nothing
 * happens while no vehicle is selected.
 */
public class StatisticsCommunication extends SslBaseHttpCommunication {

    public StatisticsCommunication(Context context) {
        super(context);
    }

    public void requestLastTripData() {
        requestLastTripData(false);
    }

    public void requestAllTripsData() {
        requestAllTripsData(false);
    }

    /**
     * Broadcasts the stored data if it is recent enough and force is false; otherwise loads it.
     */
    public void requestLastTripData(boolean force) {
        String vin = getModel().getSelectedVin();
        if (vin == null) {
            return;
        }
        LastTripContainer.StatisticsDataLastTrip stored = getModel().getLastTrip();
        if (stored != null && isCacheValid(force, "lasttrip_" + vin)) {
            RemoteBroadcaster.sendLastTripData(this.context, stored, true);
        } else {
            startRequestThread(new Thread(new LastTripTask(this, vin), "Last trip thread"));
        }
    }

    /**
     * Broadcasts the stored data if it is recent enough and force is false; otherwise loads it.
     */
    public void requestAllTripsData(boolean force) {
        String vin = getModel().getSelectedVin();
        if (vin == null) {
            return;
        }
        AllTripsContainer.StatisticsDataAllTrips stored = getModel().getAllTrips();
        if (stored != null && isCacheValid(force, "alltrips_" + vin)) {
            RemoteBroadcaster.sendAllTripsData(this.context, stored, true);
        } else {
            startRequestThread(new Thread(new AllTripsTask(this, vin), "All trips thread"));
        }
    }

    public void resetStatisticData() {
        String vin = getModel().getSelectedVin();
        if (vin != null) {
            startRequestThread(new Thread(new ResetStatisticsTask(this, vin), "Reset statistics thread"));
        }
    }

    void onLastTripLoaded(String vin, LastTripContainer.StatisticsDataLastTrip lastTrip) {
        getModel().setLastTrip(lastTrip);
        markFetched("lasttrip_" + vin);
        RemoteBroadcaster.sendLastTripData(this.context, lastTrip, false);
    }

    void onAllTripsLoaded(String vin, AllTripsContainer.StatisticsDataAllTrips allTrips) {
        getModel().setAllTrips(allTrips);
        markFetched("alltrips_" + vin);
        RemoteBroadcaster.sendAllTripsData(this.context, allTrips, false);
    }

    /**
     * After a reset the stored all-trips data is dropped, so the next request loads it again.
     */
    void onStatisticsReset(boolean deleted) {
        if (deleted) {
            getModel().setAllTrips(null);
        }
        RemoteBroadcaster.sendStatisticsResetData(this.context, deleted);
    }
}
