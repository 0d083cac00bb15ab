/*
 * Detail fragment for the settings vehicle flow. It shows a select button only when the vehicle on
 * the detail page differs from the selected one. On a click it passes that vehicle to the
 * registered listener.
 */
package com.torvatec.remote.settings.ui;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

import com.torvatec.remote.vehicleselection.ui.AbstractVehicleSelectDetailFragment;

import android.view.View;

public class VehicleDetailFragment extends AbstractVehicleSelectDetailFragment {

	/**
	 * Set by the hosting activity; while it is null, select clicks do nothing.
	 */
	private VehicleDetailListener detailListener;

	public void setDetailListener(VehicleDetailListener listener) {
		this.detailListener = listener;
	}

	@Override
	protected void onSelectButtonClicked() {
		// Read from VehicleManagerImpl, where VehicleSelectFragment stores it before opening the
		// detail screen.
		final Vehicle vehicle = VehicleManagerImpl.getInstance().getVehicleShownInVehicleDetailPage();
		if (detailListener != null) {
			detailListener.onVehicleSelected(vehicle);
		}
	}

	@Override
	protected void setupDetailViews() {
		// The select button is hidden when the shown vehicle is already the selected one.
		selectVehicleButton.setVisibility(isShownVehicleSelected() ? View.GONE : View.VISIBLE);

	}

	private boolean isShownVehicleSelected() {
		boolean isSelected = false;
		final Vehicle shownVehicle = VehicleManagerImpl.getInstance().getVehicleShownInVehicleDetailPage();
		final Vehicle activeVehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();

		// Vehicles match by VIN only. A missing vehicle or VIN on either side counts as not
		// selected, so the select button stays visible.
		if (shownVehicle != null && activeVehicle != null) {
			final String shownVehicleVin = shownVehicle.getVin();
			final String activeVehicleVin = activeVehicle.getVin();

			if (shownVehicleVin != null && activeVehicleVin != null && shownVehicleVin.equals(activeVehicleVin)) {
				isSelected = true;
			}
		}

		return isSelected;
	}

}
