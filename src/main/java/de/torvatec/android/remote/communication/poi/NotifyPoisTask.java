/*
 * Posted by PoiCommunication.onPoisLoaded to its handler, so listeners run there and not on the
 * request thread. run passes the list and its search flag to each listener of the communication.
 */
package de.torvatec.android.remote.communication.poi;

import de.torvatec.android.remote.model.dto.Poi;

import java.util.List;

/**
 * Hands a POI list to every listener, on the handler's thread.
 */
class NotifyPoisTask implements Runnable {

    final PoiCommunication communication;
    final List<Poi> pois;
    final boolean isSearchResult;

    NotifyPoisTask(PoiCommunication communication, List<Poi> pois, boolean isSearchResult) {
        this.communication = communication;
        this.pois = pois;
        this.isSearchResult = isSearchResult;
    }

    @Override
    public void run() {
        for (PoiListener listener : this.communication.listeners) {
            listener.onPoisReceived(this.pois, this.isSearchResult);
        }
    }
}
