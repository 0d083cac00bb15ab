package de.torvatec.android.remote.communication.vehicleimage;

import android.graphics.Bitmap;

/**
 * Hands a downloaded image to its listener, on the handler's thread.
 */
class NotifyVehicleImageTask implements Runnable {

    final VehicleImageListener listener;
    final String key;
    final Bitmap image;

    NotifyVehicleImageTask(VehicleImageListener listener, String key, Bitmap image) {
        this.listener = listener;
        this.key = key;
        this.image = image;
    }

    @Override
    public void run() {
        this.listener.onVehicleImageDownloaded(this.key, this.image);
    }
}
