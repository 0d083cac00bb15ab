/*
 * Lists the vehicles during login and reports the chosen index to the hosting activity, which must
 * implement LoginVehicleSelectListener. Once the base class reports the login manager ready, the
 * fragment registers as its vehicle-list listener and passes each loaded list straight to
 * updateVehicleList. It uses the available-only display mode, reports no activated vehicle and
 * passes lists through unfiltered.
 */
package com.torvatec.remote.login.ui;

import android.content.Context;

import com.torvatec.remote.login.logic.VehicleListListener;
import com.torvatec.remote.vehicleselection.ui.AbstractVehicleSelectFragment;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.model.dto.VehicleList;

import java.util.List;

public class LoginVehicleSelectFragment extends AbstractVehicleSelectFragment implements VehicleListListener
{

    private LoginVehicleSelectListener listener;


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            this.listener = (LoginVehicleSelectListener) context;
        }
        catch (ClassCastException e)
        {
            L.error("LoginVehicleSelectFragment", context.toString() + " must implement LoginVehicleSelectListener!");
            throw new ClassCastException(context.toString() + " must implement LoginVehicleSelectListener!");
        }
    }


    @Override
    protected AbstractVehicleSelectFragment.VehicleSelectDisplayMode getDisplayMode()
    {
        return AbstractVehicleSelectFragment.VehicleSelectDisplayMode.DISPLAY_AVAILABLE_VEHICLE_ONLY;
    }

    @Override
    protected void onLoginManagerReady()
    {
        this.loginManager.setVehicleListListener(this);
    }


    @Override
    protected void selectVehicle(int selectedVehicleIndex)
    {
        // Only the index is passed on, not the vehicle object.
        this.listener.onVehicleSelected(selectedVehicleIndex);
    }


    @Override
    protected VehicleList.Vehicle getActivatedVehicle()
    {
        // No vehicle counts as activated during login, so null is returned.
        return null;
    }

    @Override
    protected List<VehicleList.Vehicle> filterAvailableVehicles(List<VehicleList.Vehicle> vehicles)
    {
        return vehicles;
    }


    @Override
    protected void onActivatedVehicleClicked()
    {
    }

    @Override
    public void onVehiclesLoaded(List<VehicleList.Vehicle> vehicles)
    {
        this.updateVehicleList(vehicles);
    }
}
