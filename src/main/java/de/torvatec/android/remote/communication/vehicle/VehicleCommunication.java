package de.torvatec.android.remote.communication.vehicle;

import android.content.Context;

import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.communication.common.ApiWarmupStarter;
import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;
import de.torvatec.android.remote.model.dto.VehicleList;

import java.util.List;

/**
 * Loads the vehicles of the account (GET vehicles) into the model and keeps the selection. Every
 * list that arrives goes to the listeners and is broadcast as "all vehicles ready".
 */
public class VehicleCommunication extends ListenerHttpCommunication<VehicleListener> {

    private static final String CACHE_KEY = "vehicles";

    public VehicleCommunication(Context context) {
        super(context);
    }

    public void setOptions(VehicleCommunicationOptions options) {
        setInterval(options.getCacheInterval());
    }

    /**
     * The same request as requestVehicles.
     */
    public void requestAllVehicles(boolean force) {
        requestVehicles(force);
    }

    /**
     * Delivers the stored list if it is recent enough and force is false; otherwise loads it.
     */
    public void requestVehicles(boolean force) {
        VehicleList stored = getModel().getVehicles();
        if (stored != null && isCacheValid(force, CACHE_KEY)) {
            getHandler().post(new NotifyVehiclesTask(this, stored.getVehicleList(), true));
            RemoteBroadcaster.sendAllVehiclesReady(this.context, true);
        } else {
            startRequestThread(new Thread(new VehicleListTask(this), "Vehicle list thread"));
        }
    }

    /**
     * Loads the selected vehicle again; nothing happens while none is selected.
     */
    public void requestSelectedVehicle() {
        String vin = getModel().getSelectedVin();
        if (vin != null) {
            startRequestThread(new Thread(new SelectedVehicleTask(this, vin), "Selected vehicle thread"));
        }
    }

    /**
     * Stores the selection and warms the backend up for the selected vehicle.
     */
    public void selectVehicle(VehicleList.Vehicle vehicle) {
        getModel().setSelectedVin(vehicle.getVin());
        new ApiWarmupStarter(this).start();
    }

    /**
     * A journey planning login has no vehicle data: the account's list is empty.
     */
    public void onJourneyMateLogin() {
        onVehiclesLoaded(new VehicleList());
    }

    /**
     * Ends this device's registration for the vehicle on the server; unless synchronous, the
     * request runs on its own thread.
     */
    public void unregisterVehicle(String vin, boolean synchronous) {
        UnregisterVehicleTask task = new UnregisterVehicleTask(this, vin);
        if (synchronous) {
            task.run();
        } else {
            startRequestThread(new Thread(task, "Unregister vehicle thread"));
        }
    }

    /**
     * Stores a freshly loaded list, keeping the status and charging profile of vehicles already
     * known, then tells listeners and broadcasts it.
     */
    void onVehiclesLoaded(VehicleList vehicles) {
        for (VehicleList.Vehicle vehicle : vehicles.getVehicleList()) {
            keepVehicleData(vehicle);
        }
        getModel().setVehicles(vehicles);
        markFetched(CACHE_KEY);
        getHandler().post(new NotifyVehiclesTask(this, vehicles.getVehicleList(), false));
        RemoteBroadcaster.sendAllVehiclesReady(this.context, false);
    }

    /**
     * Replaces the stored copy of a vehicle loaded again.
     */
    void onVehicleLoaded(VehicleList.Vehicle vehicle) {
        VehicleList.Vehicle stored = keepVehicleData(vehicle);
        if (stored != null) {
            List<VehicleList.Vehicle> vehicles = getModel().getVehicles().getVehicleList();
            vehicles.set(vehicles.indexOf(stored), vehicle);
        }
        getHandler().post(new NotifyVehicleTask(this, vehicle));
    }

    private VehicleList.Vehicle keepVehicleData(VehicleList.Vehicle vehicle) {
        VehicleList.Vehicle stored = getModel().getVehicleByVin(vehicle.getVin());
        if (stored != null) {
            vehicle.setVehicleStatus(stored.getVehicleStatus());
            vehicle.setChargingProfile(stored.getChargingProfile());
        }
        return stored;
    }
}
