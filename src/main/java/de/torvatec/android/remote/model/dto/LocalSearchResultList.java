package de.torvatec.android.remote.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * POIs found by a local search.
 */
public class LocalSearchResultList {

	private List<Poi> results = new ArrayList<Poi>();

	public List<Poi> getResults() {
		return results;
	}
}
