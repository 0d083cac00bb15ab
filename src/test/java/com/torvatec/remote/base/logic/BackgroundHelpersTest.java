/*
 * Exercises three background helpers under Robolectric: a singleton motion monitor fed by vehicle
 * status loaded from the test backend, a binder that connects to several local services at once,
 * and the push service that the application starts on launch. The motion test needs a logged-in
 * backend session and both demo vehicles in the cache before any status is loaded. The binder test
 * maps each service class to a local binder on the shadow application, so bind requests succeed
 * inside the test runtime.
 */
package com.torvatec.remote.base.logic;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.torvatec.remote.TestBackend;
import com.torvatec.remote.notification.logic.PushNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.communication.oauth.OAuthClient;
import de.torvatec.android.remote.model.cache.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Motion monitor, service binding helper and the push service's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Minimal bound service; its null onBind result is not what the binder receives, because the
     * test registers a LocalBinder for this class on the shadow application.
     */
    public static class EchoService extends Service implements BoundService<EchoService> {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Separate subclass so the binder has a second service class to connect and look up on its
     * own.
     */
    public static class OtherService extends EchoService {
    }

    @Test
    public void motionMonitorTellsListenersOfMovingAndParked() throws Exception {
        TestBackend.start();
        OAuthClient.login(app, TestBackend.USER, TestBackend.PASSWORD);
        final DataManager data = DataManager.getInstance(app);
        // The vehicle list is fetched only when the CONV vehicle is not already cached, and the
        // test then waits for it to appear.
        if (data.getVehicleByVin(RefreshServicesTest.CONV) == null) {
            VehicleManagerImpl.getInstance().requestAllVehicles(true);
            TestBackend.waitFor(() -> data.getVehicleByVin(RefreshServicesTest.CONV) != null);
        }
        // Loading the PHEV status first leaves the monitor reporting not in motion, as the next
        // assertion requires; the backend's CONV status later counts as moving.
        loadStatus(RefreshServicesTest.PHEV);
        VehicleInMotionMonitor monitor = VehicleInMotionMonitor.getInstance();
        assertFalse(monitor.isInMotion());

        final List<Boolean> heard = new ArrayList<Boolean>();
        VehicleMotionListener listener = heard::add;
        monitor.addListener(listener);
        loadStatus(RefreshServicesTest.CONV);
        // Registration and the CONV load together produce two notifications, fixed by the final
        // assertion as false followed by true.
        TestBackend.waitFor(() -> heard.size() == 2);
        assertTrue(monitor.isInMotion());
        loadStatus(RefreshServicesTest.PHEV);
        TestBackend.waitFor(() -> heard.size() == 3);
        monitor.removeListener(listener);
        assertEquals(Arrays.asList(false, true, false), heard);
    }

    /**
     * Selects the VIN, clears its status to null, requests status for the selected vehicle and
     * waits for a fresh one; clearing first keeps a stale status from ending the wait early.
     */
    private void loadStatus(String vin) throws Exception {
        final DataManager data = DataManager.getInstance(app);
        data.setSelectedVin(vin);
        data.getSelectedVehicle().setVehicleStatus(null);
        VehicleManagerImpl.getInstance().requestVehicleStatus(true, null, null);
        TestBackend.waitFor(() -> data.getVehicleByVin(vin).getVehicleStatus() != null);
    }

    @Test
    public void serviceBinderBindsReportsAndUnbinds() {
        EchoService echo = Robolectric.buildService(EchoService.class).create().get();
        OtherService other = Robolectric.buildService(OtherService.class).create().get();
        for (Service service : new Service[] {echo, other}) {
            // Without this mapping the shadow has no binder to hand back, so no connection would
            // ever be reported.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service.getClass()),
                    new ComponentName(app, service.getClass()), new LocalBinder<Service>(service));
        }
        final List<String> calls = new ArrayList<String>();
        ServiceBinder binder = ServiceBinder.bind(app, EchoService.class, OtherService.class)
                .addCallbacks(b -> calls.add("connected"), b -> calls.add("disconnected"));
        // Binding is queued on the main looper, so nothing counts as connected until the looper is
        // idled.
        assertFalse(binder.isAllConnected());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binder.isAllConnected());
        assertSame(echo, binder.getService(EchoService.class));
        assertSame(other, binder.getService(OtherService.class));
        // A callback added after connection runs at once, which is why "late" directly follows
        // "connected".
        binder.whenConnected(b -> calls.add("late"));
        assertEquals(Arrays.asList("connected", "late"), calls);

        binder.unbind();
        assertEquals(Arrays.asList("connected", "late", "disconnected"), calls);
        // Exactly one unbound connection is recorded, although two services were bound.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // After unbind the binder rejects further state queries with IllegalStateException.
        try {
            binder.isAllConnected();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void pushServiceStartsWithAppAndStopsAtTerminate() {
        // Nothing in this test starts a service, so the first queued start comes from the
        // application's own creation; onTerminate must queue the matching stop.
        assertEquals(PushNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        app.onTerminate();
        assertEquals(PushNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
