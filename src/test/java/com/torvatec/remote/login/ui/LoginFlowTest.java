/*
 * Drives LoginActivity against TestBackend from the launcher through the credential page, PIN
 * creation, the vehicle list and the vehicle detail to the splash and main screens. It also covers
 * back navigation, stopping the activity, and error handling on the credential page. Each test
 * restarts the backend in setUp, builds the activity through a controller, and ends by pausing and
 * stopping it and then joining the thread named "Logout thread". The shown and awaitLogout helpers
 * are also used by LoginPagesTest.
 */
package com.torvatec.remote.login.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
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
import com.torvatec.remote.login.logic.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.communication.common.CommunicationError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launcher to main screen through login pages 0-3, and the login state machine's back, stop and error handling.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The array is indexed by digit value. Only keys 0 to 4 are present, which covers every digit
     * these tests enter.
     */
    private static final int[] KEYS = {R.id.pinKey0, R.id.pinKey1, R.id.pinKey2, R.id.pinKey3, R.id.pinKey4};

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Each test starts a fresh backend, so one test's server state does not leak into the
        // next.
        TestBackend.start();
    }

    private void open(Intent intent) {
        // setup() runs the activity through create, start and resume. A null intent stands for a
        // plain launch.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        login = controller.get();
    }

    private void logIn(String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    private void pin(String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns the character into its array index. A digit above 4 would fall
            // outside KEYS.
            login.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    /**
     * The same PIN entered twice completes PIN creation and leads on to vehicle selection.
     */
    private void logInWithPin(String user, String password) throws Exception {
        logIn(user, password);
        TestBackend.waitFor(shown(login, R.id.pinText));
        pin("1234");
        pin("1234");
    }

    @Test
    public void launcherLogsInCreatesPinChoosesVehicleAndReachesMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartupActivity.class.getName(), launch.getComponent().getClassName());
        // Both permissions are granted before StartupActivity runs, so the flow proceeds with them
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        // Startup finishes at once, records a version value in the app preferences, and hands over
        // to LoginActivity.
        assertTrue(startup.isFinishing());
        assertEquals(774, app.getSharedPreferences("com.torvatec.remote.app", 0).getInt("version", -1));
        Intent loginIntent = shadowOf(startup).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        open(loginIntent);

        logIn(TestBackend.USER, TestBackend.PASSWORD);
        TestBackend.waitFor(shown(login, R.id.pinText));
        pin("1234");
        pin("4321");
        // A mismatched second entry shows the mismatch hint. The next two entries start PIN
        // creation over, and the PIN pad stays visible after the first of them.
        assertEquals(login.getString(R.string.pin_hint_mismatch), ((TextView) login.findViewById(R.id.pinHint)).getText().toString());
        pin("1234");
        assertTrue(login.findViewById(R.id.pinText).isShown());
        pin("1234");
        TestBackend.waitFor(shown(login, R.id.availableVehicleList));
        LinearLayout list = (LinearLayout) login.findViewById(R.id.availableVehicleList);
        // The default test account has two vehicles, and tapping the first one opens its detail
        // page.
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        TestBackend.waitFor(shown(login, R.id.selectVehicleBtn));
        login.findViewById(R.id.selectVehicleBtn).performClick();

        Intent splash = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Stopping the activity after selection finishes it, and the selected vehicle and its VIN
        // stay set.
        controller.pause().stop();
        awaitLogout();
        assertTrue(login.isFinishing());
        assertEquals("TVT0DEMO000000001", VehicleManagerImpl.getInstance().getSelectedVin());
        assertNotNull(VehicleManagerImpl.getInstance().getSelectedVehicle());

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash screen then leads on to the main screen.
        Intent hero = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(PhevHeroActivity.class.getName(), hero.getComponent().getClassName());
    }

    @Test
    public void backGoesFromDetailToListStopLogsOutAndSingleVehicleBackLogsOut() throws Exception {
        open(null);
        logInWithPin(TestBackend.USER, TestBackend.PASSWORD);
        TestBackend.waitFor(shown(login, R.id.availableVehicleList));
        ((LinearLayout) login.findViewById(R.id.availableVehicleList)).getChildAt(1).performClick();
        TestBackend.waitFor(shown(login, R.id.selectVehicleBtn));
        // Back from the detail page returns to the list and keeps the tapped vehicle selected.
        // Stopping the activity at the list then clears the selection.
        login.onBackPressed();
        TestBackend.waitFor(shown(login, R.id.availableVehicleList));
        assertNotNull(VehicleManagerImpl.getInstance().getSelectedVehicle());
        controller.pause().stop();
        assertTrue(login.isFinishing());
        awaitLogout();
        assertNull(VehicleManagerImpl.getInstance().getSelectedVehicle());

        open(null);
        // This account has a single vehicle, so login goes straight to the detail page, and back
        // from there starts the logout intent.
        logInWithPin("single@example.com", "Single1234!");
        TestBackend.waitFor(shown(login, R.id.selectVehicleBtn));
        login.onBackPressed();
        assertEquals("PRESSED_LOGOUT", shadowOf(login).getNextStartedActivity().getAction());
        controller.pause().stop();
        awaitLogout();
    }

    @Test
    public void emptyFieldWrongPasswordErrorsAndAccountWithoutVehicles() throws Exception {
        open(null);
        EditText user = (EditText) login.findViewById(R.id.username);
        EditText password = (EditText) login.findViewById(R.id.password);
        View button = login.findViewById(R.id.login_btn);
        // With both fields empty, only the username gets an error. Once it is filled, the password
        // gets one. No request is sent, so the button stays enabled.
        button.performClick();
        assertNotNull(user.getError());
        user.setText(TestBackend.USER);
        button.performClick();
        assertNotNull(password.getError());
        assertTrue(button.isEnabled());

        password.setText("wrong");
        button.performClick();
        // The button is disabled while the wrong password is checked and enabled again after the
        // auth-failure dialog is dismissed.
        assertFalse(button.isEnabled());
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.SID_CE_BCD_PUP_AUTH_FAILED_NOTE), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> button.isEnabled());

        LoginManager manager = login.getLoginManager();
        // An offline error shows the no-connection dialog. A second error while that dialog is up
        // must not replace it, which the identity check proves.
        manager.onCommunicationError(new CommunicationError("offline", "unknown"));
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.SID_CE_COMMON_FTSETUP_POPUP_NOCONSERVER_NOTE), shadowOf(offline).getMessage());
        manager.onCommunicationError(new CommunicationError("401", "unknown"));
        assertSame(offline, ShadowAlertDialog.getLatestAlertDialog());
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> !offline.isShowing());

        logIn("journey@example.com", "Journey1234!");
        // An account without vehicles returns to the credential page with the password cleared and
        // shows the no-car dialog. Back from there logs out.
        TestBackend.waitFor(() -> password.length() == 0 && button.isEnabled());
        assertTrue(user.isShown());
        assertEquals(login.getString(R.string.SID_CE_PHEV_PUP_NO_CAR_NOTE), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        login.onBackPressed();
        assertEquals("PRESSED_LOGOUT", shadowOf(login).getNextStartedActivity().getAction());
        controller.pause().stop();
        awaitLogout();
    }

    static Callable<Boolean> shown(final LoginActivity activity, final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                View view = activity.findViewById(id);
                // The view may not exist yet on a page that is not inflated. isShown() also
                // requires every ancestor to be visible.
                return view != null && view.isShown();
            }
        };
    }

    static void awaitLogout() throws InterruptedException {
        // Blocks until the backend thread with this name has ended.
        TestBackend.join("Logout thread");
    }
}
