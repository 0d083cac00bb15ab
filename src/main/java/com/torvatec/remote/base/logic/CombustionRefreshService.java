/*
 * Started, unbindable service that polls vehicle data every 60 seconds on a single-thread
 * scheduler. onCreate creates the executor, sets the running flag and registers the screen and
 * logout receivers. onStartCommand captures the StateManager and then either waits for a first
 * location through CombustionLocationListener or schedules CombustionRefreshTask directly. The
 * static fields are shared with that task, the listener and the receivers, so onCreate must run
 * before onStartCommand, which the Android service lifecycle ensures. onDestroy unregisters
 * everything and shuts the executor down.
 */
package com.torvatec.remote.base.logic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.torvatec.remote.display.VehicleStatusHelper;
import com.torvatec.remote.map.location.LocationListener;
import com.torvatec.remote.map.location.LocationProvider;
import com.torvatec.remote.map.location.LocationProviderFactory;
import com.torvatec.remote.remotecontrol.ui.AbstractRemoteProgressView;
import com.torvatec.remote.remotecontrol.ui.VehicleRefreshable;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.communication.state.StateManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CombustionRefreshService extends Service implements VehicleRefreshable {

    /**
     * Replaced by a new executor in each onCreate; CombustionLocationListener also schedules on
     * it.
     */
    static ScheduledExecutorService refreshExecutor;
    /**
     * Set to true in onCreate; CombustionRefreshTask skips all requests while it is false.
     */
    static boolean running;
    /**
     * Fetched only while null, so one provider outlives individual service instances.
     */
    static LocationProvider locationProvider;
    static boolean locationEnabled;
    static StateManager stateManager;
    /**
     * Non-null once a schedule exists; both onStartCommand and CombustionLocationListener check it
     * so that no second schedule is created.
     */
    ScheduledFuture<?> refreshFuture;
    private BroadcastReceiver screenReceiver;
    private BroadcastReceiver logoutReceiver;
    private LocationListener locationListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only ever started.
        return null;
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        RemoteBroadcaster.unregisterReceiver(getApplicationContext(), logoutReceiver);

        if (locationListener != null) {
            // locationListener is set only when this instance fetched the provider, hence the null
            // check.
            locationProvider.removeListener(locationListener);
        }

        Log.d("CombustionService", "Service destroyed");
        // shutdownNow interrupts a running refresh and drops pending runs, and the shut-down
        // executor cannot be reused, which is why onCreate always makes a new one.
        refreshExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate(); // always call first!
        Log.d("CombustionService", "Combustion Service created!");
        refreshExecutor = Executors.newSingleThreadScheduledExecutor();
        running = true;

        // Listen to screen on / off events
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenStateReceiver(this);
        // Screen on and off broadcasts reach only receivers registered at runtime, so this
        // registration lives in code.
        registerReceiver(screenReceiver, screenFilter);

        // Handle Logout
        IntentFilter logoutFilter = new IntentFilter("com.torvatec.remote.Logout");
        logoutReceiver = new CombustionLogoutReceiver(this);
        // Registered through RemoteBroadcaster, so onDestroy must unregister it the same way.
        RemoteBroadcaster.registerReceiver(getApplicationContext(), logoutReceiver, logoutFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d("CombustionService", "CombustionService gestartet!");
        // CombustionRefreshTask reads this before every request to check isPaused, so it is set
        // before the first run is scheduled.
        stateManager = StateManager.getInstance(getApplicationContext());
        locationEnabled = !VehicleStatusHelper.isLscSupported(); // get LSC state
        // Example: on the first start with LSC unsupported, the provider is fetched and the
        // listener is attached, and polling begins on the first fetch. A later start, or a new
        // instance while the static provider is still set, takes the else branch and schedules at
        // once if nothing is scheduled yet.
        if (locationEnabled && locationProvider == null) {
            locationProvider = LocationProviderFactory.getInstance(getApplicationContext()).getProvider();
            if (!locationProvider.isStarted()) {
                locationProvider.start();
            }
            // Also when another component started the shared provider, polling waits for its next
            // location.
            locationListener = new CombustionLocationListener(this);
            locationProvider.addListener(locationListener);
            // Registered only in the location branch, where this service can supply coordinates.
            AbstractRemoteProgressView.setRefreshable(this);
        }else {
            if (refreshFuture == null) {
                refreshFuture = refreshExecutor.scheduleAtFixedRate(createRefreshTask(), 0, 60, TimeUnit.SECONDS);
            }
        }


        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is explicitly started again.
        return START_NOT_STICKY;
    }

    /**
     * Static, so CombustionLocationListener can create the same task type without holding a task
     * instance.
     */
    static Runnable createRefreshTask() {
        return new CombustionRefreshTask();
    }

    /* methods override from VehicleRefreshable */


    @Override
    public void refreshVehicleStatus() {
        // No request is sent while the state manager reports paused or before a location is known.
        if (!StateManager.getInstance(getApplicationContext()).isPaused()
                && locationProvider.getLastLocation() != null) {
            // The first argument is true, matching the periodic task's requests, and the
            // coordinates come from the provider's last fix.
            VehicleManagerImpl.getInstance().requestVehicleStatus(
                    true,
                    locationProvider.getLastLocation().getLatitude(),
                    locationProvider.getLastLocation().getLongitude());
        }
    }
}
