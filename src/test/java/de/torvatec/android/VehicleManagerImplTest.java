/*
 * Tests of the vehicle manager singleton against the test backend: selection and warm-up, status
 * and charging-profile loads, statistics broadcasts, POIs, vehicle images, and ending the session.
 * setUp clears the token, logs in, waits for a new token, empties the cached vehicles, requests
 * them again until two arrive, and then registers one receiver for five actions. The receiver
 * keeps the latest intent for each action under a short name, so tests wait on events by that
 * name. Because every request completes asynchronously, tests poll with waitFor instead of
 * asserting straight after a call. tearDown unregisters the receiver so that later tests get no
 * events from this one.
 */
package de.torvatec.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.torvatec.remote.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.RemoteCommunicationManager;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.login.LoginHttpCommunication;
import de.torvatec.android.remote.communication.oauth.OAuthClient;
import de.torvatec.android.remote.communication.poi.PoiListener;
import de.torvatec.android.remote.communication.vehicleimage.VehicleImageCommunication.VehicleImageView;
import de.torvatec.android.remote.communication.vehicleimage.VehicleImageListener;
import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.AllTripsContainer.StatisticsDataAllTrips;
import de.torvatec.android.remote.model.dto.GeoAddress;
import de.torvatec.android.remote.model.dto.LastTripContainer.StatisticsDataLastTrip;
import de.torvatec.android.remote.model.dto.Poi;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;
import de.torvatec.android.remote.model.dto.VehicleStatus.Position.PositionStatus;

import static com.torvatec.remote.TestBackend.waitFor;
import static org.junit.Assert.*;

