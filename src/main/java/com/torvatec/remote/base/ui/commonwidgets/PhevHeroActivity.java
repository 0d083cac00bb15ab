package com.torvatec.remote.base.ui.commonwidgets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.logic.CombustionRefreshService;
import com.torvatec.remote.base.logic.PhevRefreshService;
import com.torvatec.remote.base.ui.vehicleimage.VehicleViewContainer;
import com.torvatec.remote.display.VehicleStatusHelper;
import com.torvatec.remote.efficiency.ui.PhevEfficiencyRatingDetailsActivity;
import com.torvatec.remote.login.logic.LogoutHandler;
import com.torvatec.remote.settings.ui.AboutActivity;
import com.torvatec.remote.settings.ui.SettingsActivity;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

/**
 * Main screen: shows the selected vehicle, starts the refresh service that fits it, and opens
 * settings, efficiency details, about and the logout confirmation (layout onClick handlers).
 */
public class PhevHeroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkSession has sent a screen without a session back to the login.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.phev_hero_activity);

        // After a vehicle switch the running service may be the one of the other vehicle type.
        if (getIntent().getBooleanExtra("changedCar", false)) {
            stopService(new Intent(this, PhevRefreshService.class));
            stopService(new Intent(this, CombustionRefreshService.class));
        }
        if (VehicleStatusHelper.isSelectedVehicleConventional()) {
            startService(new Intent(this, CombustionRefreshService.class));
        } else {
            startService(new Intent(this, PhevRefreshService.class));
        }

        final Vehicle vehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();
        ((VehicleViewContainer) findViewById(R.id.heroVehicleImage)).setVehicleImage(vehicle);
        ((TextView) findViewById(R.id.heroLicensePlate)).setText(vehicle.getLicensePlate());
        ((TextView) findViewById(R.id.heroVehicleModel)).setText(vehicle.getModel());
    }

    public void onSettings(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public void onEfficiency(View v) {
        startActivity(new Intent(this, PhevEfficiencyRatingDetailsActivity.class));
    }

    public void onAbout(View v) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void onLogout(View v) {
        new LogoutHandler(this).showLogoutConfirmation();
    }
}
