/*
 * Lists the remote functions a vehicle supports, split into an active and an inactive section.
 * initContent inflates the sections and builds one reusable text item per function.
 * updateSupportFunctions empties both lists, then re-adds each item according to the vehicle's
 * Activation value, leaving out unsupported ones. The same TextView instances move between the
 * lists on every update, so both lists must be cleared before any item is added again. A section's
 * container is hidden when its list ends up empty.
 */
package com.torvatec.remote.vehicleselection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseFrameLayout;

import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle.Activation;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle.OnlineSearchMode;

/**
 * displays which support functions are supported by the car
 */
public class VehicleSelectDetailSupportFunctionsContainer extends BaseFrameLayout {

    /**
     * The lists that receive function items; both are cleared on every update.
     */
    private LinearLayout activeFunctionsLayout;
    private LinearLayout inactiveFunctionsLayout;
    /**
     * Containers around the two lists; each one's visibility follows whether its list has
     * children.
     */
    private LinearLayout activeContainer;
    private LinearLayout inactiveContainer;

    /**
     * One item per function, created once in createFunctionItems and moved between lists on each
     * update. Because a view can have only one parent, the lists are cleared first.
     */
    private TextView departureTimerText;
    private TextView climateTimerText;
    private TextView climateNowText;
    private TextView sendToCarText;
    private TextView vehicleFinderText;
    private TextView lastDestinationsText;
    private TextView doorLockText;
    private TextView doorUnlockText;
    private TextView flashLightText;
    private TextView hornText;
    private TextView onlineSearchText;

    public VehicleSelectDetailSupportFunctionsContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initContent(AttributeSet attrs) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions, null);

        activeFunctionsLayout = (LinearLayout) view.findViewById(R.id.supportFunctionsActive);
        inactiveFunctionsLayout = (LinearLayout) view.findViewById(R.id.supportFunctionsInactive);
        activeContainer = (LinearLayout) view.findViewById(R.id.supportFunctionsActiveContainer);
        inactiveContainer = (LinearLayout) view.findViewById(R.id.supportFunctionsInactiveContainer);

        // Hides the inactive section until updateSupportFunctions adds something, unless the
        // inflated list already has children.
        updateInactiveContainerVisibility();

        // Items are built after the lists are found but are not added to them; placing them is
        // left to updateSupportFunctions.
        createFunctionItems();

        addView(view);
    }

    /**
     * Each item is inflated on its own without a parent, so it can later go into either list. The
     * icon is set as the left compound drawable. The two timers share one icon, and last
     * destinations and online search share the map icon.
     */
    private void createFunctionItems() {
        final LayoutInflater inflater = LayoutInflater.from(context);

        departureTimerText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        departureTimerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_timer, 0, 0, 0);
        departureTimerText.setText(R.string.SID_CE_BCD_DEPARTURETIME_HEADLINE_TIMER);

        climateTimerText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        climateTimerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_timer, 0, 0, 0);
        climateTimerText.setText(R.string.SID_CE_BCD_GLOBAL_REMOTE_CTRL_CLIMATIZE_TIMER);

        climateNowText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        climateNowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_clima, 0, 0, 0);
        climateNowText.setText(R.string.SID_CE_COMMON_STATUS_REMOTECONTROL_RS_CLIMATENOW);

        sendToCarText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        sendToCarText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_sendtocar, 0, 0, 0);
        sendToCarText.setText(R.string.SID_CE_BCD_VEHICLE_FUNCTION_SEND_TO_CAR);

        vehicleFinderText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        vehicleFinderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_carlocater, 0, 0, 0);
        vehicleFinderText.setText(R.string.SID_CE_BCD_VEHICLE_FUNCTION_VEHICLE_FINDER);

        lastDestinationsText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        lastDestinationsText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_map, 0, 0, 0);
        lastDestinationsText.setText(R.string.SID_CE_COMMON_MOBILITY_POSITION_VEHICLE);

        doorLockText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        doorLockText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_lock, 0, 0, 0);
        doorLockText.setText(R.string.SID_CE_BCD_VEHICLE_FUNCTION_REMOTE_DOORS_LOCK);

        doorUnlockText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        doorUnlockText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_unlock, 0, 0, 0);
        doorUnlockText.setText(R.string.SID_CE_BCD_VEHICLE_FUNCTION_REMOTE_DOORS_UNLOCK);

        flashLightText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        flashLightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_flashlight, 0, 0, 0);
        flashLightText.setText(R.string.SID_CE_BCD_VEHICLE_FUNCTION_FLASH_LIGHT);

        hornText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        hornText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_horn, 0, 0, 0);
        hornText.setText(R.string.SID_CE_BCD_VEHICLE_FUNCTION_REMOTE_HORN);

        onlineSearchText = (TextView)inflater.inflate(R.layout.select_vehicle_detail_fragment_support_functions_item, null);
        onlineSearchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settingscardetail_map, 0, 0, 0);
        onlineSearchText.setText(R.string.SID_CE_PHEV_VEHICLE_FUNCTION_ONLINE_SEARCH);
    }

    public void updateSupportFunctions(Vehicle vehicle) {

        // The previous vehicle's items are still attached here; adding a view that already has a
        // parent throws IllegalStateException.
        activeFunctionsLayout.removeAllViews();
        inactiveFunctionsLayout.removeAllViews();

        // For a null vehicle both lists stay empty, and the section visibilities keep their
        // previous values.
        if (vehicle != null) {
            // The call order sets the order in which items appear within each list.
            addActivationItem(vehicle.getChargingControl(), departureTimerText);
            addActivationItem(vehicle.getClimateControl(), climateTimerText);
            addActivationItem(vehicle.getClimateNow(), climateNowText);
            addActivationItem(vehicle.getSendPoi(), sendToCarText);
            addActivationItem(vehicle.getVehicleFinder(), vehicleFinderText);
            addActivationItem(vehicle.getSupportLastDestinations(), lastDestinationsText);
            addActivationItem(vehicle.getDoorLock(), doorLockText);
            // Whether unlock appears depends on the hub as well as on the unlock value; see
            // addActivationItemForHub.
            addActivationItemForHub(vehicle.getHub(), vehicle.getDoorUnlock(), vehicle.getDoorLock(), doorUnlockText);
            addActivationItem(vehicle.getLightFlash(), flashLightText);
            addActivationItem(vehicle.getHornBlow(), hornText);
            // Online search has no inactive state: it is either shown as active or left out.
            addOnlineSearchItem(vehicle.getOnlineSearchMode(), onlineSearchText);

            // For example, a vehicle whose functions are all NOT_SUPPORTED, and whose online
            // search mode is NOT_SUPPORTED, hides both sections.
            activeContainer.setVisibility(activeFunctionsLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
            inactiveContainer.setVisibility(hasInactiveFunctions() ? View.VISIBLE : View.GONE);
            updateInactiveContainerVisibility();
        }
    }

    /**
     * False while the list is not yet found and when it has no children.
     */
    private boolean hasInactiveFunctions() {
        return (inactiveFunctionsLayout != null && inactiveFunctionsLayout.getChildCount() != 0);
    }

    /**
     * For vehicles of the US hub the unlock item follows the lock support level,
     * for all others the unlock support level is used.
     */
    private void addActivationItemForHub(Vehicle.Hub hub, Activation unlockSupportLevel, Activation lockSupportLevel, TextView view) {
        // For example, a US-hub vehicle with unlock NOT_SUPPORTED and lock NOT_ACTIVATED still
        // gets the unlock item, in the inactive list.
        if (hub == Vehicle.Hub.HUB_US) {
            addActivationItem(lockSupportLevel, view);
        } else {
            addActivationItem(unlockSupportLevel, view);
        }
    }

    private void addOnlineSearchItem(OnlineSearchMode onlineSearchMode, TextView view) {
        // Only null and NOT_SUPPORTED leave the item out; any other mode places it in the active
        // list.
        if (view != null && onlineSearchMode != null && !onlineSearchMode.equals(OnlineSearchMode.NOT_SUPPORTED)) {
            activeFunctionsLayout.addView(view);
        }
    }

    /**
     * Three outcomes: a null or NOT_SUPPORTED value omits the item, NOT_ACTIVATED puts it in the
     * inactive list, and any other value puts it in the active list.
     */
    private void addActivationItem(final Activation activation, TextView view) {
        if (view != null && activation != null && !activation.equals(Activation.NOT_SUPPORTED)) {
            if (activation.equals(Activation.NOT_ACTIVATED)) {
                inactiveFunctionsLayout.addView(view);

            } else {
                activeFunctionsLayout.addView(view);
            }
        }
    }

    /**
     * Matches the inactive section to its list: hidden when the list has no children, shown
     * otherwise.
     */
    private void updateInactiveContainerVisibility() {
        if (!hasInactiveFunctions()) {
            inactiveContainer.setVisibility(View.GONE);

        } else {
            inactiveContainer.setVisibility(View.VISIBLE);
        }
    }
}
