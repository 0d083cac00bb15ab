package de.torvatec.android.remote.communication.chargingstationfilter;

import de.torvatec.android.remote.communication.common.CommunicationCallback;

/**
 * Receives charging station filter options, on the main thread.
 */
public interface ChargingStationFilterOptionsListener extends CommunicationCallback {

    void onFilterOptions(ChargingStationFilterOptions options);
}
