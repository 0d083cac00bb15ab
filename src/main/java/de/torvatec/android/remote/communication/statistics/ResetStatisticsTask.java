/*
 * Started by resetStatisticData for the selected VIN. onStatisticsReset receives true when the
 * DELETE returns any answer; it drops the stored all-trips data only then, and it broadcasts the
 * outcome either way.
 */
package de.torvatec.android.remote.communication.statistics;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;

/**
 * Resets the statistics of one vehicle on a request thread.
 */
class ResetStatisticsTask implements Runnable {

    final StatisticsCommunication communication;
    final String vin;

    ResetStatisticsTask(StatisticsCommunication communication, String vin) {
        this.communication = communication;
        this.vin = vin;
    }

    @Override
    public void run() {
        this.communication.onStatisticsReset(this.communication.request(HttpVerb.DELETE, "vehicles/" + this.vin + "/statistics", null) != null);
    }
}
