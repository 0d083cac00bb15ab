/*
 * Forwards clicks on the detail screen's select button to onSelectButtonClicked, so the subclass
 * decides what selecting does.
 */
package com.torvatec.remote.vehicleselection.ui;

import android.view.View;

class SelectButtonClickListener implements View.OnClickListener {

    final AbstractVehicleSelectDetailFragment fragment;

    SelectButtonClickListener(final AbstractVehicleSelectDetailFragment pfragment) {
        fragment = pfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSelectButtonClicked();
    }
}
