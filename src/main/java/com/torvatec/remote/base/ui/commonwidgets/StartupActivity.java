package com.torvatec.remote.base.ui.commonwidgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torvatec.remote.display.AppMigration;
import com.torvatec.remote.login.ui.LoginActivity;

/**
 * Launcher: runs the version migration, then opens the login screen.
 */
public class StartupActivity extends Activity {

    /**
     * Boolean extra for LoginActivity: true when a screen was opened without a logged-in session,
     * so the login screen tells the user that a login is required.
     */
    public static final String EXTRA_LOGIN_REQUIRED = "EXTRA_LOGIN_REQUIRED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppMigration.runVersionMigration(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
