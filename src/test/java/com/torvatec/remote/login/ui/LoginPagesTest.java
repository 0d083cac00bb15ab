/*
 * Covers the pages reached from the credential page: account creation by phone, forgot password
 * and the sign-up form, plus how LoginActivity opens without a session or with an INVALID_TOKEN
 * intent. As in LoginFlowTest, each test starts a fresh backend and drives the activity through a
 * controller. close() stops it, expects it not to be finishing, and joins the logout thread. The
 * country-page test deletes the cached support file and records load events, so it can observe the
 * bundled list first and then the downloaded one.
 */
package com.torvatec.remote.login.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.TestBackend;
import com.torvatec.remote.base.ui.commonwidgets.PhevHeroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;
import de.torvatec.android.remote.communication.login.LoginApi;
import de.torvatec.android.remote.communication.login.LoginHttpCommunicationTest;
import de.torvatec.android.remote.communication.login.LoginListener;
import de.torvatec.android.remote.model.cache.DataManager;

import static com.torvatec.remote.login.ui.LoginFlowTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login pages 4-6 (create account by phone, forgot password, sign-up form), session-timeout dialog and login-required toast.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        login = controller.get();
    }

    private void close() throws Exception {
        controller.pause().stop();
        // After a plain stop on these pages, LoginActivity must still not be finishing.
        assertFalse(login.isFinishing());
        LoginFlowTest.awaitLogout();
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /** Waits for the country spinner to preselect the SIM's country (GB) at that position. */
    private Spinner countries(final int id, final int position, int count) throws Exception {
        // Polls until the spinner exists, has an adapter and shows the expected position. The item
        // count is checked only after that.
        TestBackend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Spinner s = (Spinner) login.findViewById(id);
                return s != null && s.getAdapter() != null && s.getSelectedItemPosition() == position;
            }
        });
        Spinner spinner = (Spinner) login.findViewById(id);
        assertEquals(count, spinner.getCount());
        return spinner;
    }

    @Test
    public void createAccountByPhoneAndForgotPasswordShowSupportOfChosenCountry() throws Exception {
        // A new user: no cached support list in the files of the login API's context.
        List<String> loads = new CopyOnWriteArrayList<String>();
        LoginListener recorder = LoginHttpCommunicationTest.recorder(loads);
        LoginApi api = CommunicationFactory.getLoginApi(RuntimeEnvironment.getApplication(), recorder);
        ((SslBaseHttpCommunication) api).context.deleteFile("PasswordResetHelp.json");
        open(null);
        // The SIM country set to "gb" decides which spinner item is preselected.
        shadowOf((TelephonyManager) login.getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        login.findViewById(R.id.createAccount).performClick();
        // The bundled list at once; the download then fills the cache and notifies the page again.
        Spinner spinner = countries(R.id.createAccount_countrySelection, 2, 5);
        TestBackend.waitFor(() -> loads.contains("list5"));
        assertEquals("+44 800 000000", text(R.id.createAccount_phoneNumber));
        assertEquals("https://help.example/gb/contact", text(R.id.createAccount_serviceUrl));
        spinner.setSelection(1);
        // Selecting index 1 switches to a number starting with +49.
        TestBackend.waitFor(() -> text(R.id.createAccount_phoneNumber).startsWith("+49"));
        login.findViewById(R.id.createAccount_phoneInteractiveLayout).performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        // Tapping the phone row dials that number, with its spaces removed in the tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+49800000000", dial.getDataString());
        spinner.setSelection(0);
        // Index 0 hides the details block.
        TestBackend.waitFor(() -> !login.findViewById(R.id.createAccount_details).isShown());
        login.onBackPressed();
        TestBackend.waitFor(shown(login, R.id.username));

        // The next page opened shows the server's list, which adds Austria.
        login.findViewById(R.id.forgotPassword).performClick();
        // The downloaded list has 6 countries, and GB moves to index 3.
        countries(R.id.forgotPassword_countrySelection, 3, 6);
        assertEquals("https://help.example/gb/password", text(R.id.forgotPassword_serviceUrl));
        login.findViewById(R.id.forgotPassword_urlInteractiveLayout).performClick();
        // Tapping the URL row opens the same address that the page displays.
        assertEquals("https://help.example/gb/password", shadowOf(login).getNextStartedActivity().getDataString());
        login.onBackPressed();
        TestBackend.waitFor(shown(login, R.id.username));
        // Removing the recorder keeps it from receiving events in later tests.
        api.removeListener(recorder);
        close();
    }

    @Test
    public void signUpFormValidatesLiveAndRegistersFreeEmail() throws Exception {
        open(null);
        login.findViewById(R.id.createAccount).performClick();
        TestBackend.waitFor(shown(login, R.id.createAccount_countrySelection));
        ViewGroup page = (ViewGroup) login.findViewById(R.id.createAccount_countrySelection).getParent();
        // The sign-up form is opened by the last child of the page that holds the country spinner.
        page.getChildAt(page.getChildCount() - 1).performClick();
        TestBackend.waitFor(shown(login, R.id.email_edit));

        EditText email = (EditText) login.findViewById(R.id.email_edit);
        email.setText("abc");
        // Calling the focus listener directly stands in for the user leaving the field, which
        // triggers validation of "abc".
        email.getOnFocusChangeListener().onFocusChange(email, false);
        TestBackend.waitFor(shown(login, R.id.email_validation_container));
        assertEquals(login.getString(R.string.SID_CE_BCD_FORM_FIELD_NOTE_EMAIL_ADDRESS), text(R.id.email_validation_text));
        email.setText(TestBackend.USER);
        // A well-formed address that is already registered gets the already-exists message once
        // the backend has answered.
        TestBackend.waitFor(() -> text(R.id.email_validation_text).equals(
                login.getString(R.string.SID_CE_COMMON_SIGNUP_ASSERTION_EMAIL_ALREADY_EXISTS)));

        EditText password = (EditText) login.findViewById(R.id.password_edit);
        EditText repeat = (EditText) login.findViewById(R.id.password_repeat_edit);
        password.setText("abcdefgh");
        TestBackend.waitFor(shown(login, R.id.password_validation_container));
        // Eight letters pass the length check but fail the character-type check.
        assertEquals(R.drawable.icon_login_correct_small, icon(R.id.password_validation_length_image));
        assertEquals(R.drawable.icon_login_incorrect_small, icon(R.id.password_validation_character_types_image));
        // "ab1ä" fails the length check and the special-character check, and the
        // disallowed-character note appears.
        password.setText("ab1ä");
        TestBackend.waitFor(shown(login, R.id.password_validation_unallowed));
        assertEquals(R.drawable.icon_login_incorrect_small, icon(R.id.password_validation_length_image));
        assertEquals(R.drawable.icon_login_incorrect_small, icon(R.id.password_validation_special_image));
        password.setText("abcd1234");
        // "abcd1234" passes every rule, so the validation block disappears.
        TestBackend.waitFor(() -> !login.findViewById(R.id.password_validation_container).isShown());
        repeat.setText("abcd1235");
        TestBackend.waitFor(shown(login, R.id.password_repeat_validation_container));
        login.findViewById(R.id.create_account_btn).performClick();
        // With the repeat field not matching, pressing create sends nothing, so the email field
        // stays enabled.
        assertTrue(email.isEnabled());
        repeat.setText("abcd1234");
        TestBackend.waitFor(() -> !login.findViewById(R.id.password_repeat_validation_container).isShown());

        // The nanoTime suffix gives an address not yet registered on each run.
        email.setText("new" + System.nanoTime() + "@example.com");
        login.findViewById(R.id.create_account_btn).performClick();
        // A valid submission disables the form while it is sent and then returns to the credential
        // page.
        assertFalse(email.isEnabled());
        TestBackend.waitFor(shown(login, R.id.username));
        close();
    }

    private int icon(int id) {
        // The shadow reports which drawable resource the image was created from.
        return shadowOf(((ImageView) login.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sessionTimeoutShowsDialogAndScreenWithoutSessionAsksForLogin() throws Exception {
        // With all data reset, the main screen finishes at once and starts login. Login then shows
        // the login-required toast and no dialog.
        DataManager.getInstance(RuntimeEnvironment.getApplication()).resetAll();
        PhevHeroActivity hero = Robolectric.buildActivity(PhevHeroActivity.class).setup().get();
        assertTrue(hero.isFinishing());
        open(shadowOf(hero).getNextStartedActivity());
        assertEquals(login.getString(R.string.SID_COMMON_MAP_LOGIN_REQUIRED), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        close();

        // Opening with the INVALID_TOKEN action shows the session-timeout dialog right away.
        open(new Intent("INVALID_TOKEN"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.SID_CE_BCD_LOGIN_AUTOLOGOUT_SESSION_TIMEOUT), shadowOf(dialog).getMessage());
        close();
    }
}
