package com.torvatec.remote.base.ui.commonwidgets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torvatec.remote.R;
import com.torvatec.remote.login.ui.LoginActivity;

import de.torvatec.android.VehicleManagerImpl;

/**
 * Base of the app's screens. The layout's toolbar (R.id.mainToolbar) becomes the action bar with
 * an "up" arrow, and a screen opened without a logged-in session goes back to the login.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkSession();
    }

    /**
     * A session exists while a vehicle is selected: the login selects one and the logout clears it.
     * Without one, the login screen starts in a new task with EXTRA_LOGIN_REQUIRED and this screen
     * finishes. Subclasses can tell by isFinishing().
     */
    protected void checkSession() {
        if (VehicleManagerImpl.getInstance().getSelectedVehicle() == null) {
            final Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StartupActivity.EXTRA_LOGIN_REQUIRED, true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Same as {@link #setToolbarTitle(int)}. Call after setContentView.
     */
    public void setHeadline(int stringRes) {
        setToolbarTitle(stringRes);
    }

    /**
     * Makes the layout's R.id.mainToolbar the support action bar with the given title and "up".
     * Call after setContentView.
     */
    public void setToolbarTitle(int stringRes) {
        setSupportActionBar((Toolbar) findViewById(R.id.mainToolbar));
        getSupportActionBar().setTitle(stringRes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * "Up" closes the screen. Screens that handle android.R.id.home themselves get here only when
     * their onOptionsItemSelected returns false.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
