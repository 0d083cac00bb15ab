package com.torvatec.remote.display;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle.Activation;

public class ChargingUtils {

    /**
     * Whether the selected vehicle has charging control active, which the charging profile needs.
     * As on the vehicle detail screen, NOT_SUPPORTED and NOT_ACTIVATED count as not available.
     */
    public static boolean isChargingProfileAvailable() {
        final Vehicle vehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();
        if (vehicle == null) {
            return false;
        }
        final Activation chargingControl = vehicle.getChargingControl();
        return chargingControl != null && chargingControl != Activation.NOT_SUPPORTED
                && chargingControl != Activation.NOT_ACTIVATED;
    }
}
