/*
 * Runs the version migration three times over one cached vehicle and two preference files, showing
 * it acts only on an older stored version. A fresh install stores the current version without
 * touching the disclaimer or the vehicle. A stored version below it clears the lifetime
 * preferences, carries a shown disclaimer over as accepted and rewrites the vehicle's empty LSC
 * type; a repeat run at the current version changes nothing.
 */
package com.torvatec.remote.display;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.VehicleList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Version migration and disclaimer state.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMigrationTest {

    @Test
    public void oldVersionWithShownDisclaimerClearsStateOnceAndAcceptsDisclaimer() {
        Application app = RuntimeEnvironment.getApplication();
        DataManager data = DataManager.getInstance(app);
        // The vehicle starts with an empty LSC type, which only the upgrade run replaces.
        data.setVehicles(new Gson().fromJson("{vehicleList:[{vin:'V1',lscType:'',vehicleFinder:'ACTIVATED'}]}", VehicleList.class));
        data.setSelectedVin("V1");
        SharedPreferences lifetime = app.getSharedPreferences("APP_LIFETIME_PREFERENCES", 0);
        SharedPreferences version = app.getSharedPreferences("com.torvatec.remote.app", 0);
        try {
            AppMigration.runVersionMigration(app);
            // With no stored version the run writes 774 and neither accepts the disclaimer nor
            // changes the vehicle.
            assertEquals(774, version.getInt("version", -1));
            assertFalse(DisclaimerPrefs.isDisclaimerAccepted(app));
            assertEquals("", data.getSelectedVehicle().getLscType());

            // Version 99 is below 774, so the next run treats the app as upgraded.
            version.edit().putInt("version", 99).commit();
            lifetime.edit().putBoolean("DISCLAIMER_SHOWED", true).putString("state", "old").commit();
            AppMigration.runVersionMigration(app);
            // Every lifetime entry is removed, including the DISCLAIMER_SHOWED flag the migration
            // used to accept the disclaimer.
            assertTrue(lifetime.getAll().isEmpty());
            assertTrue(DisclaimerPrefs.isDisclaimerAccepted(app));
            assertEquals("NOT_SUPPORTED", data.getSelectedVehicle().getLscType());
            assertEquals(774, version.getInt("version", -1));

            lifetime.edit().putBoolean("DISCLAIMER_SHOWED", true).commit();
            AppMigration.runVersionMigration(app);
            // Already at 774, the run leaves the newly set flag alone, so the cleanup happens only
            // once.
            assertTrue(lifetime.getBoolean("DISCLAIMER_SHOWED", false));
        } finally {
            data.resetAll();
        }
    }
}
