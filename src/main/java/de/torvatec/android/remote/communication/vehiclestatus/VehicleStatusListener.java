package de.torvatec.android.remote.communication.vehiclestatus;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.model.dto.VehicleStatus;

/**
 * Receives the status of the selected vehicle, on the main thread.
 */
public interface VehicleStatusListener extends CommunicationCallback {

    /**
     * @param isCached true if the status was already stored and not loaded from the server now
     */
    void onVehicleStatus(VehicleStatus vehicleStatus, boolean isCached);
}
