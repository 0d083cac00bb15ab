package de.torvatec.android.remote.communication.vehiclestatus;

import android.content.Context;

import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;
import de.torvatec.android.remote.model.dto.VehicleList;
import de.torvatec.android.remote.model.dto.VehicleStatus;

/**
 * Loads the status of the selected vehicle (GET vehicles/&lt;vin&gt;/status), hangs it on the
 * vehicle in the model and hands it to the listeners.
 */
public class VehicleStatusCommunication extends ListenerHttpCommunication<VehicleStatusListener> {

    public VehicleStatusCommunication(Context context) {
        super(context);
    }

    public void requestVehicleStatus() {
        requestVehicleStatus(false, null, null);
    }

    /**
     * Delivers the stored status if it is recent enough and force is false; otherwise loads it.
     * The device position, when given, lets the server tell whether the phone is too far from the
     * vehicle to show its position. Nothing happens while no vehicle is selected.
     */
    public void requestVehicleStatus(boolean force, Double latitude, Double longitude) {
        VehicleList.Vehicle vehicle = getModel().getSelectedVehicle();
        if (vehicle == null) {
            return;
        }
        if (vehicle.getVehicleStatus() != null && isCacheValid(force, vehicle.getVin())) {
            getHandler().post(new NotifyVehicleStatusTask(this, vehicle.getVehicleStatus(), true));
        } else {
            startRequestThread(new Thread(new VehicleStatusTask(this, vehicle.getVin(), latitude, longitude), "Vehicle status thread"));
        }
    }

    public void warmUp(boolean force) {
        requestVehicleStatus(force, null, null);
    }

    void onStatusLoaded(String vin, VehicleStatus status) {
        VehicleList.Vehicle vehicle = getModel().getVehicleByVin(vin);
        if (vehicle != null) {
            vehicle.setVehicleStatus(status);
        }
        markFetched(vin);
        getHandler().post(new NotifyVehicleStatusTask(this, status, false));
    }
}
