package com.torvatec.remote.display;

import android.content.Context;

/**
 * Helper class using to access the preferences of the disclaimer (e.g. user
 * has already accepted it)
 */
public class DisclaimerPrefs {

    public static boolean isDisclaimerAccepted(Context context) {
        return context.getSharedPreferences("DISCLAIMER_PREFS", Context.MODE_PRIVATE).getBoolean("disclaimer", false);
    }
    
    public static void acceptDisclaimer(Context context){
    	// commit() stores the flag synchronously; clearLifetimeState clears a different file and
    	// leaves it.
    	context.getSharedPreferences("DISCLAIMER_PREFS", Context.MODE_PRIVATE).edit().putBoolean("disclaimer", true).commit();
    }
}
