/*
 * Vehicle list fragment for settings. It shows the activated vehicle and the available ones, and
 * removes the activated vehicle from the available list by VIN. Tapping either kind stores the
 * tapped vehicle in VehicleManagerImpl and opens SettingsVehicleSelectDetailActivity, which reads
 * the vehicle back from there. Lists arrive from the hosting activity through onVehiclesLoaded.
 */
package com.torvatec.remote.settings.ui;

import android.content.Intent;

import com.torvatec.remote.vehicleselection.ui.AbstractVehicleSelectFragment;
import com.torvatec.remote.vehicleselection.ui.AbstractVehicleSelectFragment.VehicleSelectDisplayMode;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleSelectFragment extends AbstractVehicleSelectFragment {

	@Override
	protected VehicleSelectDisplayMode getDisplayMode() {
		return VehicleSelectDisplayMode.DISPLAY_ACTIVATED_AND_AVAILABLE_VEHICLE;
	}

	@Override
	protected void selectVehicle(int pos) {
		// pos indexes availableVehicles. With two entries, any pos of 2 or more is ignored, as is
		// a null list.
		if (availableVehicles != null && pos < availableVehicles.size()) {
			openVehicleDetail(availableVehicles.get(pos));
		}
	}

	@Override
	protected void onActivatedVehicleClicked() {
		// Opens the detail page for the currently selected vehicle; that page then hides its
		// select button.
		openVehicleDetail(VehicleManagerImpl.getInstance().getSelectedVehicle());
	}

	@Override
	protected Vehicle getActivatedVehicle() {
		return VehicleManagerImpl.getInstance().getSelectedVehicle();
	}

	@Override
	protected List<Vehicle> filterAvailableVehicles(List<Vehicle> unfiltered) {
		if (unfiltered == null || unfiltered.size() == 0) {
			// A null or empty list is returned as it is, not copied.
			return unfiltered;
		}
		// A new list is built, so the caller's list stays unchanged. For example, VINs A, B and C
		// with B active give A and C.
		List<Vehicle> filtered = new ArrayList<Vehicle>();

		for (Vehicle vehicle : unfiltered) {
			if (!isCurrentVehicle(vehicle)) {
				filtered.add(vehicle);
			}
		}

		return filtered;
	}


	/**
	 * Identifies if {@link Vehicle} is the selected vehicle.
	 * 
	 * @param vehicle
	 *            The Vehicle that is checked.
	 * 
	 * @return {@code true} if two Vehicle objects have same VINs, otherwise {@code false}
	 */
	private boolean isCurrentVehicle(Vehicle vehicle) {
		boolean isCurrent = false;
		final Vehicle activeVehicle = getActivatedVehicle();

		if (vehicle != null && activeVehicle != null) {
			final String activeVehicleVin = activeVehicle.getVin();
			final String vehicleVin = vehicle.getVin();

			// A missing vehicle or VIN on either side makes the result false, so such vehicles
			// stay in the filtered list.
			if (activeVehicleVin != null && vehicleVin != null && activeVehicleVin.equals(vehicleVin)) {
				isCurrent = true;
			}
		}

		return isCurrent;
	}

	private void openVehicleDetail(Vehicle vehicle) {

		// Must be stored before the start, because the detail screen reads the shown vehicle from
		// VehicleManagerImpl, not from the intent.
		VehicleManagerImpl.getInstance().setVehicleShownInVehicleDetailPage(vehicle);
		startActivity(new Intent(getActivity(), SettingsVehicleSelectDetailActivity.class));
	}

	public void onVehiclesLoaded(List<Vehicle> vehiclesList) {
		updateVehicleList(vehiclesList);
	}

	public void onSelectedVehicleFound(int index) {
	}
}
