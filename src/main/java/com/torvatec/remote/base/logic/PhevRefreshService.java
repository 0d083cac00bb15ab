/*
 * Started, unbindable service that runs PhevRefreshTask immediately and then every 60 seconds on a
 * single-thread scheduler, while listening for screen on and off and for a logout broadcast.
 * onCreate creates the executor and receivers and sets the running flag. onStartCommand stores the
 * StateManager and schedules the task once per instance. onDestroy unregisters the receivers and
 * shuts the executor down. Unlike the combustion variant, it uses no location.
 */
package com.torvatec.remote.base.logic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.communication.state.StateManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PhevRefreshService extends Service {

    /**
     * Read by PhevRefreshTask before each run; set to true in onCreate.
     */
    static boolean running;
    static StateManager stateManager;
    /**
     * Replaced in each onCreate, because a shut-down executor cannot be reused.
     */
    private static ScheduledExecutorService refreshExecutor;
	/**
	 * Per instance; non-null after the first onStartCommand, so repeated starts do not add
	 * schedules.
	 */
	private ScheduledFuture<?> refreshFuture;
    private BroadcastReceiver screenReceiver;
    private BroadcastReceiver logoutReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only.
        return null;
    }


    @Override
	public void onDestroy() {

        // unregister receiver
        unregisterReceiver(screenReceiver);
        // Both receivers are removed the same way they were registered, before the executor is
        // shut down with shutdownNow, which interrupts a running refresh and cancels future ones.
        RemoteBroadcaster.unregisterReceiver(getApplicationContext(), logoutReceiver);

		// stop refresh thread
		refreshExecutor.shutdownNow();
		Log.d("PhevRefreshService", "Service destroyed");
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate(); // always call first!
		Log.d("PhevRefreshService", "Service created!");

        // create refresh thread
        refreshExecutor = Executors.newSingleThreadScheduledExecutor();
        running = true;

        // Listen to screen on / off events
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new PhevScreenReceiver(this);
        // Screen on and off broadcasts are delivered only to receivers registered at runtime.
        registerReceiver(screenReceiver, screenFilter);

        // Handle Logout
        IntentFilter logoutFilter = new IntentFilter("com.torvatec.remote.Logout");
        logoutReceiver = new PhevLogoutReceiver(this);
        RemoteBroadcaster.registerReceiver(getApplicationContext(), logoutReceiver, logoutFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("PhevRefreshService", "PhevRefreshService gestartet!");
        // Set on every start, before the first run is scheduled. PhevRefreshTask reads it before
        // each run to check isPaused.
        stateManager = StateManager.getInstance(getApplicationContext());
		
		// Example: a second startService call on the same instance finds refreshFuture set and
		// only refreshes stateManager.
		if (refreshFuture == null) {
			refreshFuture = refreshExecutor.scheduleAtFixedRate(createRefreshTask(), 0, 60, TimeUnit.SECONDS);
		}

		// start not_sticky service
		return START_NOT_STICKY;
	}

	/**
	 * Returns a new PhevRefreshTask for each schedule.
	 */
	private static Runnable createRefreshTask() {
		return new PhevRefreshTask();
	}




}
