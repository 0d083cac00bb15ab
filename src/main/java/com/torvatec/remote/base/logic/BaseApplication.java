/*
 * Application subclass that prepares app-wide services before any other component runs. The
 * constructor passes a log file name and a build package to L. attachBaseContext installs
 * MultiDex. onCreate initializes the config provider, the vehicle manager's communication manager,
 * the push notification service and CDCommunication, and logs a startup banner. It then installs
 * an AppUncaughtExceptionHandler built around the previous default handler, and onTerminate stops
 * the push service.
 */
package com.torvatec.remote.base.logic;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.torvatec.remote.notification.logic.PushNotificationService;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.L;
import de.torvatec.android.communicate.CDCommunication;
import de.torvatec.android.remote.communication.config.ConfigProvider;

/**
 * Logging and other work that should be done at startup goes here.
 *
 */
public class BaseApplication extends Application{

	public BaseApplication() {
		L.setLogFileName("bmw_phev.log");
		L.setBuildPackage("com.torvatec.remote");		
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install needs the base context, so it must follow super.attachBaseContext and
		// run before any class outside the primary dex is used.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ConfigProvider.getInstance(getApplicationContext()).initialize();
		VehicleManagerImpl.getInstance().initCommunicationManager(this);
		startService(new Intent(this, PushNotificationService.class));
        CDCommunication.init(getApplicationContext());
		logStartup();

		// The current default handler is read before the replacement is installed, because reading
		// it afterwards would return the new handler itself.
		Thread.UncaughtExceptionHandler defaultUEH = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtExceptionHandler(this, defaultUEH));
	}

	/*
	 * some basic info in log file
	 */
	private void logStartup() {
		L.info("", "*************************** MyBmwRemote Started ***************************");
		L.info("", " Version: %s", "4.0.2.ECE");
		L.info("", "");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		stopService(new Intent(this, PushNotificationService.class));
	}


}
