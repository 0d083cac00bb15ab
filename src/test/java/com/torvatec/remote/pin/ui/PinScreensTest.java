/*
 * Drives the three PIN screens reached from the settings by tapping digit keys and reading the
 * hint after each complete entry. Before each test it logs in and clears any stored PIN state. The
 * create screen asks for the PIN twice and starts over on a mismatch. The verify screen finishes
 * with RESULT_OK on the right PIN and starts a logout after a third wrong entry. The change screen
 * checks the old PIN and then asks for the new one twice.
 */
package com.torvatec.remote.pin.ui;

import android.app.Activity;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.TestBackend;
import com.torvatec.remote.display.AppSettings;
import com.torvatec.remote.pin.logic.PinManager;
import com.torvatec.remote.settings.ui.SettingsActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.torvatec.android.VehicleManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PIN screens from the settings: create, verify before switching off, change. */
@RunWith(RobolectricTestRunner.class)
public class PinScreensTest {

    /**
     * The array is indexed by digit value, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.pinKey0, R.id.pinKey1, R.id.pinKey2, R.id.pinKey3, R.id.pinKey4,
            R.id.pinKey5, R.id.pinKey6, R.id.pinKey7, R.id.pinKey8, R.id.pinKey9};

    @Before
    public void setUp() throws Exception {
        SettingsActivityTest.logIn(TestBackend.USER, TestBackend.PASSWORD, 2);
        // Clearing here means no PIN from an earlier test is in place when a screen starts.
        PinManager.getInstance().clearState();
    }

    private static String enter(Activity screen, String pin) {
        for (char digit : pin.toCharArray()) {
            screen.findViewById(KEYS[digit - '0']).performClick();
        }
        // Idling the main looper applies posted UI updates, so the hint read next reflects the
        // full entry.
        shadowOf(screen.getMainLooper()).idle();
        return ((TextView) screen.findViewById(R.id.pinHint)).getText().toString();
    }

    @Test
    public void createsPinEnteredTwiceAndRefusesMismatch() {
        Activity create = Robolectric.setupActivity(PinDisableCreateActivity.class);
        assertEquals("Repeat the PIN", enter(create, "1234"));
        assertEquals("The PINs did not match. Choose a PIN again", enter(create, "4321"));
        // After a mismatch the PIN stays off and creation starts over.
        assertFalse(AppSettings.isPinEnabled(create));
        enter(create, "2580");
        // The second matching entry finishes the screen, and the hint read at that moment is
        // unchanged.
        assertEquals("Repeat the PIN", enter(create, "2580"));
        assertTrue(create.isFinishing());
        assertTrue(AppSettings.isPinEnabled(create));
        assertTrue(PinManager.getInstance().checkPin(create, "2580"));
    }

    @Test
    public void verifyRefusesWrongPinAndReturnsOkOnRightOne() throws Exception {
        Activity verify = Robolectric.setupActivity(PinDisableVerifyActivity.class);
        // The PIN is stored after the screen is created, and the screen still checks entries
        // against it.
        PinManager.getInstance().storePin(verify, "1234");
        assertEquals("Wrong PIN, please try again", enter(verify, "1243"));
        assertFalse(verify.isFinishing());
        enter(verify, "1234");
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        verify = Robolectric.setupActivity(PinDisableVerifyActivity.class);
        enter(verify, "0000");
        // Two wrong entries leave the screen open. The third starts the logout intent, and the
        // vehicles are then cleared asynchronously.
        enter(verify, "0000");
        assertFalse(verify.isFinishing());
        enter(verify, "0000");
        assertEquals("PRESSED_LOGOUT", shadowOf(verify).getNextStartedActivity().getAction());
        TestBackend.waitFor(() -> VehicleManagerImpl.getInstance().getAllVehicles() == null);
    }

    @Test
    public void changeAsksOldPinThenNewOneTwice() {
        Activity change = Robolectric.setupActivity(PinChangeActivity.class);
        PinManager.getInstance().storePin(change, "1234");
        assertEquals("Wrong PIN, please try again", enter(change, "9999"));
        // Only after the correct old PIN does the hint switch to asking for a new PIN.
        assertEquals("Choose a 4-digit PIN", enter(change, "1234"));
        assertEquals("Repeat the PIN", enter(change, "5678"));
        enter(change, "5678");
        assertTrue(change.isFinishing());
        assertTrue(PinManager.getInstance().checkPin(change, "5678"));
        // The new PIN replaces the old one, so the old PIN no longer matches.
        assertFalse(PinManager.getInstance().checkPin(change, "1234"));
    }
}
