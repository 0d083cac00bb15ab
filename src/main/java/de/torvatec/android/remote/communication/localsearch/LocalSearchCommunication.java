package de.torvatec.android.remote.communication.localsearch;

import android.content.Context;
import android.net.Uri;

import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;
import de.torvatec.android.remote.model.dto.LocalSearchResultList;
import de.torvatec.android.remote.model.dto.Poi;

/**
 * Searches places around a position (GET pois/search); the result goes into the model and to the
 * listeners.
 */
public class LocalSearchCommunication extends ListenerHttpCommunication<LocalSearchListener> {

    public LocalSearchCommunication(Context context) {
        super(context);
    }

    /**
     * @param radius the radius around the position, in km
     */
    public void search(String query, double latitude, double longitude, int maxResults, double radius) {
        startRequestThread(new Thread(new LocalSearchTask(this, query, latitude, longitude, maxResults, radius), "Local search thread"));
    }

    String encodeQuery(String query) {
        return Uri.encode(query);
    }

    void notifyEmptyResponse() {
        notifyError(new CommunicationError("empty response", "unknown", "The local search returned no data"));
    }

    void onSearchFinished(String query) {
        getHandler().post(new NotifyLocalSearchTask(this, query, getModel().getLocalSearchResult()));
    }

    /**
     * The Chinese environments deliver coordinates in the offset datum GCJ-02 that maps in China
     * must use; they are turned back into WGS-84, which the rest of the app works with.
     */
    void processChinaResults(LocalSearchResultList results) {
        for (Poi poi : results.getResults()) {
            double[] offset = gcj02Offset(poi.getLatitude(), poi.getLongitude());
            poi.setLatitude(poi.getLatitude() - offset[0]);
            poi.setLongitude(poi.getLongitude() - offset[1]);
        }
    }

    /**
     * The GCJ-02 shift, in degrees of latitude and longitude, at a WGS-84 position (published
     * approximation; using it at the shifted position is accurate to a few metres).
     */
    private static double[] gcj02Offset(double latitude, double longitude) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double wave = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + wave
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + wave
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = latitude / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        return new double[] {
                dLat * 180.0 / (a * (1 - ee) / (magic * sqrtMagic) * Math.PI),
                dLon * 180.0 / (a / sqrtMagic * Math.cos(radLat) * Math.PI) };
    }
}
