package com.torvatec.remote.base.ui.vehicleimage;

/**
 * Told when a {@link VehicleImageView} shows its vehicle's image.
 */
public interface OnVehicleImageAvailableHandler {

    /**
     * @param fromCache true when the image came from the cache, false when it was just downloaded
     */
    void onVehicleImageAvailable(VehicleImageView view, boolean fromCache);
}
