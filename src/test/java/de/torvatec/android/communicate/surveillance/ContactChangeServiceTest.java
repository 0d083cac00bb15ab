/*
 * Puts a recording contacts provider under the real contacts authority, then checks that
 * CDCommunication.init starts ContactChangeService only once READ_CONTACTS is granted. The started
 * intent is run as the service, and the test counts queries on the structured-postal URI: one
 * after the service starts and a second after a change is notified on the contacts URI. Every URI
 * the stub is asked for lands in the shared queried list, which postalQueries filters.
 */
package de.torvatec.android.communicate.surveillance;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.torvatec.remote.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.torvatec.android.communicate.CDCommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The contact watcher starts when reading contacts is granted and queues a contact sync on each change. */
@RunWith(RobolectricTestRunner.class)
public class ContactChangeServiceTest {

    /**
     * Static so the provider instance Robolectric creates can reach it; copy-on-write because the
     * service may query from another thread while the test thread counts.
     */
    static final List<Uri> queried = new CopyOnWriteArrayList<Uri>();

    /**
     * Public, static and with a no-argument constructor, so Robolectric can instantiate it.
     */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queried.add(uri);
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            // Ties the empty cursor to the queried URI for change notifications, as a real
            // provider's cursor would be.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactChangeQueuesContactSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The list is static and outlives a single test, so URIs from earlier runs are dropped
        // first.
        queried.clear();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Clears earlier start requests so the null check below reflects only this init call.
        shadowOf(app).clearStartedServices();
        CDCommunication.init(app);
        // Without the permission, init must not start the service.
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        CDCommunication.init(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ContactChangeService.class.getName(), start.getComponent().getClassName());
        // The service is built from the intent init actually sent, then created and started with
        // flags 0 and start id 1.
        ServiceController<ContactChangeService> service = Robolectric.buildService(ContactChangeService.class, start)
                .create().startCommand(0, 1);
        // The service's first postal query is expected as soon as it starts.
        TestBackend.waitFor(() -> postalQueries() == 1);
        // A change on the contacts URI must lead to exactly one more postal query.
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        TestBackend.waitFor(() -> postalQueries() == 2);
        service.destroy();
    }

    private static int postalQueries() {
        int count = 0;
        for (Uri uri : queried) {
            // Only structured-postal queries count; other contact URIs the service asks for are
            // ignored.
            count += uri.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI) ? 1 : 0;
        }
        return count;
    }
}
