package com.torvatec.remote.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.TestBackend;
import com.torvatec.remote.base.ui.commonwidgets.PhevHeroActivity;
import com.torvatec.remote.base.ui.commonwidgets.SplashActivity;
import com.torvatec.remote.base.ui.commonwidgets.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import de.torvatec.android.VehicleManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launcher to main screen: log in, create the PIN, choose and confirm a vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void logsInCreatesPinChoosesVehicleAndReachesMainScreen() throws Exception {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent loginIntent = shadowOf(startup).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        final LoginActivity login = controller.get();

        ((EditText) login.findViewById(R.id.username)).setText(TestBackend.USER);
        ((EditText) login.findViewById(R.id.password)).setText(TestBackend.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        TestBackend.waitFor(shown(login, R.id.pinText));

        for (int round = 0; round < 2; round++) {
            for (int key : new int[] {R.id.pinKey1, R.id.pinKey2, R.id.pinKey3, R.id.pinKey4}) {
                login.findViewById(key).performClick();
            }
            TestBackend.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ((TextView) login.findViewById(R.id.pinText)) == null
                            || ((TextView) login.findViewById(R.id.pinText)).length() == 0;
                }
            });
        }
        TestBackend.waitFor(shown(login, R.id.availableVehicleList));
        LinearLayout list = (LinearLayout) login.findViewById(R.id.availableVehicleList);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        TestBackend.waitFor(shown(login, R.id.selectVehicleBtn));
        login.findViewById(R.id.selectVehicleBtn).performClick();

        Intent splash = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        controller.pause().stop();
        assertTrue(login.isFinishing());
        assertNotNull(VehicleManagerImpl.getInstance().getSelectedVehicle());

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent hero = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(PhevHeroActivity.class.getName(), hero.getComponent().getClassName());
    }

    static Callable<Boolean> shown(final LoginActivity activity, final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                View view = activity.findViewById(id);
                return view != null && view.isShown();
            }
        };
    }
}
