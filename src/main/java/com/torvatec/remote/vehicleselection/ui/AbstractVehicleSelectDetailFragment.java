/*
 * Builds the vehicle detail screen from one inflated layout and keeps references to its image,
 * basic-info and support-functions sections. onCreateView finds those sections and sends
 * select-button clicks to the subclass through SelectButtonClickListener. updateVehicleDetails
 * reads the vehicle from the VehicleManagerImpl singleton and pushes it into every section. It
 * depends on onCreateView having run first, because the fields are only assigned there.
 */
package com.torvatec.remote.vehicleselection.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.GenericBaseLinearLayout;
import com.torvatec.remote.base.ui.vehicleimage.VehicleViewContainer;
import com.torvatec.remote.display.VehicleStatusHelper;
import com.torvatec.remote.login.ui.LoginAwareFragment;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

/**
 * Shows detailed information about the vehicle of the detail page and offers
 * a button to select it.
 */
public abstract class AbstractVehicleSelectDetailFragment extends LoginAwareFragment {
    
    private VehicleViewContainer vehicleViewContainer;
    private VehicleSelectDetailBasicInfoContainer basicInfoContainer;
    private VehicleSelectDetailSupportFunctionsContainer supportFunctionsContainer;
    private GenericBaseLinearLayout detailLayout;

    protected Button selectVehicleButton;

    protected abstract void onSelectButtonClicked();
    protected abstract void setupDetailViews();

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.select_vehicle_detail_fragment, container, false);

        // The cast assumes the layout's root element is a GenericBaseLinearLayout;
        // updateVehicleDetails uses it to switch the PHEV styling.
        detailLayout = (GenericBaseLinearLayout) view;
        vehicleViewContainer = (VehicleViewContainer) view.findViewById(R.id.vehicleViewContainer);
        vehicleViewContainer.setVisibility(View.VISIBLE);

        basicInfoContainer = (VehicleSelectDetailBasicInfoContainer) view.findViewById(R.id.basicInfoContainer);
        supportFunctionsContainer = (VehicleSelectDetailSupportFunctionsContainer) view.findViewById(R.id.supportFunctionsContainer);

        selectVehicleButton = (Button)view.findViewById(R.id.selectVehicleBtn);
        selectVehicleButton.setOnClickListener(new SelectButtonClickListener(this));

        // Runs last, so a subclass can rely on every field, including selectVehicleButton, already
        // being set.
        setupDetailViews();

        return view;
    }

    /**
     * Before onCreateView the section fields are null. A null vehicle is still passed on:
     * bindVehicle then changes nothing, and updateSupportFunctions only empties its lists.
     */
    public void updateVehicleDetails() {
        Vehicle vehicle = VehicleManagerImpl.getInstance().getVehicleShownInVehicleDetailPage();

        // the layout is marked as PHEV unless the vehicle is conventional
        if (VehicleStatusHelper.isConventionalVehicle(vehicle)) {
            detailLayout.setIsPHEV(false);

        } else {
            detailLayout.setIsPHEV(true);

        }

        basicInfoContainer.bindVehicle(vehicle);
        supportFunctionsContainer.updateSupportFunctions(vehicle);

        vehicleViewContainer.setVehicleImage(vehicle);
    }

}
