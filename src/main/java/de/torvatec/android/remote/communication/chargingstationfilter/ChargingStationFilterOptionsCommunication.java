package de.torvatec.android.remote.communication.chargingstationfilter;

import android.content.Context;

import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;
import de.torvatec.android.remote.model.dto.GeoAddress;
import de.torvatec.android.remote.model.dto.VehicleList;

/**
 * Asks the server which filter options the charging stations around a place offer (GET
 * chargingstations/filteroptions) and hands them to the listeners.
 */
public class ChargingStationFilterOptionsCommunication extends ListenerHttpCommunication<ChargingStationFilterOptionsListener> {

    public ChargingStationFilterOptionsCommunication(Context context) {
        super(context);
    }

    /**
     * @param benchmarkRange the radius in km
     * @param supportedChargingModes only stations offering one of these modes count
     */
    public void requestOptions(GeoAddress address, float benchmarkRange, VehicleList.Vehicle.SupportedChargingMode[] supportedChargingModes) {
        StringBuilder path = new StringBuilder("chargingstations/filteroptions?lat=").append(address.getLatitude())
                .append("&lon=").append(address.getLongitude()).append("&range=").append(benchmarkRange).append("&modes=");
        for (int i = 0; i < supportedChargingModes.length; i++) {
            path.append(i > 0 ? "," : "").append(supportedChargingModes[i].name());
        }
        startRequestThread(new Thread(new FilterOptionsTask(this, path.toString()), "Filter options thread"));
    }
}
