/*
 * Runs a prepared filter-options GET on a request thread, parses the JSON answer into
 * ChargingStationFilterOptions and posts it to the main thread for the listeners.
 */
package de.torvatec.android.remote.communication.chargingstationfilter;

import com.google.gson.Gson;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;

/**
 * Loads filter options on a request thread.
 */
class FilterOptionsTask implements Runnable {

    final ChargingStationFilterOptionsCommunication communication;
    final String path;

    FilterOptionsTask(ChargingStationFilterOptionsCommunication communication, String path) {
        this.communication = communication;
        this.path = path;
    }

    @Override
    public void run() {
        String json = this.communication.request(HttpVerb.GET, this.path, null);
        // On null the failure was already reported through notifyError, so the listeners get
        // onError but no onFilterOptions.
        if (json != null) {
            this.communication.getHandler().post(new NotifyFilterOptionsTask(this.communication,
                    new Gson().fromJson(json, ChargingStationFilterOptions.class)));
        }
    }
}
