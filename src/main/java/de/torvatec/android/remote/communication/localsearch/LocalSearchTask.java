/*
 * Runs one point-of-interest search on a background thread. It builds a GET URL from the query,
 * position, radius and result limit, and sends it through the shared LocalSearchCommunication. The
 * JSON body is parsed with Gson and the list is stored in the model. The model update and
 * onSearchFinished run after the try block, so callers hear that the search ended even when the
 * request or parsing threw; in that case the model gets the empty list created up front.
 */
package de.torvatec.android.remote.communication.localsearch;

import com.google.gson.Gson;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.communication.util.ServerEnvironment;
import de.torvatec.android.remote.model.dto.LocalSearchResultList;

class LocalSearchTask implements Runnable {

	final LocalSearchCommunication communication;
	final String query;
	final double latitude;
	final double longitude;
	final int maxResults;
	final double radius;

	LocalSearchTask(LocalSearchCommunication communication, String query, double latitude, double longitude, int maxResults,
			final double radius) {
		this.communication = communication;
		this.query = query;
		this.latitude = latitude;
		this.longitude = longitude;
		this.maxResults = maxResults;
		this.radius = radius;
	}

	@Override
	public void run() {
		// Stays the empty list unless parsing succeeds, so a failed or bodiless request still
		// stores a non-null result.
		LocalSearchResultList localSearchList = new LocalSearchResultList();
		String encodedQuery = communication.encodeQuery(query);
		try {
			communication.prepareRequest();
			L.info("LocalSearchCommunication", "executing Local Search: " + encodedQuery + " " + latitude + " " + longitude + " "
					+ maxResults + " " + radius);
			// Doubles print in Java's default form: lat 48.1, lon 11.5, radius 5.0 and limit 10
			// give "pois/search?lat=48.1&lon=11.5&radius=5.0&query=...&maxresults=10", which is
			// appended to the base URL.
			String urlParams = "pois/search?" + "lat=" + latitude + "&lon=" + longitude + "&radius=" + radius + "&query=" + encodedQuery
					+ "&maxresults=" + maxResults;
			String jsonString = communication.executeRequest(HttpVerb.GET, communication.getServerConfig().getBaseUrl() + urlParams, null)
					.getBody();

			if (jsonString != null) {
				localSearchList = parseResponse(jsonString);
			} else {
				// A null body is reported through its own notification, and the empty list is kept
				// as the result.
				communication.notifyEmptyResponse();
			}
		} catch (Exception ex) {
			L.errorWithTrace(ex);
		}
		communication.getModel().setLocalSearchResult(localSearchList);
		communication.onSearchFinished(query);

	}

	private LocalSearchResultList parseResponse(String json) {
		L.info("LocalSearchCommunication", "Local Search response: " + json);
		Gson gson = new Gson();
		LocalSearchResultList localSearch = gson.fromJson(json, LocalSearchResultList.class);

		String server = ServerEnvironment.getCurrent(communication.getAppContext()).toString();
		// results from the Chinese environments need extra processing
		if (server.equalsIgnoreCase("INT_CN") || server.equalsIgnoreCase("PROD_CN")) {
			communication.processChinaResults(localSearch);
		}
		return localSearch;
	}

}
