/*
 * Builds the vehicle selection screen: one section for the activated vehicle and one list of
 * available vehicles. The subclass decides which vehicles are available, which one is activated,
 * which sections show and what a click does. onAttach stores the application context, which
 * onCreateView and updateAvailableVehicleList use for inflating. updateVehicleList is the entry
 * point for new data: it filters the vehicles, rebuilds the rows and binds the activated vehicle.
 * Each row's click listener carries that row's index into availableVehicles.
 */
package com.torvatec.remote.vehicleselection.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvatec.remote.R;
import com.torvatec.remote.login.ui.LoginAwareFragment;

import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

import java.util.List;

/**
 * screen where the user selects a vehicle
 */
public abstract class AbstractVehicleSelectFragment extends LoginAwareFragment {

    /**
     * Which sections the screen shows.
     */
    public enum VehicleSelectDisplayMode {
        /** The activated (selected) vehicle and the list of the other available vehicles. */
        DISPLAY_ACTIVATED_AND_AVAILABLE_VEHICLE,
        /** Only the list of available vehicles. */
        DISPLAY_AVAILABLE_VEHICLE_ONLY
    }

    /**
     * Holds one VehicleSelectListItem per available vehicle and is rebuilt from scratch on every
     * update.
     */
    protected LinearLayout vehicleListLayout;

    /**
     * Result of filterAvailableVehicles; each entry's index here is the index passed to
     * selectVehicle when its row is clicked. It may be null, in which case no rows are shown.
     */
    protected List<Vehicle> availableVehicles;
    protected VehicleSelectListItem activatedVehicleItem;
    /**
     * Reassigned from getActivatedVehicle on every update, including to null.
     */
    protected Vehicle selectedVehicle;

    private Context appContext;
    private View activatedVehicleLayout;
    private View availableCarLayout;

    /**
     * The index refers to availableVehicles, the filtered list, not to the list given to
     * updateVehicleList.
     */
    protected abstract void selectVehicle(int pVehicleIdx);
    protected abstract List<Vehicle> filterAvailableVehicles(final List<Vehicle> allVehicles);
    protected abstract Vehicle getActivatedVehicle();
    protected abstract void onActivatedVehicleClicked();
    protected abstract VehicleSelectDisplayMode getDisplayMode();

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Uses the context stored in onAttach, which the fragment lifecycle calls before
        // onCreateView, instead of the inflater passed in.
        final LayoutInflater appInflater = LayoutInflater.from(appContext);
        final View view = appInflater.inflate(R.layout.select_vehicle_fragment, container, false);

        activatedVehicleLayout = view.findViewById(R.id.activatedVehicleLayout);

        availableCarLayout = view.findViewById(R.id.availableCarLayout);

        // activated vehicle
        activatedVehicleItem = (VehicleSelectListItem)view.findViewById(R.id.activatedVehicleView);
        activatedVehicleItem.setOnClickListener(new ActivatedVehicleClickListener(this));

        // list of available vehicles
        vehicleListLayout = (LinearLayout)view.findViewById(R.id.availableVehicleList);
        // On first creation availableVehicles may still be null, which leaves the list empty until
        // updateVehicleList supplies data.
        updateAvailableVehicleList();

        // layout depending on what is there to show (e.g. if there are no available vehicles,
        // only show the active vehicle and vice versa)
        updateLayoutVisibility();

        return view;
    }

    /**
     * Removes all rows and adds one per vehicle with its index. For example, three available
     * vehicles get rows 0, 1 and 2, so clicking the third calls selectVehicle(2).
     */
    private void updateAvailableVehicleList() {

        vehicleListLayout.removeAllViews();

        if (availableVehicles != null) {
            for (int i=0; i<availableVehicles.size(); ++i) {
                final VehicleSelectListItem item = new VehicleSelectListItem(appContext);
                item.setOnClickListener(new ListItemClickListener(this, i));
                vehicleListLayout.addView(item);
                item.bindVehicle(availableVehicles.get(i));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        appContext = activity.getApplicationContext(); // needed for inflater
    }

    /**
     * The available list is visible in both modes; only the activated-vehicle section is toggled,
     * and GONE also frees its space.
     */
    private void updateLayoutVisibility() {

        VehicleSelectDisplayMode displayMode = getDisplayMode();
        switch (displayMode) {

            case DISPLAY_ACTIVATED_AND_AVAILABLE_VEHICLE:
                activatedVehicleLayout.setVisibility(View.VISIBLE);
                availableCarLayout.setVisibility(View.VISIBLE);
                break;

            case DISPLAY_AVAILABLE_VEHICLE_ONLY:
                activatedVehicleLayout.setVisibility(View.GONE);
                availableCarLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @SuppressWarnings("unused")
    protected void updateVehicleList(final List<Vehicle> vehicles) {
        if (vehicles != null && !vehicles.isEmpty()) {
            onVehiclesLoaded(vehicles);
            updateActivatedVehicle();
        }
    }

    private void onVehiclesLoaded(final List<Vehicle> allVehicles) {
        availableVehicles = filterAvailableVehicles(allVehicles);

        // An empty filter result hides the list section with INVISIBLE, which keeps its space,
        // unlike the GONE used in updateLayoutVisibility.
        if (availableVehicles != null && availableVehicles.size() > 0) {
            availableCarLayout.setVisibility(View.VISIBLE);
            updateActivatedVehicle();

        } else {
            availableCarLayout.setVisibility(View.INVISIBLE);
        }

        // Runs in both branches, so rows from an earlier list are removed even when the filter
        // returns nothing.
        updateAvailableVehicleList();
    }

    private void updateActivatedVehicle() {
        selectedVehicle = getActivatedVehicle();

        // When there is no activated vehicle, the item keeps showing whatever it was bound to
        // before.
        if (selectedVehicle != null) {
            activatedVehicleItem.bindVehicle(selectedVehicle);
        }
    }
}
