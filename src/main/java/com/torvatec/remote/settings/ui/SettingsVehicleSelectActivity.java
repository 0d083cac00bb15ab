/*
 * Vehicle list screen opened from settings. It hosts a VehicleSelectFragment and feeds it the
 * vehicle list from VehicleManagerImpl. The activity listens for vehicles only between onStart and
 * onStop and requests all vehicles on each start. Each received list goes to the fragment,
 * together with the position of the selected vehicle and the PHEV flag for PHEV-aware views. Back
 * navigation restarts the hero screen when the launching intent marks a placeholder vehicle; the
 * other listener callbacks do nothing.
 */
package com.torvatec.remote.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;
import com.torvatec.remote.base.ui.commonwidgets.PhevAwareLayout;
import com.torvatec.remote.base.ui.commonwidgets.PhevHeroActivity;
import com.torvatec.remote.display.ViewUtils;
import com.torvatec.remote.display.VehicleStatusHelper;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.listener.VehicleListener;
import de.torvatec.android.remote.model.dto.VehicleList;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

import java.util.List;

public class SettingsVehicleSelectActivity extends BaseActivity implements VehicleListener {

	private VehicleSelectFragment vehicleFragment;
	/**
	 * Holds the last list received in onVehicleListReceived.
	 */
	private List<Vehicle> vehicles;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {

			// Up navigation takes the same path as the back key, including the placeholder case.
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The PlaceHolderVehicle extra, false when absent, picks between plain back navigation and
		// restarting the hero screen.
		boolean isPlaceHolder = getIntent().getBooleanExtra("PlaceHolderVehicle",
				false);

		if (isPlaceHolder) {
            finish();
            Intent intent = new Intent(this, PhevHeroActivity.class);

            // CLEAR_TASK together with NEW_TASK drops every activity in the task, so the hero
            // screen starts alone and receives changedCar set to true.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("changedCar", true);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle(R.string.SID_CE_BCD_VEHICLES_TITLE);

        setContentView(R.layout.hero_change_car_activity);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        this.vehicleFragment = new VehicleSelectFragment();
        transaction.replace(R.id.changeCarWrapper, vehicleFragment);
        transaction.commit();

        setHeadline(R.string.SID_CE_BCD_VEHICLES_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before the request so that the reply can reach onVehicleListReceived.
        VehicleManagerImpl.getInstance().registerVehicleListener(this);
        VehicleManagerImpl.getInstance().requestAllVehicles(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so no vehicle callbacks arrive while the
        // activity is stopped.
        VehicleManagerImpl.getInstance().unregisterVehicleListener(this);
    }

    @Override
    public void onVehicleListReceived(List<Vehicle> vehicles,
            boolean fromCache) {

        this.vehicles = vehicles;

        vehicleFragment.onVehiclesLoaded(vehicles);

        // pass the index of the currently selected vehicle to the fragment
        String vin = VehicleManagerImpl.getInstance().getSelectedVin();
		// Passes on the position of the vehicle whose VIN equals the selected VIN. With no selected
		// VIN or no match, nothing is passed. Every listed vehicle needs a non-null VIN here.
		if (vin != null) {
			int index = 0;
            for (Vehicle vehicle : vehicles) {
        		// For vehicles with VINs A, B and C where B is selected, index 1 is passed and the
        		// loop stops.
        		if (vehicle.getVin().equals(vin)) {
                    vehicleFragment.onSelectedVehicleFound(index);
                    break;
                }
                index++;
            }
        }
        
		// Every PHEV-aware view inside the fragment gets the flag, which is true unless the
		// selected vehicle is conventional.
		for (View view : ViewUtils.findPhevAwareViews(vehicleFragment.getView())) {
			PhevAwareLayout phevAwareView = (PhevAwareLayout) view;
			phevAwareView.setIsPHEV(!VehicleStatusHelper.isSelectedVehicleConventional());
		}
    }

    @Override
    public void onCommunicationError(CommunicationError communicationError) {
    }

    @Override
    public boolean onVehicleListUpdate(boolean pendingVehicle, VehicleList vehicles) {
        return false;
    }

    @Override
    public void onVehicleDataChanged(Vehicle vehicle, String errorCode,
            boolean isPendingVehicle) {
    }

    @Override
    public boolean isPersistentListener() {
        return false;
    }

    @Override
    public boolean isBackgroundListener() {
        return false;
    }
}
