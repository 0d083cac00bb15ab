/*
 * Shows a vehicle's body type, license plate and VIN in three text views, inflated from their own
 * layout in initContent. bindVehicle writes only values that are neither null nor empty. A missing
 * value therefore leaves whatever the view showed before, such as an earlier vehicle's value.
 */
package com.torvatec.remote.vehicleselection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseFrameLayout;

import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

public class VehicleSelectDetailBasicInfoContainer extends BaseFrameLayout {

    private TextView bodyTypeText;
    private TextView licensePlateText;
    private TextView vinText;

    public VehicleSelectDetailBasicInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initContent(AttributeSet attrs) {
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and attached with addView, so the root's layout_ attributes
        // from the XML are not applied as layout params.
        View view = inflater.inflate(R.layout.select_vehicle_detail_fragment_basic_info, null);

        bodyTypeText = (TextView) view.findViewById(R.id.basicInfoType);
        licensePlateText = (TextView) view.findViewById(R.id.basicInfoLicensePlate);
        vinText = (TextView) view.findViewById(R.id.basicInfoVin);

        addView(view);
    }

    public void bindVehicle(final Vehicle vehicle) {
        // A null vehicle leaves all three texts unchanged.
        if (vehicle != null) {
            String bodyType = vehicle.getBodyType();
            if (isNonEmpty(bodyType)) {
                bodyTypeText.setText(bodyType);
            }

            String licencePlate = vehicle.getLicensePlate();
            if (isNonEmpty(licencePlate)) {
                licensePlateText.setText(licencePlate);
            }

            String vin = vehicle.getVin();
            if (isNonEmpty(vin)) {
                vinText.setText(vin);
            }
        }
    }

    /**
     * Null and zero-length strings count as empty; a string of only spaces counts as non-empty and
     * is shown.
     */
    private boolean isNonEmpty(final String str) {
        return str != null && str.length() > 0;
    }
}
