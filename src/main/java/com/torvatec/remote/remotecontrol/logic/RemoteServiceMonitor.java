package com.torvatec.remote.remotecontrol.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that watches running remote actions; it is stopped when the vehicle changes.
 */
public class RemoteServiceMonitor extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
