package de.torvatec.android.remote.communication.poi;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.model.dto.Poi;

import java.util.List;

/**
 * Receives the POIs of the account, on the main thread.
 */
public interface PoiListener extends CommunicationCallback {

    /**
     * @param isSearchResult true for the matches of a search, false for the account's whole list
     */
    void onPoisReceived(List<Poi> pois, boolean isSearchResult);
}
