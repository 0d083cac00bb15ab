/*
 * PoiCommunication builds one task per load, search or publish, with the verb, path and search
 * flag already set. run sends the request, parses the JSON array and hands the list to
 * onPoisLoaded, which posts it to the listeners.
 */
package de.torvatec.android.remote.communication.poi;

import com.google.gson.Gson;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.Poi;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs one POI request whose answer is a list of POIs, on a request thread.
 */
class PoiRequestTask implements Runnable {

    final PoiCommunication communication;
    final HttpVerb verb;
    final String path;
    final Poi body;
    final boolean isSearch;

    PoiRequestTask(PoiCommunication communication, HttpVerb verb, String path, Poi body, boolean isSearch) {
        this.communication = communication;
        this.verb = verb;
        this.path = path;
        this.body = body;
        this.isSearch = isSearch;
    }

    @Override
    public void run() {
        String json = this.communication.request(this.verb, this.path, this.body);
        // On a null answer nothing is parsed or posted here.
        if (json != null) {
            this.communication.onPoisLoaded(new ArrayList<Poi>(Arrays.asList(new Gson().fromJson(json, Poi[].class))), this.isSearch);
        }
    }
}
