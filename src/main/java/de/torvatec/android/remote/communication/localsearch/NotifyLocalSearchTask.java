/*
 * Built by LocalSearchCommunication.onSearchFinished with the query and the model's current search
 * result, then posted to its handler.
 */
package de.torvatec.android.remote.communication.localsearch;

import de.torvatec.android.remote.model.dto.LocalSearchResultList;

/**
 * Hands a search result to every listener, on the handler's thread.
 */
class NotifyLocalSearchTask implements Runnable {

    final LocalSearchCommunication communication;
    final String query;
    final LocalSearchResultList results;

    NotifyLocalSearchTask(LocalSearchCommunication communication, String query, LocalSearchResultList results) {
        this.communication = communication;
        this.query = query;
        this.results = results;
    }

    @Override
    public void run() {
        // Every listener gets the same result object, so a change one listener makes to it is seen
        // by the listeners after it.
        for (LocalSearchListener listener : this.communication.listeners) {
            listener.onLocalSearchFinished(this.query, this.results);
        }
    }
}
