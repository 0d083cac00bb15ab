package com.torvatec.remote.base.ui.commonwidgets;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.torvatec.remote.display.AppMigration;
import com.torvatec.remote.login.ui.LoginActivity;

import de.torvatec.android.communicate.CDCommunication;

/**
 * Launcher: runs the version migration, asks for the location and contacts permissions if either
 * is missing, then opens the login screen.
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
        // Runtime permissions (target SDK 34): location for the combustion polling, contacts for
        // the contact watcher. The login opens once they are answered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS}, 0);
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts the contact watcher, as at the app start, if contacts is granted now.
        CDCommunication.init(getApplicationContext());
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
