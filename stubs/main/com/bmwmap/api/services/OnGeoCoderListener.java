// Stand-in for the map SDK's geocoder listener: receives the results of GeoCoder's searches.
package com.bmwmap.api.services;

import android.location.Address;

public interface OnGeoCoderListener {

    /** Result of a position-to-address search; null when nothing was found. */
    void onAddressEncoded(Address address);

    /** Result of a text-to-position search; null when nothing was found. */
    void onGeocodeSearched(Address address);

    /** The search failed. */
    void onFailure(Exception e);
}
