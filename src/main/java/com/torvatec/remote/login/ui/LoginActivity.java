/*
 * Hosts the login flow in one fragment holder, switching pages when the LoginManager reports a new
 * state and when fragment callbacks ask for the help, password-reset or sign-up pages. The
 * LoginManager is created in onCreate, registered and reset in onStart and unregistered in onStop;
 * each start also stops both refresh services and resets the secured preferences. currentPage
 * records the shown page, survives recreation through the saved instance bundle, and makes
 * showPage skip a request for the page already shown.
 */
package com.torvatec.remote.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.torvatec.remote.R;
import com.torvatec.remote.base.logic.CombustionRefreshService;
import com.torvatec.remote.base.logic.PhevRefreshService;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;
import com.torvatec.remote.base.ui.commonwidgets.BaseFragment;
import com.torvatec.remote.base.ui.commonwidgets.StartupActivity;
import com.torvatec.remote.base.ui.dialog.MessageDialog;
import com.torvatec.remote.login.logic.LoginManager;
import com.torvatec.remote.login.logic.LoginManager.LoginState;
import com.torvatec.remote.login.logic.LoginViewCallbacks;
import com.torvatec.remote.pin.logic.PinManager;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.model.security.SecuredSharedPreferences;

import net.hockeyapp.android.UpdateManager;

import java.util.List;

/**
 * Hosts the login flow as numbered pages: 0 credentials, 1 LoginPinCreateFragment, 2
 * LoginVehicleSelectFragment, 3 LoginCurrentVehicleFragment, 4 CreateAccountViaPhoneFragment, 5
 * ForgotPasswordPhoneFragment, 6 CreateAccountFragment (opened from page 4).
 */
public class LoginActivity extends BaseActivity implements LoginViewCallbacks, LoginCredentialsListener, LoginPinCreateListener, LoginVehicleSelectListener {

    /**
     * Bundle key under which onSaveInstanceState stores currentPage and onCreate reads it back.
     */
    private final String fragmentKey = "CurrentLoginFragment";
    private LoginManager loginManager;

    private Toolbar toolbar;

    private LoginCredentialsFragment loginCredentialsFragment;
    private LoginPinCreateFragment loginPinCreateFragment;
    private LoginVehicleSelectFragment loginVehicleSelectFragment;
    private LoginCurrentVehicleFragment loginCurrentVehicleFragment;
    private CreateAccountViaPhoneFragment helpFragment;
    private ForgotPasswordPhoneFragment forgotPasswordFragment;
    private CreateAccountFragment createAccountFragment;

