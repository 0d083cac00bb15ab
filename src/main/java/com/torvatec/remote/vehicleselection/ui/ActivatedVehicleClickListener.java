/*
 * Forwards clicks on the activated vehicle item to onActivatedVehicleClicked, so the subclass
 * decides what the click does.
 */
package com.torvatec.remote.vehicleselection.ui;

import android.view.View;

class ActivatedVehicleClickListener implements View.OnClickListener {

    final AbstractVehicleSelectFragment fragment;

    ActivatedVehicleClickListener(final AbstractVehicleSelectFragment pfragment) {
        fragment = pfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onActivatedVehicleClicked();
    }
}
