/*
 * A row showing one vehicle's image, license plate and model, used for the activated vehicle and
 * for each available one. initLayout inflates the row and keeps its views. bindVehicle starts the
 * spinner and loads the image by VIN. It also registers a VehicleImageAvailableListener, which
 * moves splitImage into place and stops the spinner when the image arrives. A row can be bound
 * again, and each bind registers a new listener.
 */
package com.torvatec.remote.vehicleselection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.GenericBaseFrameLayout;
import com.torvatec.remote.base.ui.commonwidgets.ProgressSpinner;
import com.torvatec.remote.base.ui.vehicleimage.VehicleImageView;
import com.torvatec.remote.display.VehicleStatusHelper;

import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

public class VehicleSelectListItem extends GenericBaseFrameLayout {
    private VehicleImageView vehicleImage;
    private TextView licensePlateText;
    private TextView vehicleTypeText;

    // accessed by VehicleImageAvailableListener once the vehicle image is available
    ProgressSpinner progressSpinner;
    View splitImage;

    public VehicleSelectListItem(Context context) {
        super(context);
    }
    public VehicleSelectListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout(AttributeSet attrs) {
        // viewContext is inherited; it is the context this row inflates its layout with.
        final LayoutInflater inflater = LayoutInflater.from(viewContext);
        // Inflated without a parent and attached with addView, so the XML root's layout_
        // attributes are not applied.
        final View view = inflater.inflate(R.layout.select_vehicle_fragment_listitem, null);

        vehicleImage = (VehicleImageView)view.findViewById(R.id.carImage);
        licensePlateText = (TextView) view.findViewById(R.id.vehicleLicensePlateText);
        vehicleTypeText = (TextView) view.findViewById(R.id.vehicleTypeText);
        splitImage = view.findViewById(R.id.splitImage);
        progressSpinner = (ProgressSpinner) view.findViewById(R.id.progressSpinner);

        addView(view);
    }

    public void bindVehicle(final Vehicle vehicle) {

        // A null vehicle leaves the row as it was, including the spinner's running state.
        if (vehicle != null) {
            final String vin = vehicle.getVin();

            vehicleImage.setProgressIndicatorEnabled(false);
            // The image and the spinner get their PHEV styling from the same check, so the two
            // always agree.
            vehicleImage.setIsPHEV(!VehicleStatusHelper.isConventionalVehicle(vehicle));
            progressSpinner.setIsPhev(!VehicleStatusHelper.isConventionalVehicle(vehicle));

            // The spinner is started, and the handler registered, before loadVehicleImage. So even
            // an image delivered during that call stops a spinner that is already running.
            progressSpinner.setProgressAnimationRunning(true);

            vehicleImage.setOnVehicleImageAvailableHandler(new VehicleImageAvailableListener(this));
            // The VIN is passed even when it is null or empty; this class does not check it.
            vehicleImage.loadVehicleImage(vin);

            String licensePlate = vehicle.getLicensePlate();
            // A missing plate or model clears the text the row showed for an earlier vehicle.
            licensePlateText.setText(licensePlate);

            String vehicleType = vehicle.getModel();
            vehicleTypeText.setText(vehicleType);
        }
    }
}
