/*
 * Connects a vehicle image download back to the VehicleImageView that started it, with one
 * listener for each download.
 */
package com.torvatec.remote.base.ui.vehicleimage;

import android.graphics.Bitmap;

import de.torvatec.android.remote.communication.vehicleimage.VehicleImageListener;

/**
 * Shows a freshly downloaded image in its view.
 */
class VehicleImageDownloadListener implements VehicleImageListener {

    final VehicleImageView view;

    VehicleImageDownloadListener(VehicleImageView view) {
        this.view = view;
    }

    @Override
    public void onVehicleImageDownloaded(String key, Bitmap image) {
        // false marks a fresh download; showImage stops the spinner and tells the view's handler.
        this.view.showImage(image, false);
    }
}
