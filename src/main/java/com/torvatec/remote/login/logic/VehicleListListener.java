package com.torvatec.remote.login.logic;

import de.torvatec.android.remote.model.dto.VehicleList;

import java.util.List;

/**
 * 
 * The vehicle list listener interface is used to communicate changes in the vehicle list of the accounts to User Interface
 * elements.
 *
 */
public interface VehicleListListener {
    
    /**
     * Notifies the listeners that a new list of vehicles is now available.
     * 
     * @param vehicles
     *            The list of available vehicles
     */
    public void onVehiclesLoaded(List<VehicleList.Vehicle> vehicles);

}
