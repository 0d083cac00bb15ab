// Stand-in for the map SDK's geocoder: searches with Android's Geocoder (its listener calls from
// Android 13 on, else the blocking calls on a worker thread) and hands the first address found to
// the listener.
package com.bmwmap.api.services;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import java.io.IOException;
import java.util.List;

public class GeoCoder {

    private final Geocoder geocoder;
    private OnGeoCoderListener listener;

    public GeoCoder(Context context) {
        this.geocoder = new Geocoder(context);
    }

    public void setOnGeoCoderListener(OnGeoCoderListener listener) {
        this.listener = listener;
    }

    /** Searches the position of an address text; the result goes to onGeocodeSearched. */
    public void getFromLocationNameAsyn(final String text, final int maxResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, maxResults, new Result(true));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(true, geocoder.getFromLocationName(text, maxResults));
                } catch (IOException e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    /** Searches the address of a position; the result goes to onAddressEncoded. */
    public void getFromLocationAsyn(final double lat, final double lon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(lat, lon, 1, new Result(false));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(false, geocoder.getFromLocation(lat, lon, 1));
                } catch (IOException e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    private void deliver(boolean textSearch, List<Address> addresses) {
        Address first = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        if (textSearch) {
            listener.onGeocodeSearched(first);
        } else {
            listener.onAddressEncoded(first);
        }
    }

    /** Result of a listener search (Android 13 on). */
    private class Result implements Geocoder.GeocodeListener {

        private final boolean textSearch;

        Result(boolean textSearch) {
            this.textSearch = textSearch;
        }

        @Override
        public void onGeocode(List<Address> addresses) {
            deliver(textSearch, addresses);
        }

        @Override
        public void onError(String errorMessage) {
            listener.onFailure(new IOException(errorMessage));
        }
    }
}
