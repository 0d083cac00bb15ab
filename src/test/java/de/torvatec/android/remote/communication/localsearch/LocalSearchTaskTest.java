/*
 * Logs in to the test backend, then runs local searches and checks both places a result reaches:
 * the listener and the result list held by DataManager. The listener writes "query: first result
 * name", with nothing after the colon when the list is empty. A second search made after the token
 * is cleared must still call onLocalSearchFinished, with an empty list, and the model must hold
 * that empty list instead of the earlier result.
 */
package de.torvatec.android.remote.communication.localsearch;

import android.app.Application;

import com.torvatec.remote.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.oauth.OAuthClient;
import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.LocalSearchResultList;

import static org.junit.Assert.assertEquals;

/** Local search against the stand-in server: results reach the model and the listener, failures an empty list. */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchTaskTest {

    @Test
    public void searchFillsModelAndTellsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        // The first search needs an access token, which this login supplies.
        OAuthClient.login(app, TestBackend.USER, TestBackend.PASSWORD);
        final List<String> heard = new CopyOnWriteArrayList<String>();
        LocalSearchListener listener = new LocalSearchListener() {
            public void onLocalSearchFinished(String query, LocalSearchResultList results) {
                // Only the first result's name is recorded, or an empty string when there are
                // none.
                heard.add(query + ": " + (results.getResults().isEmpty() ? "" : results.getResults().get(0).getName()));
            }

            public void onError(CommunicationError error) {
            }
        };
        LocalSearchCommunication search = CommunicationFactory.getLocalSearchCommunication(app, listener);
        search.search("markt Cafe", 48.1372, 11.5755, 5, 5);
        TestBackend.waitFor(() -> heard.size() == 1);
        // The backend answers this query with "Viktualienmarkt Cafe" as the first hit.
        assertEquals("markt Cafe: Viktualienmarkt Cafe", heard.get(0));
        // The model keeps exactly that one result.
        assertEquals(1, DataManager.getInstance(app).getLocalSearchResult().getResults().size());

        // Without a token the next request fails; the failure is expected to arrive as an empty
        // result list, not through onError.
        OAuthClient.clearToken();
        search.search("Cafe", 48.1372, 11.5755, 5, 5);
        TestBackend.waitFor(() -> heard.size() == 2);
        search.unregisterListener(listener);
        assertEquals("Cafe: ", heard.get(1));
        // The failed search replaces the stored result with an empty list.
        assertEquals(0, DataManager.getInstance(app).getLocalSearchResult().getResults().size());
    }
}
