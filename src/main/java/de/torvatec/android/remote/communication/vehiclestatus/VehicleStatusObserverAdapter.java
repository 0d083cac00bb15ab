package de.torvatec.android.remote.communication.vehiclestatus;

import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.model.dto.VehicleStatus;

/**
 * Ignores every callback, so a subclass overrides only what it needs.
 */
public class VehicleStatusObserverAdapter implements VehicleStatusObserver {

    @Override
    public void onVehicleStatus(VehicleStatus vehicleStatus, boolean isCached) {
    }

    @Override
    public void onError(CommunicationError error) {
    }
}
