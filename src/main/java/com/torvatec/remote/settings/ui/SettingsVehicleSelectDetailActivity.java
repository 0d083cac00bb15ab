/*
 * Vehicle detail screen that hosts a VehicleDetailFragment and acts as its listener. When the user
 * selects the shown vehicle, it makes that vehicle the selected one in VehicleManagerImpl. It then
 * stops the background refresh services and restarts the hero screen in a fresh task.
 */
package com.torvatec.remote.settings.ui;

import android.content.Intent;
import android.os.Bundle;

import com.torvatec.remote.R;
import com.torvatec.remote.base.logic.CombustionRefreshService;
import com.torvatec.remote.base.logic.PhevRefreshService;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;
import com.torvatec.remote.base.ui.commonwidgets.PhevHeroActivity;
import com.torvatec.remote.remotecontrol.logic.RemoteServiceMonitor;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

public class SettingsVehicleSelectDetailActivity extends BaseActivity implements VehicleDetailListener {

	private VehicleDetailFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_vehicle_detail_activity);
		setHeadline(R.string.SID_CE_BCD_EFFICIENCY_DETAILS_TITLE);

		this.detailFragment = new VehicleDetailFragment();
		// The listener is set before the fragment is added, so select clicks reach
		// onVehicleSelected.
		detailFragment.setDetailListener(this);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_layout, detailFragment)
				.commit();
	}

	@Override
	protected void onStart() {

		super.onStart();
		// Details are refreshed on every start, including returns to this screen.
		detailFragment.updateVehicleDetails();
	}

	@Override
	public void onVehicleSelected(Vehicle vehicle) {
		// A null vehicle skips the selection change, but the services are still stopped and the
		// hero screen is still restarted.
		if (vehicle != null) {
			VehicleManagerImpl.getInstance().reset();
			VehicleManagerImpl.getInstance().setSelectedVehicle(vehicle);
		}

		// stop the background refresh services
		final Intent combustion = new Intent(getApplicationContext(),
				CombustionRefreshService.class);
		// Each service is stopped through an explicit intent for its class; stopService has no
		// effect on a service that is not running.
		stopService(combustion);

		final Intent phev = new Intent(getApplicationContext(),
				PhevRefreshService.class);
		stopService(phev);

		final Intent remote = new Intent(getApplicationContext(),
				RemoteServiceMonitor.class);
		stopService(remote);

		// Finishing, then starting with task-clearing flags, leaves only the new hero screen on
		// the back stack.
		finish();
        Intent intent = new Intent(this, PhevHeroActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("changedCar", true);
        startActivity(intent);

	}

}
