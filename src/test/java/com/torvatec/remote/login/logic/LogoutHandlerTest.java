/*
 * Logs in, opens the main screen and seeds a PIN, a unit index and a secured token, then registers
 * a listener for onLoggedOut. The logout button is pressed twice. Declining the confirmation
 * dialog starts nothing and keeps the selection. Confirming it starts LoginActivity with the
 * PRESSED_LOGOUT action and task-clearing flags. After the logout callback fires, vehicles,
 * selection, PIN and token must be gone while the unit index survives.
 */
package com.torvatec.remote.login.logic;

import android.app.AlertDialog;
import android.content.Intent;

import com.torvatec.remote.R;
import com.torvatec.remote.TestBackend;
import com.torvatec.remote.base.ui.commonwidgets.PhevHeroActivity;
import com.torvatec.remote.display.AppSettings;
import com.torvatec.remote.login.ui.LoginActivity;
import com.torvatec.remote.pin.logic.PinManager;
import com.torvatec.remote.settings.ui.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.torvatec.android.VehicleManager;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.login.NoOpLoginListener;
import de.torvatec.android.remote.model.security.SecuredSharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout from the main screen: confirmation, session data cleared, login screen shown. */
@RunWith(RobolectricTestRunner.class)
public class LogoutHandlerTest {

    @Test
    public void confirmedLogoutClearsSessionAndShowsLogin() throws Exception {
        final VehicleManager manager = SettingsActivityTest.logIn(TestBackend.USER, TestBackend.PASSWORD, 2);
        PhevHeroActivity hero = Robolectric.setupActivity(PhevHeroActivity.class);
        PinManager.getInstance().storePin(hero, "1234");
        AppSettings.setUnitIndex(hero, 1);
        SecuredSharedPreferences.getInstance(hero).putString("token", "secret");
        // A one-element array lets the anonymous listener set a flag that the test then polls.
        final boolean[] loggedOut = {false};
        NoOpLoginListener listener = new NoOpLoginListener() {
            @Override
            public void onLoggedOut() {
                loggedOut[0] = true;
            }
        };
        // The listener is registered here and removed after the check so that it does not stay
        // attached for later tests.
        CommunicationFactory.createLoginApi(hero, listener);

        hero.findViewById(R.id.heroLogoutBtn).performClick();
        // Idling the main looper lets the confirmation dialog appear before it is fetched.
        shadowOf(hero.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(hero.getMainLooper()).idle();
        // Declining the dialog must start no activity and leave the selected VIN as it was.
        assertNull(shadowOf(hero).getNextStartedActivity());
        assertEquals("TVT0DEMO000000001", manager.getSelectedVin());

        hero.findViewById(R.id.heroLogoutBtn).performClick();
        shadowOf(hero.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(hero.getMainLooper()).idle();
        Intent login = shadowOf(hero).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("PRESSED_LOGOUT", login.getAction());
        // Equality with exactly these two flags also rules out any additional flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        // The session is cleared asynchronously, so the cleared state is checked only after
        // onLoggedOut has fired.
        TestBackend.waitFor(() -> loggedOut[0]);
        CommunicationFactory.createLoginApi(hero, null).removeListener(listener);
        assertNull(manager.getAllVehicles());
        assertNull(manager.getSelectedVehicle());
        assertEquals(false, AppSettings.isPinEnabled(hero));
        // The unit preference set to 1 must survive logout, unlike the PIN and the token.
        assertEquals(1, AppSettings.getUnitIndex(hero));
        assertNull(SecuredSharedPreferences.getInstance(hero).getString("token", null));
    }
}
