/*
 * Drives both refresh services and their tasks against the test backend and checks what they
 * produce through one shared event list. Vehicle status and charging profile listeners and a local
 * broadcast receiver all append short strings to that list, and expect() waits until the given
 * strings appear in any order. Each test logs in with polling unpaused in setUp, and tearDown
 * unregisters the listeners so later tests see no stray events. Static fields of the services
 * (running flags, state manager, location settings) are set directly to steer the tasks without a
 * full service start.
 */
package com.torvatec.remote.base.logic;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.torvatec.remote.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.communication.chargingprofile.ChargingProfileListener;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.oauth.OAuthClient;
import de.torvatec.android.remote.communication.state.StateManager;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusObserverAdapter;
import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.ChargingProfileData;
import de.torvatec.android.remote.model.dto.VehicleStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refresh services: polling, phone location, manual refresh, forced logout, paused and stopped checks. */
@RunWith(RobolectricTestRunner.class)
public class RefreshServicesTest {

    /**
     * Backend vehicles used throughout: PHEV is polled by PhevRefreshService and CONV by
     * CombustionRefreshService; BackgroundHelpersTest reuses both VINs.
     */
    static final String PHEV = "TVT0DEMO000000001";
    static final String CONV = "TVT0DEMO000000002";
    /**
     * Action of the broadcast expected once the vehicle list has loaded.
     */
    static final String ALL_VEHICLES = "com.torvatec.remote.AllVehicles";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because listeners append from request threads while waitFor reads the list on
     * the test thread.
     */
    private final List<String> got = new CopyOnWriteArrayList<String>();
    private boolean invalidToken;

