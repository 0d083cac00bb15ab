/*
 * Shows the details of one vehicle during login and lets the user select it. When the base class
 * reports the login manager ready, the fragment registers as its ready listener and refreshes the
 * details on onReady. The select button hands the vehicle shown on the detail page to the login
 * manager.
 */
package com.torvatec.remote.login.ui;

import android.view.View;

import com.torvatec.remote.login.logic.LoginReadyListener;
import com.torvatec.remote.vehicleselection.ui.AbstractVehicleSelectDetailFragment;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList;

public class LoginCurrentVehicleFragment extends AbstractVehicleSelectDetailFragment implements LoginReadyListener
{

    @Override
    protected void onLoginManagerReady()
    {
        this.loginManager.setReadyListener(this);
    }

    @Override
    public void onReady()
    {
        this.updateVehicleDetails();
    }


    @Override
    protected void onSelectButtonClicked()
    {
        // Takes the vehicle from the detail page and selects it between markFinishRequested
        // and openSplash, in that order.
        VehicleList.Vehicle carInDetailPage = VehicleManagerImpl.getInstance().getVehicleShownInVehicleDetailPage();

        this.loginManager.markFinishRequested();
        this.loginManager.setSelectedVehicle(carInDetailPage);
        this.loginManager.openSplash();
    }


    @Override
    protected void setupDetailViews()
    {
        this.selectVehicleButton.setVisibility(View.VISIBLE);
    }
}
