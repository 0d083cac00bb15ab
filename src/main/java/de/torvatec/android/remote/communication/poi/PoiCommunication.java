package de.torvatec.android.remote.communication.poi;

import android.content.Context;
import android.net.Uri;

import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.GeoAddress;
import de.torvatec.android.remote.model.dto.Poi;

import java.util.List;

/**
 * The POIs stored for the account on the server: loads them (GET pois), searches them (GET pois
 * with a position, radius and text) and publishes new ones (POST pois). The account's list goes
 * into the model; lists and search matches go to the listeners.
 */
public class PoiCommunication extends ListenerHttpCommunication<PoiListener> {

    public PoiCommunication(Context context) {
        super(context);
    }

    public void requestPois() {
        startRequestThread(new Thread(new PoiRequestTask(this, HttpVerb.GET, "pois", null, false), "Poi thread"));
    }

    /**
     * @param distance the radius around the start position, in km
     * @param searchPattern text the POI's name or city contains, ignoring case
     */
    public void searchPois(GeoAddress startPosition, double distance, String searchPattern) {
        String path = "pois?lat=" + startPosition.getLatitude() + "&lon=" + startPosition.getLongitude() + "&radius=" + distance
                + "&query=" + Uri.encode(searchPattern);
        startRequestThread(new Thread(new PoiRequestTask(this, HttpVerb.GET, path, null, true), "Poi search thread"));
    }

    /**
     * Stores the POI for the account; the listeners then get the account's new list.
     */
    public void publishPoi(Poi poi) {
        startRequestThread(new Thread(new PoiRequestTask(this, HttpVerb.POST, "pois", poi, false), "Poi publish thread"));
    }

    void onPoisLoaded(List<Poi> pois, boolean isSearchResult) {
        getHandler().post(new NotifyPoisTask(this, pois, isSearchResult));
    }
}
