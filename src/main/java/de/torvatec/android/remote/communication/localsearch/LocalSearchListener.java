package de.torvatec.android.remote.communication.localsearch;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.model.dto.LocalSearchResultList;

/**
 * Receives the results of a local search, on the main thread.
 */
public interface LocalSearchListener extends CommunicationCallback {

    /**
     * Called after every search, with an empty list when it failed.
     */
    void onLocalSearchFinished(String query, LocalSearchResultList results);
}
