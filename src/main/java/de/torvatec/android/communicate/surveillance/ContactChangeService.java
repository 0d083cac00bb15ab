/*
 * Service that watches the device contacts and triggers a contact sync. onCreate starts a
 * CursorLoader on the contacts table, filtered by SyncContactsOperation's selection, and each load
 * the loader delivers queues SyncContactsOperation through Ops. onDestroy tears the loader down,
 * and while the service lives its instance is kept in a static field for lookup through
 * getInstance.
 */
package de.torvatec.android.communicate.surveillance;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.robotoworks.mechanoid.ops.Ops;

import de.torvatec.android.common.util.L;
import de.torvatec.android.communicate.ops.contact.SyncContactsOperation;

public class ContactChangeService extends Service implements Loader.OnLoadCompleteListener<Cursor> {

    private CursorLoader mCursorLoader;

    private static final int LOADER_CONTACTS = 0;

    private static ContactChangeService instance;

    public ContactChangeService() {
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
        L.debug(" complete " + cursor.getCount());
        // Nothing in the cursor is read beyond its count; any delivered result simply schedules a
        // fresh sync.
        Ops.execute(SyncContactsOperation.newIntent());

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        L.debug(
                "onCreate " + (SyncContactsOperation.getWhereArgs() != null ? SyncContactsOperation.getWhereArgs()[0] : "null"));
        instance = this;
        // A null projection selects all columns, and a null sort order keeps the provider's
        // default order. The where clause and its args both come from SyncContactsOperation, so
        // the placeholders line up with the values.
        mCursorLoader = new CursorLoader(this, ContactsContract.Contacts.CONTENT_URI, null, SyncContactsOperation.getWhere(),
                SyncContactsOperation.getWhereArgs(), null);
        mCursorLoader.registerListener(LOADER_CONTACTS, this);
        mCursorLoader.startLoading();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        L.debug("onDestroy");
        // Cleared first, so getInstance stops returning a service that is being destroyed.
        instance = null;
        if (mCursorLoader != null) {
            mCursorLoader.unregisterListener(this);
            mCursorLoader.cancelLoad();
            mCursorLoader.stopLoading();
            // Closes the last delivered cursor.
            mCursorLoader.reset();
        }
        super.onDestroy();
    }

    /**
     * Binder handed to clients in this process.
     */
    public class LocalBinder extends Binder {

        public ContactChangeService getService() {
            return ContactChangeService.this;
        }
    }

    public static ContactChangeService getInstance() {
        return instance;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.debug("StartCommand");
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts the loader.
        return START_STICKY;
    }
}
