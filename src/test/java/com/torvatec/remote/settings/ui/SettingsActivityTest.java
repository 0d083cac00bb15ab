/*
 * Robolectric tests that drive the settings screen and the screens it opens against the test
 * backend, checking views, the intents each screen starts, dialogs and stored preferences. Each
 * test that needs a session first calls logIn, which clears cached data, logs in, waits until the
 * expected number of vehicles has arrived and selects the first one. Only after that is an
 * activity set up, because a screen built with no session finishes at once, as
 * withoutSessionFinishesAndAsksForLogin shows. The helpers started and text read the next intent
 * an activity launched and the text of a TextView by id. Vehicle selection lives in the
 * VehicleManagerImpl singleton, so it carries across activity instances within a test.
 */
package com.torvatec.remote.settings.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.TestBackend;
import com.torvatec.remote.base.logic.CombustionRefreshService;
import com.torvatec.remote.base.logic.PhevRefreshService;
import com.torvatec.remote.base.ui.commonwidgets.PhevHeroActivity;
import com.torvatec.remote.base.ui.commonwidgets.StartupActivity;
import com.torvatec.remote.display.AppSettings;
import com.torvatec.remote.display.DistanceUnits;
import com.torvatec.remote.login.ui.LoginActivity;
import com.torvatec.remote.pin.logic.PinManager;
import com.torvatec.remote.pin.ui.PinChangeActivity;
import com.torvatec.remote.pin.ui.PinDisableCreateActivity;
import com.torvatec.remote.pin.ui.PinDisableVerifyActivity;
import com.torvatec.remote.remotecontrol.logic.RemoteServiceMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import de.torvatec.android.VehicleManager;
import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.model.cache.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings screen jobs: vehicle header, PIN switch and change, unit, info screens, vehicle selection. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Logs in through the app's login API, waits for the account's vehicles and selects the first. */
    public static VehicleManager logIn(String user, String password, final int vehicles) throws Exception {
        // The backend is started first because the login call below sends its request to it.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Clearing all cached data means a session or vehicle list left by an earlier test cannot
        // satisfy the wait below.
        CommunicationFactory.getDataManager(app).resetAll();
        CommunicationFactory.createLoginApi(app, null).login(user, password, true);
        final VehicleManager manager = VehicleManagerImpl.getInstance();
        // Login completes asynchronously, so the test polls until the list is non-null and holds
        // exactly the expected count. With vehicles set to 0, the wait passes once an empty list
        // has arrived.
        TestBackend.waitFor(() -> manager.getAllVehicles() != null && manager.getVehiclesCount() == vehicles);
        // Selection is skipped for an account with no vehicles, because get(0) on an empty list
        // would throw.
        if (vehicles > 0) {
            manager.setSelectedVehicle(manager.getAllVehicles().get(0));
        }
        return manager;
    }

    /**
     * Each call takes the next queued intent from the shadow, so successive calls see successive
     * launches. It throws NullPointerException if the activity started nothing.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSelectedVehicleHeaderWithPhevStyling() throws Exception {
        VehicleManager manager = logIn(TestBackend.USER, TestBackend.PASSWORD, 2);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The vehicle image is reached as the first child of the container's first child, so the
        // test depends on that nesting in the layout.
        final ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) settings
                .findViewById(R.id.vehicleContainerSettingsLayout)).getChildAt(0)).getChildAt(0);
        // The image is set asynchronously, so the test waits for a drawable before it checks the
        // header texts.
        TestBackend.waitFor(() -> image.getDrawable() != null);
        assertEquals("M-TV 1001", text(settings, R.id.settingsLicensePlate));
        assertEquals("Tourer T2 Hybrid", text(settings, R.id.settingsVehicleModel));
        // The activated state on the root layout is the styling under test. It is set for the
        // first vehicle and, as the end of this test shows, cleared for the second.
        assertTrue(settings.findViewById(R.id.settingsLayout).isActivated());

        manager.setSelectedVehicle(manager.getAllVehicles().get(1));
        // A new activity is set up so that its header is built after the second vehicle has been
        // selected.
        settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("M-TV 1002", text(settings, R.id.settingsLicensePlate));
        assertFalse(settings.findViewById(R.id.settingsLayout).isActivated());
    }

    @Test
    public void withoutSessionFinishesAndAsksForLogin() {
        // Resetting the data manager removes the session, so setup must finish the screen and
        // start login with the login-required extra set to true.
        DataManager.getInstance(RuntimeEnvironment.getApplication()).resetAll();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(settings.isFinishing());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(StartupActivity.EXTRA_LOGIN_REQUIRED, false));
    }

    @Test
    public void pinSwitchCreatesOrVerifiesAndCancelRestoresIt() throws Exception {
        logIn(TestBackend.USER, TestBackend.PASSWORD, 2);
        // The controller is kept so that the same instance can be paused and resumed once a PIN
        // has been stored.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // The switch sits inside the PIN settings row, so it is found in two steps: first the row,
        // then the switch within it.
        CompoundButton toggle = (CompoundButton) settings.findViewById(R.id.setting_toggle_pin)
                .findViewById(R.id.settingsItemSwitcher);
        View changePin = settings.findViewById(R.id.setting_change_pin);
        // No PIN is stored yet, so the switch starts off, the change-PIN row is disabled, and
        // switching on starts PIN creation.
        assertFalse(toggle.isChecked());
        assertFalse(changePin.isEnabled());
        toggle.performClick();
        assertEquals(PinDisableCreateActivity.class.getName(), started(settings));

        PinManager.getInstance().storePin(settings, "1234");
        // A pause and resume cycle makes the screen show the stored PIN. After it the switch is on
        // and the change-PIN row is enabled.
        controller.pause().resume();
        assertTrue(toggle.isChecked());
        assertTrue(changePin.isEnabled());
        changePin.performClick();
        assertEquals(PinChangeActivity.class.getName(), started(settings));

        // Switching off while a PIN is set shows a confirmation dialog. The looper is idled so
        // that the dialog exists before its button is pressed.
        toggle.performClick();
        shadowOf(settings.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Pressing the negative button leaves the switch on and starts no activity.
        shadowOf(settings.getMainLooper()).idle();
        assertTrue(toggle.isChecked());
        assertNull(shadowOf(settings).getNextStartedActivity());

        toggle.performClick();
        shadowOf(settings.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(settings.getMainLooper()).idle();
        // Pressing the positive button starts PIN verification for a result rather than turning
        // the PIN off directly.
        ShadowActivity.IntentForResult verify = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PinDisableVerifyActivity.class.getName(), verify.intent.getComponent().getClassName());
        // A cancelled result keeps the PIN enabled. Only RESULT_OK disables the PIN and turns off
        // both the switch and the change-PIN row.
        shadowOf(settings).receiveResult(verify.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppSettings.isPinEnabled(settings));
        shadowOf(settings).receiveResult(verify.intent, Activity.RESULT_OK, null);
        assertFalse(AppSettings.isPinEnabled(settings));
        assertFalse(toggle.isChecked());
        assertFalse(changePin.isEnabled());
    }

    @Test
    public void unitDialogStoresAndAppliesTheChosenUnit() throws Exception {
        logIn(TestBackend.USER, TestBackend.PASSWORD, 2);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The unit row is a SettingsItem whose subtitle shows the name of the current unit, which
        // is Kilometres at the start.
        SettingsItem unit = (SettingsItem) settings.findViewById(R.id.setting_unit);
        TextView subtitle = (TextView) unit.findViewById(R.id.settingsItemSubtitle);
        assertEquals("Kilometres", subtitle.getText().toString());
        String[] expected = {"Kilometres", "Miles", "Kilometres (Japan)"};
        // The loop picks index 1 and then index 2. Each time, the dialog must first show the
        // previous choice as checked: position 0 before picking Miles, and position 1 before
        // picking Kilometres (Japan).
        for (int choice : new int[] {1, 2}) {
            unit.performClick();
            shadowOf(settings.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(choice == 1 ? 0 : 1, dialog.getListView().getCheckedItemPosition());
            shadowOf(dialog).clickOnItem(choice);
            shadowOf(settings.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(expected[choice], subtitle.getText().toString());
            assertEquals(choice, AppSettings.getUnitIndex(settings));
            assertEquals(choice == 1, DistanceUnits.isEnglishUnits(settings));
            // With Miles, 10 is displayed as 6.21 within 0.001. Index 2 is not an English unit, so
            // 10 stays 10.
            assertEquals(choice == 1 ? 6.21 : 10, DistanceUnits.toDisplayDistance(settings, 10), 0.001);
        }
    }

    @Test
    public void opensImprintPrivacyAboutAndAcknowledgements() throws Exception {
        logIn(TestBackend.USER, TestBackend.PASSWORD, 2);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        View unit = settings.findViewById(R.id.setting_unit);
        ViewGroup rows = (ViewGroup) unit.getParent();
        // The imprint row is found as the sibling that directly follows the unit row, so
        // reordering the rows breaks this step.
        rows.getChildAt(rows.indexOfChild(unit) + 1).performClick();
        assertEquals(ImprintActivity.class.getName(), started(settings));
        assertEquals("Imprint", Robolectric.setupActivity(ImprintActivity.class).getSupportActionBar().getTitle());
        assertEquals("Privacy", Robolectric.setupActivity(PrivacyActivity.class).getSupportActionBar().getTitle());

        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Version 4.0.2.ECE", text(about, R.id.version));
        assertTrue(text(about, R.id.copyright).startsWith("\u00a9 2013-" + Calendar.getInstance().get(Calendar.YEAR) + " "));
        ViewGroup aboutRows = (ViewGroup) about.findViewById(R.id.version).getParent();
        Class<?>[] targets = {AcknowledgementActivity.class, PrivacyActivity.class, ImprintActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // Rows 3, 4 and 5 of the about screen must open the acknowledgement, privacy and
            // imprint screens, in that order.
            aboutRows.getChildAt(3 + i).performClick();
            assertEquals(targets[i].getName(), started(about));
        }

        AcknowledgementActivity acknowledgements = Robolectric.setupActivity(AcknowledgementActivity.class);
        WebView web = (WebView) acknowledgements.findViewById(R.id.acknowledgementWebView);
        // The acknowledgements are passed to the WebView as HTML data, not loaded from a URL.
        assertEquals("text/html", shadowOf(web).getLastLoadData().mimeType);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<h3>Open source software</h3>"));
    }

    @Test
    public void switchesToAnotherOfSeveralVehicles() throws Exception {
        VehicleManager manager = logIn(TestBackend.USER, TestBackend.PASSWORD, 2);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((View) settings.findViewById(R.id.settingsLicensePlate).getParent()).performClick();
        // With two vehicles, tapping the header's parent opens the selection list, and the intent
        // carries no PlaceHolderVehicle extra.
        Intent listIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsVehicleSelectActivity.class.getName(), listIntent.getComponent().getClassName());
        assertFalse(listIntent.hasExtra("PlaceHolderVehicle"));

        // The list is built from the intent that was actually started, so it receives the same
        // extras.
        ActivityController<SettingsVehicleSelectActivity> listController = Robolectric
                .buildActivity(SettingsVehicleSelectActivity.class, listIntent).setup();
        SettingsVehicleSelectActivity list = listController.get();
        final LinearLayout available = (LinearLayout) list.findViewById(R.id.availableVehicleList);
        // The list fills asynchronously, and this account must produce exactly one available
        // entry.
        TestBackend.waitFor(() -> available.getChildCount() == 1);
        available.getChildAt(0).performClick();
        assertEquals(SettingsVehicleSelectDetailActivity.class.getName(), started(list));
        // Tapping the entry records its vehicle as the one for the detail page. That value is
        // checked after the list has been paused and stopped.
        listController.pause().stop();
        assertEquals("TVT0DEMO000000002", manager.getVehicleShownInVehicleDetailPage().getVin());

        SettingsVehicleSelectDetailActivity detail = Robolectric.setupActivity(SettingsVehicleSelectDetailActivity.class);
        assertEquals("TVT0DEMO000000002", text(detail, R.id.basicInfoVin));
        // Selecting a vehicle changes the selected VIN, starts the hero screen with changedCar set
        // to true, and finishes the detail screen.
        detail.findViewById(R.id.selectVehicleBtn).performClick();
        Intent hero = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhevHeroActivity.class.getName(), hero.getComponent().getClassName());
        assertTrue(hero.getBooleanExtra("changedCar", false));
        assertTrue(detail.isFinishing());
        assertEquals("TVT0DEMO000000002", manager.getSelectedVin());
        Set<String> stopped = new HashSet<String>();
        Intent service;
        // Every stopped-service intent is drained into a set, so the three refresh and monitor
        // services are checked regardless of the order in which they stopped.
        while ((service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            stopped.add(service.getComponent().getClassName());
        }
        assertTrue(stopped.contains(CombustionRefreshService.class.getName()));
        assertTrue(stopped.contains(PhevRefreshService.class.getName()));
        assertTrue(stopped.contains(RemoteServiceMonitor.class.getName()));
    }

    @Test
    public void vehicleSelectionWithOneOrNoVehicle() throws Exception {
        // With a single vehicle, the header opens the detail page directly instead of the list,
        // and the detail page hides its select button.
        final VehicleManager manager = logIn("single@example.com", "Single1234!", 1);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        View header = (View) settings.findViewById(R.id.settingsLicensePlate).getParent();
        header.performClick();
        assertEquals(SettingsVehicleSelectDetailActivity.class.getName(), started(settings));
        assertEquals("TVT0DEMO000000003", manager.getVehicleShownInVehicleDetailPage().getVin());
        SettingsVehicleSelectDetailActivity detail = Robolectric.setupActivity(SettingsVehicleSelectDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.selectVehicleBtn).getVisibility());

        // After logging in to an account with no vehicles, a tap on the still-open screen's header
        // starts login with the PRESSED_LOGOUT action. The vehicle list is then cleared to null
        // asynchronously.
        logIn("journey@example.com", "Journey1234!", 0);
        header.performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("PRESSED_LOGOUT", login.getAction());
        TestBackend.waitFor(() -> manager.getAllVehicles() == null);
    }
}
