/*
 * Wraps one VehicleImageView, created in code, that fills the container's width. setVehicleImage
 * styles it by vehicle type and then starts loading that vehicle's image, from the cache or by
 * download.
 */
package com.torvatec.remote.base.ui.vehicleimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torvatec.remote.display.VehicleStatusHelper;

import de.torvatec.android.remote.model.dto.VehicleList;

/**
 * Hosts a {@link VehicleImageView} showing the image of the vehicle it is given.
 */
public class VehicleViewContainer extends FrameLayout {

    private final VehicleImageView vehicleImage;

    public VehicleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.vehicleImage = new VehicleImageView(context, null);
        addView(this.vehicleImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVehicleImage(VehicleList.Vehicle vehicle) {
        // Any vehicle that is not conventional gets PHEV styling, set as the activated state of
        // the image view.
        this.vehicleImage.setIsPHEV(!VehicleStatusHelper.isConventionalVehicle(vehicle));
        // vehicle must not be null, since its vin is read here.
        this.vehicleImage.loadVehicleImage(vehicle.getVin());
    }
}