/**
 * Vehicle data facade and API warm-up against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleManagerImplTest {

    static final String VIN1 = "TVT0DEMO000000001";
    static final String VIN2 = "TVT0DEMO000000002";
    final Context app = RuntimeEnvironment.getApplication();
    final VehicleManager manager = VehicleManagerImpl.getInstance();
    /**
     * The receiver writes this map and waitFor polls read it. It holds only the most recent intent
     * for each action.
     */
    final Map<String, Intent> events = new ConcurrentHashMap<String, Intent>();
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Strips the 20-character action prefix used in setUp, so an action ending in LastTrip is
        // stored under "LastTrip".
        public void onReceive(Context c, Intent intent) { events.put(intent.getAction().substring(20), intent); }
    };

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Clearing the token first ensures the wait below passes only on a token issued by this
        // login.
        OAuthClient.clearToken();
        LoginHttpCommunication.getInstance(app, null).login(TestBackend.USER, TestBackend.PASSWORD, false);
        waitFor(() -> OAuthClient.getAccessToken() != null);
        // Emptying the cached vehicles ensures the count of two comes from this request rather
        // than from a previous test.
        DataManager.getInstance(app).setVehicles(null);
        manager.requestAllVehicles(true);
        waitFor(() -> manager.getVehiclesCount() == 2);
        for (String action : new String[] {"AllTrips", "LastTrip", "StatisticsReset", "common.Send_Poi_To_Car", "Logout"}) {
            RemoteBroadcaster.registerReceiver(app, receiver, new IntentFilter("com.torvatec.remote." + action));
        }
    }

    @After
    public void tearDown() {
        RemoteBroadcaster.unregisterReceiver(app, receiver);
    }

    @Test
    public void selectsVehicleWarmsUpAndLoadsStatusAndChargingProfile() throws Exception {
        Vehicle phev = manager.getVehicle(VIN1);
        // Status and charging profile are cleared so that the wait can only pass once the loads
        // triggered by selection have replaced them.
        phev.setVehicleStatus(null);
        phev.setChargingProfile(null);
        // The old token is kept so the wait can prove that selecting a vehicle renews it.
        String token = OAuthClient.getAccessToken();
        manager.setSelectedVehicle(phev);
        assertEquals(VIN1, manager.getSelectedVin());
        assertSame(phev, manager.getSelectedVehicle());
        waitFor(() -> manager.getCurrentVehicleStatus() != null && manager.getCurrentChargingProfile() != null
                && OAuthClient.getAccessToken() != null && !token.equals(OAuthClient.getAccessToken()));
        assertEquals(PositionStatus.OK, manager.getCurrentVehicleStatus().getPosition().getPositionStatus());
        assertEquals(7, manager.getCurrentChargingProfile().getTimers().get(0).getDepartureTimeHours());
        assertTrue(manager.isOnlineSearchModeSupported());

        phev.setVehicleStatus(null);
        // A status request with these coordinates returns TOO_FAR_AWAY, whereas the load triggered
        // by selection returned OK.
        manager.requestVehicleStatus(true, 52.52, 13.40);
        waitFor(() -> manager.getCurrentVehicleStatus() != null);
        assertEquals(PositionStatus.TOO_FAR_AWAY, manager.getCurrentVehicleStatus().getPosition().getPositionStatus());

        // VIN2 is selected twice in a row, and after that online search mode is reported as
        // unsupported.
        manager.setSelectedVehicle(manager.getVehicle(VIN2));
        manager.setSelectedVehicle(manager.getVehicle(VIN2));
        assertFalse(manager.isOnlineSearchModeSupported());
        // The warm-ups renew the token side by side; none may end the session.
        TestBackend.join("Api warmup thread");
        waitFor(() -> true);
        assertFalse(events.containsKey("Logout"));
    }

    @Test
    public void broadcastsStatisticsSendsPoiToCarAndHandlesPois() throws Exception {
        manager.setSelectedVehicle(manager.getVehicle(VIN2));
        manager.requestLastTripData(true);
        manager.requestAllTripsData(true);
        // Both trip requests are broadcast, so the map holds exactly two entries, LastTrip and
        // AllTrips.
        waitFor(() -> events.size() == 2);
        assertEquals(54.0, ((StatisticsDataLastTrip) events.get("LastTrip")
                .getSerializableExtra("com.torvatec.remote.LastTripData")).getDistance(), 0);
        assertTrue(events.get("AllTrips").getSerializableExtra("com.torvatec.remote.AllTripsData") instanceof StatisticsDataAllTrips);
        assertFalse(events.get("AllTrips").getBooleanExtra("com.torvatec.remote.offline", true));
        // The statistics reset and the POI send each add one event, bringing the count to four.
        manager.requestResetStatisticData();
        Poi poi = new Poi(Poi.PoiType.UNDEFINED);
        // nanoTime makes the name unique, so this POI can be told apart from any published in
        // earlier runs.
        poi.setName("Test place " + System.nanoTime());
        poi.setLocation(48.1, 11.5);
        manager.sendPoiToCar(poi);
        waitFor(() -> events.size() == 4);
        assertTrue(events.get("StatisticsReset").getBooleanExtra("com.torvatec.remote.StatisticsReset_Success", false));
        assertTrue(events.get("common.Send_Poi_To_Car").getBooleanExtra("com.torvatec.remote.common.success", false));

        List<String> names = new ArrayList<String>();
        PoiListener pois = new PoiListener() {
            public void onPoisReceived(List<Poi> list, boolean isSearchResult) {
                for (Poi p : list) {
                    // Each name is prefixed with the search flag, so "trueHome" marks a search hit
                    // and "false" plus a name marks an entry from the POI list.
                    names.add(isSearchResult + p.getName());
                }
            }
            public void onError(CommunicationError error) { }
        };
        manager.registerPoiListener(pois);
        manager.searchPois(new GeoAddress(48.14, 11.58), 5, "HOME");
        waitFor(() -> !names.isEmpty());
        assertEquals("[trueHome]", names.toString());
        manager.publishPoi(poi);
        waitFor(() -> names.contains("false" + poi.getName()));
        names.clear();
        // After the list is cleared, a fresh POI request must deliver both the backend's Office
        // entry and the POI published above.
        RemoteCommunicationManager.INSTANCE.requestPois();
        waitFor(() -> names.contains("falseOffice") && names.contains("false" + poi.getName()));
        manager.unregisterPoiListener(pois);
    }

    @Test
    public void downloadsVehicleImagesByViewAndAngle() throws Exception {
        Map<String, Bitmap> images = new ConcurrentHashMap<String, Bitmap>();
        VehicleImageListener listener = (key, image) -> images.put(key, image);
        // The returned key is the VIN plus the view name, or the VIN plus the angle when the view
        // is null, as VIN1_SIDE and VIN1_90 show.
        assertEquals(VIN1 + "_SIDE", manager.downloadVehicleImage(VIN1, 40, 30, VehicleImageView.SIDE, 0, listener));
        assertEquals(VIN1 + "_90", manager.downloadVehicleImage(VIN1, 20, 10, null, 90, listener));
        waitFor(() -> images.size() == 2);
        assertEquals(40, images.get(VIN1 + "_SIDE").getWidth());
        // The cached image is the very instance that was delivered to the listener, not a copy.
        assertSame(images.get(VIN1 + "_SIDE"), manager.getVehicleImage(VIN1, VehicleImageView.SIDE, 0));
        assertSame(images.get(VIN1 + "_90"), manager.getVehicleImage(VIN1, null, 90));
    }

    @Test
    public void invalidTokenEndsSessionWithLogoutBroadcast() throws Exception {
        // The private static token is overwritten through reflection, so the next request fails.
        // That failure must broadcast Logout and clear the token.
        Field token = OAuthClient.class.getDeclaredField("accessToken");
        token.setAccessible(true);
        token.set(null, "invalid");
        manager.requestAllVehicles(true);
        waitFor(() -> events.containsKey("Logout"));
        assertNull(OAuthClient.getAccessToken());
    }
}
