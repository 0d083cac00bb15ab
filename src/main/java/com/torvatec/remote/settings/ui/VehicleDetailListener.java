package com.torvatec.remote.settings.ui;

import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

/**
 * Told which vehicle the user confirmed; the vehicle can be null.
 */
public interface VehicleDetailListener {

	public void onVehicleSelected(Vehicle vehicle);

}
