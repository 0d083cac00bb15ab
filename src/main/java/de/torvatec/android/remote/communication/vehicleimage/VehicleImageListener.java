package de.torvatec.android.remote.communication.vehicleimage;

import android.graphics.Bitmap;

/**
 * Receives a downloaded vehicle image, on the main thread.
 */
public interface VehicleImageListener {

    /**
     * @param key the key the image is stored under in the model
     */
    void onVehicleImageDownloaded(String key, Bitmap image);
}
