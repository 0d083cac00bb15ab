/*
 * Forwards a click on one available-vehicle row to selectVehicle with that row's index in
 * availableVehicles, fixed when the row is built.
 */
package com.torvatec.remote.vehicleselection.ui;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {

    final AbstractVehicleSelectFragment fragment;
    final int position;

    ListItemClickListener(final AbstractVehicleSelectFragment pfragment, final int pPosition) {
        fragment = pfragment;
        position = pPosition;
    }

    @Override
    public void onClick(View v) {
        fragment.selectVehicle(position);
    }
}
