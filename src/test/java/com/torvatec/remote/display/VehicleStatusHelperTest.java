/*
 * Checks the static helpers of VehicleStatusHelper against vehicles loaded from inline JSON into
 * the shared DataManager singleton. Each test first sets that singleton's vehicle list and
 * selected VIN and then calls the helpers, so each assertion depends on the setup calls made
 * before it in the same test. The tests cover the status predicates and the status-warning rules,
 * the size of the rotated car marker, and which screen opening the vehicle selection starts for
 * two, one or zero vehicles.
 */
package com.torvatec.remote.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.torvatec.remote.R;
import com.torvatec.remote.TestBackend;
import com.torvatec.remote.login.ui.LoginActivity;
import com.torvatec.remote.settings.ui.SettingsVehicleSelectActivity;
import com.torvatec.remote.settings.ui.SettingsVehicleSelectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.VehicleList;
import de.torvatec.android.remote.model.dto.VehicleStatus;

import static com.torvatec.remote.display.VehicleStatusHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vehicle status predicates, status warning, rotated car marker and vehicle selection routing.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleStatusHelperTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The helpers read the selected vehicle from this same process-wide instance, so every
     * setVehicles or setSelectedVin call here changes their results.
     */
    final DataManager model = DataManager.getInstance(context);

    void vehicles(String... vehicles) {
        // The keys and values are unquoted, which Gson's lenient reader accepts. A call with no
        // arguments yields an empty vehicleList array.
        model.setVehicles(new Gson().fromJson("{vehicleList:[" + String.join(",", vehicles) + "]}", VehicleList.class));
    }

    static final String OFF = "VEHICLE_SHUTDOWN";
    /**
     * PHEV has the finder ACTIVATED and a departure timer. CONV marks every feature NOT_SUPPORTED.
     * HEV has a DRIVER_DISABLED finder and no climateControl key.
     */
    static final String PHEV = "{vin:P,driveTrain:PHEV,lscType:LSC_PHEV,vehicleFinder:ACTIVATED,climateControl:DEPARTURE_TIMER}";
    static final String CONV = "{vin:C,driveTrain:CONV,lscType:NOT_SUPPORTED,vehicleFinder:NOT_SUPPORTED,climateControl:NOT_SUPPORTED}";
    static final String HEV = "{vin:H,driveTrain:HEV,lscType:LSC_PHEV,vehicleFinder:DRIVER_DISABLED}";

    static VehicleStatus status(String reason, double lat, String position) {
        // The longitude is fixed at 11. Only the latitude varies, so tests can place it outside
        // the valid range, for example 95.
        return new Gson().fromJson("{updateReason:" + reason + ",position:{latitude:" + lat + ",longitude:11,positionStatus:" + position + "}}",
                VehicleStatus.class);
    }

    @Test
    public void judgesVehicleAndWarnsOnDoubtfulStatus() {
        vehicles(PHEV, CONV, HEV);
        // With no VIN selected, the expected result follows the positionStatus of the given status
        // alone: DRIVER_DISABLED gives true and OK gives false.
        model.setSelectedVin(null);
        assertTrue(isSelectedVehicleDriverDisabled(status(OFF, 48, "DRIVER_DISABLED")));
        assertFalse(isSelectedVehicleDriverDisabled(status(OFF, 48, "OK")));
        model.setSelectedVin("P");
        // For the PHEV, all three checks are expected false, while LSC and the departure timer are
        // expected true.
        assertFalse(isSelectedVehicleConventional() || canUseRemoteServices()
                || isSelectedVehicleNotActivated());
        assertTrue(isLscSupported() && hasDepartureTimer());
        // With P selected, the same DRIVER_DISABLED status is now expected false, so the selected
        // vehicle's data outweighs the status passed in.
        assertFalse(isSelectedVehicleDriverDisabled(status(OFF, 48, "DRIVER_DISABLED")));
        VehicleList.Vehicle hev = model.getVehicleByVin("H");
        // The HEV counts as conventional under this predicate, and its DRIVER_DISABLED finder
        // counts as disabled.
        assertTrue(isConventionalVehicle(hev) && isVehicleFinderDisabled(hev));
        assertFalse(isVehicleMoving(null));
        assertTrue(isVehicleMoving(status("VEHICLE_MOVING", 48, "OK")));
        assertTrue(isDriverDisabled(status(OFF, 48, "DRIVER_DISABLED")));
        assertTrue(isTooFarAway(status(OFF, 48, "TOO_FAR_AWAY")));
        // A status with no position at all must answer false rather than fail.
        assertFalse(isTooFarAway(new VehicleStatus()));

        // These cases tabulate the warning rule. A null status warns. An OK position at latitude
        // 48 does not warn. UNKNOWN at latitude -90 does not warn either. An OK position at
        // latitude 95 warns, and so do a moving vehicle and TOO_FAR_AWAY.
        assertTrue(shouldShowStatusWarning(context, null));
        assertFalse(shouldShowStatusWarning(context, status(OFF, 48, "OK")));
        assertFalse(shouldShowStatusWarning(context, status(OFF, -90, "UNKNOWN")));
        assertTrue(shouldShowStatusWarning(context, status(OFF, 95, "OK")));
        assertTrue(shouldShowStatusWarning(context, status("VEHICLE_MOVING", 48, "OK")));
        assertTrue(shouldShowStatusWarning(context, status(OFF, 48, "TOO_FAR_AWAY")));
        model.getVehicleByVin("P").setVehicleStatus(status(OFF, 48, "OK"));
        // The one-argument overload uses the status stored on the selected vehicle, here P's OK
        // status, so no warning is expected.
        assertFalse(shouldShowStatusWarning(context));

        model.setSelectedVin("C");
        assertTrue(isSelectedVehicleConventional());
        assertFalse(canUseRemoteServices());
        // The conventional C gets a warning for a null status until a VEHICLE_AUTHENTICATION_C
        // entry exists in APP_LIFETIME_PREFERENCES.
        assertTrue(shouldShowStatusWarning(context, null));
        // commit() writes synchronously, so the check on the next line already sees the entry.
        context.getSharedPreferences("APP_LIFETIME_PREFERENCES", 0).edit().putString("VEHICLE_AUTHENTICATION_C", "stored").commit();
        assertFalse(shouldShowStatusWarning(context, null));
    }

    @Test
    public void rotatesCarMarkerKeepingItsSize() {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_map_carposition);
        Bitmap rotated = createRotatedCarMarker(context, 90);
        // Joining the dimensions as "WxH" puts both values in any failure message. The marker
        // rotated by 90 degrees must keep the source's width and height rather than swap them.
        assertEquals(source.getWidth() + "x" + source.getHeight(), rotated.getWidth() + "x" + rotated.getHeight());
    }

    @Test
    public void routesVehicleSelectionByVehicleCount() throws Exception {
        // A bare Activity serves only as the launcher, and its shadow records each started intent.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        vehicles(PHEV, CONV);
        model.setSelectedVin("C");
        // With two vehicles, the list screen opens and the selection stays at C.
        openVehicleSelection(activity);
        assertEquals(SettingsVehicleSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("C", model.getSelectedVin());

        vehicles(PHEV);
        model.setSelectedVin(null);
        // With a single vehicle and no selection, that vehicle becomes selected, and the detail
        // page opens with the same object set on VehicleManagerImpl.
        openVehicleSelection(activity);
        assertEquals(SettingsVehicleSelectDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("P", model.getSelectedVin());
        assertSame(model.getVehicleByVin("P"), VehicleManagerImpl.getInstance().getVehicleShownInVehicleDetailPage());

        vehicles();
        // An empty list routes to login. The vehicles are cleared later rather than during this
        // call, so the test polls until they are null.
        openVehicleSelection(activity);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestBackend.waitFor(() -> model.getVehicles() == null);
    }
}
