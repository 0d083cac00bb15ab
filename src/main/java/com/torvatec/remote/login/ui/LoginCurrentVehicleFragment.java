package com.torvatec.remote.login.ui;

import android.view.View;

import com.torvatec.remote.login.logic.LoginReadyListener;
import com.torvatec.remote.vehicleselection.ui.AbstractVehicleSelectDetailFragment;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList;

public class LoginCurrentVehicleFragment extends AbstractVehicleSelectDetailFragment implements LoginReadyListener
{

    /**
     * Registers for the ready callback. The vehicle list is refreshed only once the login manager
     * reports ready.
     */
    @Override
    protected void onLoginManagerReady()
    {
        this.loginManager.setLoginReadyListener(this);
    }

    @Override
    public void onReady()
    {
        this.updateAvailableVehicleList();
    }


    @Override
    protected void selectShownVehicle()
    {
        // Takes the vehicle from the detail page and selects it between prepareVehicleSelection
        // and completeVehicleSelection, in that order.
        VehicleList.Vehicle carInDetailPage = VehicleManagerImpl.getInstance().getVehicleShownInVehicleDetailPage();

        this.loginManager.prepareVehicleSelection();
        this.loginManager.selectVehicle(carInDetailPage);
        this.loginManager.completeVehicleSelection();
    }


    @Override
    protected void showVehicleList()
    {
        this.vehicleListLayout.setVisibility(View.VISIBLE);
    }
}
