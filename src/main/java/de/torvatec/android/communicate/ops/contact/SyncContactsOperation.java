package de.torvatec.android.communicate.ops.contact;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.robotoworks.mechanoid.Mechanoid;

import de.torvatec.android.common.util.L;

/**
 * Operation that reads the postal addresses of the watched contacts, the contacts in a visible
 * group. Run by the operation runner for the intent of newIntent().
 */
public class SyncContactsOperation implements Runnable {

    private static final String WHERE = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = ?";

    /** The intent that names this operation. */
    public static Intent newIntent() {
        return new Intent(SyncContactsOperation.class.getName());
    }

    /** Selection of the watched contacts; it holds for contacts and their data rows alike. */
    public static String getWhere() {
        return WHERE;
    }

    public static String[] getWhereArgs() {
        return new String[] { "1" };
    }

    @Override
    public void run() {
        Cursor cursor = Mechanoid.getApplicationContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, getWhere(), getWhereArgs(), null);
        if (cursor != null) {
            L.debug("SyncContactsOperation", "postal addresses: " + cursor.getCount());
            cursor.close();
        }
    }
}
