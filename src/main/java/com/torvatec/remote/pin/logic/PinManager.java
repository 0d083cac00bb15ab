package com.torvatec.remote.pin.logic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.torvatec.remote.display.AppSettings;
import com.torvatec.remote.login.logic.LogoutHandler;

import de.torvatec.android.remote.model.security.SecuredSharedPreferences;

/**
 * Stores and checks the app PIN. Storing a PIN switches the PIN on (AppSettings.isPinEnabled) and
 * makes it the secret of the secured preferences; clearing it switches the PIN off. Three wrong
 * entries in a row log the user out from the current activity.
 */
public final class PinManager {

    private static final PinManager instance = new PinManager();

    private static final String PREFERENCES = "PIN_PREFERENCES";
    private static final String KEY_PIN = "pin";
    private static final int MAX_WRONG_ENTRIES = 3;

    /**
     * The screen that asks for the PIN; a logout after too many wrong entries starts from it.
     */
    private Activity currentActivity;
    private int wrongEntries;

    private PinManager() {
    }

    public static PinManager getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Forgets the stored PIN and switches the PIN off.
     */
    public void clearPin(Context context) {
        getPreferences(context).edit().remove(KEY_PIN).commit();
        AppSettings.setPinEnabled(context, false);
    }

    /**
     * Resets the count of wrong entries.
     */
    public void clearState() {
        this.wrongEntries = 0;
    }

    /**
     * Stores a new PIN and switches the PIN on.
     */
    public void storePin(Context context, String pin) {
        getPreferences(context).edit().putString(KEY_PIN, pin).commit();
        AppSettings.setPinEnabled(context, true);
        SecuredSharedPreferences.getInstance(context).changeSecret(pin);
    }

    /**
     * True if the PIN equals the stored one. A right entry resets the count of wrong ones; the
     * third wrong entry in a row logs out.
     */
    public boolean checkPin(Context context, String pin) {
        if (pin.equals(getPreferences(context).getString(KEY_PIN, null))) {
            clearState();
            return true;
        }
        this.wrongEntries++;
        if (this.wrongEntries >= MAX_WRONG_ENTRIES) {
            clearState();
            new LogoutHandler(this.currentActivity).logout();
        }
        return false;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
