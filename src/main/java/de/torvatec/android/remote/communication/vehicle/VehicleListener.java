package de.torvatec.android.remote.communication.vehicle;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.model.dto.VehicleList;

import java.util.List;

/**
 * Receives the vehicle list of the account and its changes, on the main thread.
 */
public interface VehicleListener extends CommunicationCallback {

    /**
     * @param fromCache true if the list was already stored and not loaded from the server now
     */
    void onVehiclesUpdated(List<VehicleList.Vehicle> vehicles, boolean fromCache);

    /**
     * One vehicle was loaded again; errorCode is null on success.
     */
    void onVehicleUpdated(VehicleList.Vehicle vehicle, String errorCode, boolean isPendingVehicle);

    boolean canHandleVehicleList(boolean pendingVehicle, VehicleList vehicleList);

    boolean isVehicleListPending();

    boolean showNoCarDialog();

    void onCommunicationError(CommunicationError error);

    /**
     * Errors of the communication arrive as onCommunicationError.
     */
    @Override
    default void onError(CommunicationError error) {
        onCommunicationError(error);
    }
}
