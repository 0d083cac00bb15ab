/*
 * Tests the application start and the launcher. The first test checks that the configuration
 * environment exists and the push service starts. It then runs onCreate again, after installing a
 * recording default crash handler and granting READ_CONTACTS, and checks that a crash is passed on
 * to that recorder and that the contact service also starts. Finally it checks that onTerminate
 * stops the push service. The second test drives StartupActivity through its permission request
 * into the login screen. startedServices drains Robolectric's queue of started services, so each
 * call sees only the services started since the previous call.
 */
package com.torvatec.remote;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.torvatec.remote.base.logic.BaseApplication;
import com.torvatec.remote.base.ui.commonwidgets.StartupActivity;
import com.torvatec.remote.login.ui.LoginActivity;
import com.torvatec.remote.notification.logic.PushNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.torvatec.android.communicate.surveillance.ContactChangeService;
import de.torvatec.android.remote.communication.config.ConfigProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App start: configuration, push and contact services, the chained crash handler, the stop at terminate, and the
 * launcher's permission request.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsServicesAndChainsCrashHandler() {
        // Robolectric has already run the application's onCreate once before the test body. The
        // check at 903 therefore sees the push service from that first run and empties the queue.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertNotNull(ConfigProvider.getEnvironment(app));
        assertTrue(startedServices(app).contains(PushNotificationService.class.getName()));

        // A one-element array is used because the lambda may capture only effectively final locals
        // but still needs to store the throwable.
        final Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before onCreate runs again, so the handler the app sets up finds this recorder
        // as the previous default and can chain to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        // Granted before the second onCreate so this run can start the contact service, which 919
        // expects.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        try {
            app.onCreate();
            Throwable crash = new RuntimeException();
            // Calls whatever handler onCreate installed. assertSame proves that this exact
            // throwable reached the recorder.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passedOn[0]);
        } finally {
            // Restores the earlier handler even when an assertion fails, so later tests keep the
            // JVM's normal crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The queue was emptied at 903, so this list holds only the services started by the second
        // onCreate.
        List<String> services = startedServices(app);
        assertTrue(services.contains(PushNotificationService.class.getName()));
        assertTrue(services.contains(ContactChangeService.class.getName()));

        app.onTerminate();
        assertEquals(PushNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void launcherAsksForLocationAndContactsThenOpensLoginAndWatchesContacts() {
        Application app = RuntimeEnvironment.getApplication();
        // Empties the queue so the check at 936 sees only services started by the permission flow.
        startedServices(app);
        StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(startup).getLastRequestedPermission();
        assertEquals("[android.permission.ACCESS_FINE_LOCATION, android.permission.READ_CONTACTS]", Arrays.toString(request.requestedPermissions));
        assertFalse(startup.isFinishing());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[2] holds two zeros, and 0 is PERMISSION_GRANTED, so both permissions are
        // answered as allowed.
        startup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        assertEquals(LoginActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(startedServices(app).contains(ContactChangeService.class.getName()));

        // The permissions were granted at 933, so a second launch requests nothing and goes
        // straight to login.
        startup = Robolectric.setupActivity(StartupActivity.class);
        assertNull(shadowOf(startup).getLastRequestedPermission());
        assertEquals(LoginActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> startedServices(Application app) {
        List<String> names = new ArrayList<String>();
        // getNextStartedService removes each intent as it returns it, and returns null once the
        // queue is empty.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }
}