    /**
     * Starts at -1 so that the first showPage(0), called from setupToolbar, is not skipped as a
     * repeat.
     */
    private int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.debug("LoginActivity", "onCreate() called... has saved instance: %B", Boolean.valueOf(savedInstanceState != null));
        // Created before initFragments, which adds this manager to the sign-up form's listeners.
        this.loginManager = new LoginManager(this, this);
        initFragments();
        setupToolbar();
        setToolbarTitle(R.string.SID_CE_BCD_APP_NAME);
        this.toolbar.setVisibility(View.GONE);
        if (savedInstanceState != null) {
            // Read after setupToolbar, so the saved page replaces the 0 recorded there; 0 is used
            // when the key is absent.
            this.currentPage = savedInstanceState.getInt(this.fragmentKey, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.debug("LoginActivity", "onStart() called...");
        VehicleManagerImpl.getInstance().registerAllListeners();
        this.loginManager.registerListeners();
        // On every start the login is reset, both refresh services are stopped and the secured
        // preferences are reset, so reaching this screen begins a new login.
        this.loginManager.resetLogin();
        stopService(new Intent(getApplicationContext(), PhevRefreshService.class));
        stopService(new Intent(getApplicationContext(), CombustionRefreshService.class));
        SecuredSharedPreferences.getInstance(getApplicationContext()).reset();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        L.debug("LoginActivity", "onRestore called... has saved instance: %B", Boolean.valueOf(savedInstanceState != null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.debug("LoginActivity", "onResume() called...");
        PinManager.getInstance().setCurrentActivity(this);
        checkForCrashes();
        checkForUpdates();
        String action = getIntent().getAction();
        // The session-timeout dialog appears only when the intent action is exactly
        // "INVALID_TOKEN"; a null action skips it.
        if (!(action == null || !action.equals("INVALID_TOKEN"))) {
            new MessageDialog(this, R.string.SID_CE_BCD_PUP_LOGOUT_BTN_CONFIRM, R.string.SID_CE_BCD_LOGIN_AUTOLOGOUT_SESSION_TIMEOUT, null).show();
        }
        Bundle extras = getIntent().getExtras();
        // No toast is shown when the extras bundle is missing or the flag is absent, since
        // getBoolean returns false for a missing key.
        if (extras != null && extras.getBoolean(StartupActivity.EXTRA_LOGIN_REQUIRED)) {
            Toast.makeText(this, getString(R.string.SID_COMMON_MAP_LOGIN_REQUIRED), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hook of the retired crash reporting service; nothing to register.
     */
    private void checkForCrashes() {
    }

    /**
     * Hook of the retired update service; nothing to check.
     */
    private void checkForUpdates() {
    }

    @Override
    protected void checkSession() {
    }

    @Override
    protected void onPause() {
        // The update manager is unregistered before the superclass pause runs.
        UpdateManager.unregister();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listeners registered in onStart, then hands the stop to the manager's
        // handleBack.
        this.loginManager.unregisterListeners();
        this.loginManager.handleBack();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that a recreated activity can read back the page it was on.
        outState.putInt(this.fragmentKey, this.currentPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only the phone help pages and the sign-up form go back to the credentials page. Every
        // other page lets the login manager decide.
        if (this.currentPage == 5 || this.currentPage == 4 || this.currentPage == 6) {
            showPage(0);
        } else {
            this.loginManager.onCloseRequested();
        }
    }

    public LoginManager getLoginManager() {
        return this.loginManager;
    }

    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager can already hold these fragments; they are reused
        // so each page keeps one instance, and a null list is skipped.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof LoginCredentialsFragment) {
                    this.loginCredentialsFragment = (LoginCredentialsFragment) fragment;
                } else if (fragment instanceof LoginPinCreateFragment) {
                    this.loginPinCreateFragment = (LoginPinCreateFragment) fragment;
                } else if (fragment instanceof LoginVehicleSelectFragment) {
                    this.loginVehicleSelectFragment = (LoginVehicleSelectFragment) fragment;
                } else if (fragment instanceof LoginCurrentVehicleFragment) {
                    this.loginCurrentVehicleFragment = (LoginCurrentVehicleFragment) fragment;
                } else if (fragment instanceof CreateAccountViaPhoneFragment) {
                    this.helpFragment = (CreateAccountViaPhoneFragment) fragment;
                } else if (fragment instanceof ForgotPasswordPhoneFragment) {
                    this.forgotPasswordFragment = (ForgotPasswordPhoneFragment) fragment;
                } else if (fragment instanceof CreateAccountFragment) {
                    this.createAccountFragment = (CreateAccountFragment) fragment;
                }
            }
        }
        // Any page not found among the existing fragments gets a new instance.
        if (this.loginCredentialsFragment == null) {
            this.loginCredentialsFragment = new LoginCredentialsFragment();
        }
        if (this.loginVehicleSelectFragment == null) {
            this.loginVehicleSelectFragment = new LoginVehicleSelectFragment();
        }
        if (this.loginPinCreateFragment == null) {
            this.loginPinCreateFragment = new LoginPinCreateFragment();
        }
        if (this.loginCurrentVehicleFragment == null) {
            this.loginCurrentVehicleFragment = new LoginCurrentVehicleFragment();
        }
        if (this.helpFragment == null) {
            this.helpFragment = new CreateAccountViaPhoneFragment();
        }
        if (this.forgotPasswordFragment == null) {
            this.forgotPasswordFragment = new ForgotPasswordPhoneFragment();
        }
        if (this.createAccountFragment == null) {
            this.createAccountFragment = new CreateAccountFragment();
        }
        // A completed sign-up is reported to the login manager.
        this.createAccountFragment.loginListeners.add(this.loginManager);
    }

    private void setupToolbar() {
        setContentView(R.layout.login_activity);
        this.toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        showPage(0);
    }

    private void showPage(int nextPage) {
        // A request for the page already shown does nothing, so repeated state callbacks do not
        // recreate the fragment. Example: from page 4, back calls showPage(0); the credentials
        // fragment replaces the help page, the toolbar is hidden and currentPage becomes 0.
        if (nextPage != this.currentPage) {
            if (nextPage == 0) {
                replaceFragment(this.loginCredentialsFragment);
            } else if (nextPage == 1) {
                replaceFragment(this.loginPinCreateFragment);
            } else if (nextPage == 2) {
                replaceFragment(this.loginVehicleSelectFragment);
            } else if (nextPage == 3) {
                replaceFragment(this.loginCurrentVehicleFragment);
            } else if (nextPage == 5) {
                replaceFragment(this.forgotPasswordFragment);
            } else if (nextPage == 4) {
                replaceFragment(this.helpFragment);
            } else if (nextPage == 6) {
                replaceFragment(this.createAccountFragment);
            }
            // Runs for any index that differs from currentPage, even one no branch matches; the
            // toolbar and currentPage then change while the holder keeps its fragment.
            this.toolbar.setVisibility(nextPage == 0 ? View.GONE : View.VISIBLE);
            this.currentPage = nextPage;
        }
    }

    private void replaceFragment(BaseFragment nextFragment) {
        // Replaces whatever the holder shows, without a transition animation; commit schedules the
        // change rather than applying it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_fragment_holder, nextFragment).setTransition(FragmentTransaction.TRANSIT_NONE).commit();
    }

    /**
     * LOGIN_CREDENTIALS and any state not listed map to page 0. Pages 4, 5 and 6 are reached only
     * through the help callbacks.
     */
    private int stateToPage(LoginState state) {
        switch (state) {
            case LOGIN_PIN:
                return 1;
            case LOGIN_SELECT_VEHICLE:
                return 2;
            case LOGIN_SELECT_VEHICLE_DETAIL:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void onStateChanged(LoginState nextState) {
        // A state that maps to the shown page changes nothing, because showPage ignores repeats.
        showPage(stateToPage(nextState));
    }

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public void onLoginSucceeded() {
        // Login may start only from the credentials page; on any other page IllegalStateException
        // is thrown before progress is shown.
        if (this.currentPage != 0) {
            L.error("LoginActivity", "Trying to start login while not in LoginCredentials");
            throw new IllegalStateException("Cannot start login while not on LoginCredentials!");
        }
        this.loginCredentialsFragment.showProgress();
    }

    @Override
    public void showProgress(boolean show) {
        // Forwards the flag unchanged to the credentials fragment's hideProgress.
        this.loginCredentialsFragment.hideProgress(show);
    }

    @Override
    public void onLogin(String usr, String pwd) {
        this.loginManager.login(usr, pwd);
    }

    @Override
    public void onForgotPassword(String username) {
        // The username is not used here or in onCreateAccount; both callbacks only switch pages.
        showPage(5);
    }

    @Override
    public void onCreateAccount(String username) {
        showPage(4);
    }

    /**
     * onClick of the sign-up button on page 4.
     */
    public void onOpenCreateAccountForm(View v) {
        showPage(6);
    }

    @Override
    public void onPinCreated() {
        // Hands over to the manager; in this activity pages change only through onStateChanged and
        // the help callbacks.
        this.loginManager.showVehicleDetail();
    }

    @Override
    public void onVehicleSelected(int vehicleIndex) {
        // Passes the index from the selection page unchanged.
        this.loginManager.selectVehicle(vehicleIndex);
    }
}
