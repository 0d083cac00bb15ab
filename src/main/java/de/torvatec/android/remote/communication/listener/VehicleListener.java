package de.torvatec.android.remote.communication.listener;

import de.torvatec.android.remote.model.dto.VehicleList;

import java.util.List;

/**
 * The vehicle listener under the names the settings screens use. Each callback of
 * communication.vehicle.VehicleListener is passed on to its counterpart here, so an implementer
 * registers like any other vehicle listener.
 */
public interface VehicleListener extends de.torvatec.android.remote.communication.vehicle.VehicleListener {

    void onVehicleListReceived(List<VehicleList.Vehicle> vehicles, boolean fromCache);

    void onVehicleDataChanged(VehicleList.Vehicle vehicle, String errorCode, boolean isPendingVehicle);

    boolean onVehicleListUpdate(boolean pendingVehicle, VehicleList vehicles);

    boolean isPersistentListener();

    boolean isBackgroundListener();

    @Override
    default void onVehiclesUpdated(List<VehicleList.Vehicle> vehicles, boolean fromCache) {
        onVehicleListReceived(vehicles, fromCache);
    }

    @Override
    default void onVehicleUpdated(VehicleList.Vehicle vehicle, String errorCode, boolean isPendingVehicle) {
        onVehicleDataChanged(vehicle, errorCode, isPendingVehicle);
    }

    @Override
    default boolean canHandleVehicleList(boolean pendingVehicle, VehicleList vehicleList) {
        return onVehicleListUpdate(pendingVehicle, vehicleList);
    }

    @Override
    default boolean isVehicleListPending() {
        return isPersistentListener();
    }

    @Override
    default boolean showNoCarDialog() {
        return isBackgroundListener();
    }
}
