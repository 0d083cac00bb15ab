package com.torvatec.remote.base.ui.commonwidgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by LoginManager.openSplash() when the login is complete; leads on to the main screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PhevHeroActivity.class));
        finish();
    }
}