    private final VehicleStatusObserverAdapter statusListener = new VehicleStatusObserverAdapter() {
        @Override
        public void onVehicleStatus(VehicleStatus status, boolean isCached) {
            // Records the VIN and position status, e.g. CONV's VIN followed by TOO_FAR_AWAY, with
            // " cached" added when the status came from the cache.
            got.add(status.getVin() + " " + status.getPosition().getPositionStatus() + (isCached ? " cached" : ""));
        }
    };
    private final ChargingProfileListener profileListener = new ChargingProfileListener() {
        public void onChargingProfile(ChargingProfileData.ChargingProfile profile, boolean isCached) {
            got.add(isCached ? "cached profile" : "profile");
        }

        public void onError(CommunicationError error) {
        }
    };
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // getBooleanExtra defaults to true here, so " offline" is appended unless the
            // broadcast sets the extra to false; the expected strings carry no suffix.
            got.add(intent.getAction() + (intent.getBooleanExtra("com.torvatec.remote.offline", true) ? " offline" : ""));
        }
    };

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        OAuthClient.login(app, TestBackend.USER, TestBackend.PASSWORD);
        // Reset to unpaused because a paused state left by another test would stop every poll.
        StateManager.getInstance(app).setPaused(false);
        VehicleManagerImpl.getInstance().registerVehicleStatusListener(statusListener);
        VehicleManagerImpl.getInstance().registerChargingProfileListener(profileListener);
        IntentFilter filter = new IntentFilter(ALL_VEHICLES);
        filter.addAction("com.torvatec.remote.LastTrip");
        filter.addAction("com.torvatec.remote.AllTrips");
        // One receiver covers the vehicle list and both trip actions on the local broadcast
        // manager.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        VehicleManagerImpl.getInstance().unregisterVehicleStatusListener(statusListener);
        VehicleManagerImpl.getInstance().unregisterChargingProfileListener(profileListener);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    @Test
    public void phevServicePollsVehiclesStatusProfileAndTrips() throws Exception {
        select(PHEV);
        ServiceController<PhevRefreshService> service = Robolectric.buildService(PhevRefreshService.class,
                new Intent(app, PhevRefreshService.class)).create().startCommand(0, 1);
        // One poll cycle must yield the vehicle list broadcast, a fresh OK status for the PHEV, a
        // fresh profile and both trip broadcasts.
        expect(ALL_VEHICLES, PHEV + " OK", "profile", "com.torvatec.remote.LastTrip", "com.torvatec.remote.AllTrips");
        service.destroy();
    }

    @Test
    public void combustionServiceSendsPhoneLocationAndRefreshesOnDemand() throws Exception {
        select(CONV);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ServiceController<CombustionRefreshService> service = Robolectric.buildService(CombustionRefreshService.class,
                new Intent(app, CombustionRefreshService.class)).create().startCommand(0, 1);
        // A manual refresh before the first location sends nothing.
        service.get().refreshVehicleStatus();
        shadowOf(locationManager).simulateLocation(location(52.52, 13.40));
        // The first fix lies far from the car, so the status sent with it comes back as
        // TOO_FAR_AWAY.
        expect(ALL_VEHICLES, CONV + " TOO_FAR_AWAY");
        // Advances the main looper clock by 61 seconds before the next fix is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(locationManager).simulateLocation(location(48.1507, 11.5691));
        shadowOf(Looper.getMainLooper()).idle();
        // With a fix near the car now known, the manual refresh gets an OK status.
        service.get().refreshVehicleStatus();
        expect(CONV + " OK");
        service.destroy();

        // A start that finds the shared provider already running polls from its next location.
        got.clear();
        CombustionRefreshService.locationProvider = null;
        service = Robolectric.buildService(CombustionRefreshService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(locationManager).simulateLocation(location(52.52, 13.40));
        expect(ALL_VEHICLES, CONV + " TOO_FAR_AWAY");
        service.destroy();
    }

    @Test
    public void logoutBroadcastForcesLogoutFromEitherService() throws Exception {
        // Each service is only created, not started, so just its reaction to the logout broadcast
        // is checked.
        forcedLogout(Robolectric.buildService(PhevRefreshService.class).create());
        // The forced logout drops the access token, so the second service needs a fresh login.
        OAuthClient.login(app, TestBackend.USER, TestBackend.PASSWORD);
        forcedLogout(Robolectric.buildService(CombustionRefreshService.class).create());
    }

    @Test
    public void refreshTasksRequestNothingWhilePausedOrStopped() throws Exception {
        // The tasks run directly without a service, so the static state manager fields are set by
        // hand, and location is switched off for the combustion task.
        PhevRefreshService.stateManager = StateManager.getInstance(app);
        CombustionRefreshService.stateManager = StateManager.getInstance(app);
        CombustionRefreshService.locationEnabled = false;
        for (Runnable task : new Runnable[] {new PhevRefreshTask(), new CombustionRefreshTask()}) {
            // Running but paused starts no request, stopped and unpaused starts none either, and
            // only running and unpaused starts at least one.
            assertEquals(0, requestsStarted(task, true, true));
            assertEquals(0, requestsStarted(task, false, false));
            assertTrue(requestsStarted(task, true, false) > 0);
        }
        // Lets the started requests finish so their threads and events do not spill into the next
        // test.
        TestBackend.waitFor(() -> requestThreads().isEmpty());
    }

    /**
     * Fetches the vehicle list only when the VIN is not cached, selects the VIN and clears the
     * events so the list load does not satisfy later expectations.
     */
    private void select(String vin) throws Exception {
        final DataManager data = DataManager.getInstance(app);
        if (data.getVehicleByVin(vin) == null) {
            VehicleManagerImpl.getInstance().requestAllVehicles(true);
            expect(ALL_VEHICLES);
        }
        data.setSelectedVin(vin);
        got.clear();
    }

    private void expect(String... events) throws Exception {
        // containsAll ignores order and extra entries, so several events arriving in any sequence
        // satisfy one call.
        TestBackend.waitFor(() -> got.containsAll(Arrays.asList(events)));
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Each fix carries current wall-clock and elapsed-realtime timestamps.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void forcedLogout(ServiceController<? extends Service> service) throws Exception {
        invalidToken = false;
        RemoteBroadcaster.sendLogout(app);
        TestBackend.waitFor(() -> {
            // Drains every queued activity start; a drained intent is gone, so the INVALID_TOKEN
            // sighting is accumulated in a field across polls.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                invalidToken |= "INVALID_TOKEN".equals(next.getAction());
            }
            // The wait ends only once the token screen was started and no request thread is left.
            return invalidToken && requestThreads().isEmpty();
        });
        assertNull(OAuthClient.getAccessToken());
        service.destroy();
    }

    private int requestsStarted(Runnable task, boolean running, boolean paused) {
        // Both services' static flags are set since each task reads its own service's flag.
        PhevRefreshService.running = running;
        CombustionRefreshService.running = running;
        StateManager.getInstance(app).setPaused(paused);
        synchronized (OAuthClient.class) {
            Set<Thread> before = requestThreads();
            task.run();
            Set<Thread> started = requestThreads();
            // Threads present after the run but not before count as started by the task, e.g. {a}
            // before and {a, b} after gives 1.
            started.removeAll(before);
            // Paused is reset before returning so the next call and later tests start unpaused.
            StateManager.getInstance(app).setPaused(false);
            return started.size();
        }
    }

    private static Set<Thread> requestThreads() {
        Set<Thread> threads = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Request threads are recognised only by a name ending in " thread".
            if (thread.getName().endsWith(" thread")) {
                threads.add(thread);
            }
        }
        return threads;
    }
}
