/*
 * Tests the login API against the test backend, with two recording listeners that turn each
 * callback into a string in their own list. setUp starts the backend, clears any token so each
 * test begins logged out, fetches the API with one listener and adds both, and tearDown removes
 * them again. The tests cover a failed login, a cancel before any login, listener add and remove,
 * logout clearing the model, the offline notice and the support list.
 */
package de.torvatec.android.remote.communication.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvatec.remote.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;
import de.torvatec.android.remote.communication.oauth.OAuthClient;
import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.AccountSupportList;

import static com.torvatec.remote.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login API: login, errors, cancel, listeners, logout with data cleared, offline, support list.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHttpCommunicationTest {

    final Context app = RuntimeEnvironment.getApplication();
    final List<String> events = new CopyOnWriteArrayList<String>();
    final List<String> other = new CopyOnWriteArrayList<String>();
    /**
     * This listener is passed to getInstance and added again in setUp; the first test checks it
     * still hears each login once.
     */
    final LoginListener listener = recorder(events);
    final LoginListener otherListener = recorder(other);
    LoginApi api;

    /**
     * Maps each callback to a string: "list" plus the market count, "in", "out", or the error's
     * code.
     */
    public static LoginListener recorder(List<String> events) {
        return new LoginListener() {
            public void onSupportListLoaded(AccountSupportList list) { events.add("list" + list.getMarketList().size()); }
            public void onLoggedIn() { events.add("in"); }
            public void onLoggedOut() { events.add("out"); }
            public void onError(CommunicationError error) { events.add(error.getErrorCode()); }
        };
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        OAuthClient.clearToken();
        api = LoginHttpCommunication.getInstance(app, listener);
        api.addListener(listener);
        api.addListener(otherListener);
    }

    @After
    public void tearDown() {
        // Removes both listeners so they stop recording once the test ends.
        api.removeListener(listener);
        api.removeListener(otherListener);
    }

    @Test
    public void logsInOnceRejectsWrongPasswordAndSurvivesEarlierCancel() throws Exception {
        api.login(TestBackend.USER, "wrong", false);
        // A wrong password is reported as "401 - unauthorized" and leaves no token.
        waitFor(() -> events.contains("401 - unauthorized"));
        assertNull(OAuthClient.getAccessToken());
        // Cancelling while no login runs still sets the flag, and the login that follows must
        // succeed regardless.
        api.cancelLogin();
        assertTrue(OAuthClient.loginCancelled);
        api.login(TestBackend.USER, TestBackend.PASSWORD, false);
        waitFor(() -> other.contains("in"));
        // Although this listener was registered twice, it records "in" only once.
        assertEquals(1, Collections.frequency(events, "in"));
        api.removeListener(listener);
        api.login(TestBackend.USER, TestBackend.PASSWORD, false);
        // After removal only the other listener hears the second login.
        waitFor(() -> Collections.frequency(other, "in") == 2);
        assertEquals(1, Collections.frequency(events, "in"));
    }

    @Test
    public void logoutClearsAccountDataAndTellsListeners() throws Exception {
        DataManager model = DataManager.getInstance(app);
        model.resetAll();
        // Logs in with true; the test then waits until the model holds vehicles.
        api.login(TestBackend.USER, TestBackend.PASSWORD, true);
        waitFor(() -> model.getVehicles() != null);
        model.setSelectedVin("TVT0DEMO000000001");
        api.logout();
        // Logout must both tell listeners and drop the token before the model is checked.
        waitFor(() -> events.contains("out") && OAuthClient.getAccessToken() == null);
        assertNull(model.getVehicles());
        // Logout clears the selected VIN as well as the vehicles.
        assertNull(model.getSelectedVin());
    }

    @Test
    public void reportsGoingOfflineAndLoadsSupportList() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // updateOnlineState is private in the base class, so it is reached by reflection.
        Method update = SslBaseHttpCommunication.class.getDeclaredMethod("updateOnlineState");
        update.setAccessible(true);
        // With no active network the next update sees the device offline; the network is then
        // restored and updated again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        update.invoke(api);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        update.invoke(api);
        // Going offline is reported through onError with the code "offline".
        waitFor(() -> events.contains("offline"));
        ((LoginHttpCommunication) api).context.deleteFile("PasswordResetHelp.json");
        api.fetchSupportList();
        // A 4-market and a 5-market list are both delivered, and the cache ends up holding the
        // 5-market list.
        waitFor(() -> events.contains("list4") && events.contains("list5"));
        assertEquals(5, ((LoginHttpCommunication) api).readCache().getMarketList().size());
    }
}
