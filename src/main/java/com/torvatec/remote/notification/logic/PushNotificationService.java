package com.torvatec.remote.notification.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when the app starts and stopped when it terminates (BaseApplication). It keeps no
 * push registration of its own yet.
 */
public class PushNotificationService extends Service {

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
