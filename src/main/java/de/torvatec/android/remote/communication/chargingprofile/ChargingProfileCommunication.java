package de.torvatec.android.remote.communication.chargingprofile;

import android.content.Context;

import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;
import de.torvatec.android.remote.model.dto.ChargingProfileData;
import de.torvatec.android.remote.model.dto.VehicleList;

/**
 * Loads the charging profile of the selected vehicle (GET vehicles/&lt;vin&gt;/chargingprofile),
 * hangs it on the vehicle in the model and hands it to the listeners.
 */
public class ChargingProfileCommunication extends ListenerHttpCommunication<ChargingProfileListener> {

    public ChargingProfileCommunication(Context context) {
        super(context);
    }

    public void requestChargingProfile() {
        requestChargingProfile(false);
    }

    /**
     * Delivers the stored profile if it is recent enough and force is false; otherwise loads it.
     * Nothing happens while no vehicle is selected.
     */
    public void requestChargingProfile(boolean force) {
        VehicleList.Vehicle vehicle = getModel().getSelectedVehicle();
        if (vehicle == null) {
            return;
        }
        if (vehicle.getChargingProfile() != null && isCacheValid(force, vehicle.getVin())) {
            getHandler().post(new NotifyChargingProfileTask(this, vehicle.getChargingProfile(), true));
        } else {
            startRequestThread(new Thread(new ChargingProfileTask(this, vehicle.getVin()), "Charging profile thread"));
        }
    }

    public void warmUp(boolean force) {
        requestChargingProfile(force);
    }

    void onChargingProfileLoaded(String vin, ChargingProfileData.ChargingProfile profile) {
        VehicleList.Vehicle vehicle = getModel().getVehicleByVin(vin);
        if (vehicle != null) {
            vehicle.setChargingProfile(profile);
        }
        markFetched(vin);
        getHandler().post(new NotifyChargingProfileTask(this, profile, false));
    }
}
