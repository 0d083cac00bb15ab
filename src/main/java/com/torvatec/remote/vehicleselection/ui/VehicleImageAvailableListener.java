/*
 * Finishes a list row once its vehicle image is ready. It moves splitImage to x = 0, at once for a
 * cached image and animated otherwise, then clears the image view's handler and stops the row's
 * spinner.
 */
package com.torvatec.remote.vehicleselection.ui;

import com.torvatec.remote.base.ui.vehicleimage.OnVehicleImageAvailableHandler;
import com.torvatec.remote.base.ui.vehicleimage.VehicleImageView;

class VehicleImageAvailableListener implements OnVehicleImageAvailableHandler {

    final VehicleSelectListItem listItem;

    VehicleImageAvailableListener(final VehicleSelectListItem pItem) {
        listItem = pItem;
    }

    @Override
    public void onVehicleImageAvailable(VehicleImageView pVehicleImage, boolean pFromCache) {
        if (pFromCache) {
            listItem.splitImage.setX(0);

        } else {
            listItem.splitImage.animate().x(0).start();
        }

        // After this the view has no handler, so a later load needs a new listener; bindVehicle
        // registers one on each call.
        pVehicleImage.setOnVehicleImageAvailableHandler(null);
        listItem.progressSpinner.setProgressAnimationRunning(false);
    }
}
