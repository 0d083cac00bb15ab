/*
 * Builds the main screen twice over two vehicles placed straight into the data cache: first with
 * the PHEV selected, then with the combustion car selected and the changed-car flag set. It checks
 * which refresh service each launch starts or stops, the license plate and model shown, and the
 * activities opened by the settings and efficiency buttons. Service and activity starts are read
 * from Robolectric's shadow queues, so earlier starts are drained first, and the cache is reset in
 * finally for later tests.
 */
package com.torvatec.remote.base.ui.commonwidgets;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvatec.remote.R;
import com.torvatec.remote.TestBackend;
import com.torvatec.remote.base.logic.CombustionRefreshService;
import com.torvatec.remote.base.logic.PhevRefreshService;
import com.torvatec.remote.efficiency.ui.PhevEfficiencyRatingDetailsActivity;
import com.torvatec.remote.settings.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.VehicleList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main screen: shows the selected vehicle, starts the refresh service that fits it, opens settings and efficiency details.
 */
@RunWith(RobolectricTestRunner.class)
public class PhevHeroActivityTest {

    @Test
    public void showsSelectedVehicleStartsFittingServiceAndOpensScreens() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        DataManager data = DataManager.getInstance(app);
        // P is a PHEV with LSC_PHEV and C a CONV with NOT_SUPPORTED; the selected one decides
        // which refresh service the screen runs.
        data.setVehicles(new Gson().fromJson("{vehicleList:[{vin:'P',licensePlate:'M-P 1',model:'Hybrid',driveTrain:'PHEV',lscType:'LSC_PHEV'},"
                + "{vin:'C',licensePlate:'M-C 2',model:'Diesel',driveTrain:'CONV',lscType:'NOT_SUPPORTED'}]}", VehicleList.class));
        data.setSelectedVin("P");
        // Empties the started-service queue, e.g. the push service started with the application,
        // so later reads show only what the activity starts.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        try {
            PhevHeroActivity hero = Robolectric.buildActivity(PhevHeroActivity.class).setup().get();
            assertEquals(PhevRefreshService.class.getName(), shadowOf(hero).getNextStartedService().getComponent().getClassName());
            // A first launch stops no service.
            assertNull(shadowOf(hero).getNextStoppedService());
            assertEquals("M-P 1", ((TextView) hero.findViewById(R.id.heroLicensePlate)).getText().toString());
            assertEquals("Hybrid", ((TextView) hero.findViewById(R.id.heroVehicleModel)).getText().toString());
            hero.findViewById(R.id.heroSettingsBtn).performClick();
            assertEquals(SettingsActivity.class.getName(), next(hero));
            assertEquals("Efficiency of the last trip", ((TextView) hero.findViewById(R.id.heroEfficiencyBtn)).getText().toString());
            hero.findViewById(R.id.heroEfficiencyBtn).performClick();
            assertEquals(PhevEfficiencyRatingDetailsActivity.class.getName(), next(hero));

            data.setSelectedVin("C");
            // With the changedCar extra the screen stops both refresh services before starting the
            // one that fits the newly selected CONV.
            hero = Robolectric.buildActivity(PhevHeroActivity.class, new Intent().putExtra("changedCar", true)).setup().get();
            assertEquals(PhevRefreshService.class.getName(), shadowOf(hero).getNextStoppedService().getComponent().getClassName());
            assertEquals(CombustionRefreshService.class.getName(), shadowOf(hero).getNextStoppedService().getComponent().getClassName());
            assertEquals(CombustionRefreshService.class.getName(), shadowOf(hero).getNextStartedService().getComponent().getClassName());
            assertEquals("M-C 2", ((TextView) hero.findViewById(R.id.heroLicensePlate)).getText().toString());
        } finally {
            // Clears vehicles and selection so they do not leak into other tests.
            data.resetAll();
        }
    }

    /**
     * Pops the next activity started from the given activity and returns its class name.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
