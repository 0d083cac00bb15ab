package de.torvatec.android.communicate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.robotoworks.mechanoid.Mechanoid;

import de.torvatec.android.communicate.surveillance.ContactChangeService;

/**
 * Start of the CDComm layer, called once when the app starts.
 */
public class CDCommunication {

    /**
     * Hands the application context to the database and operation layer and starts watching the
     * contacts, when reading them is granted.
     */
    public static void init(Context context) {
        Mechanoid.init(context);
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            context.startService(new Intent(context, ContactChangeService.class));
        }
    }
}
