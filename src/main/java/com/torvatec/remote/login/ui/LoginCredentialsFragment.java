/*
 * Shows the username and password form of the login screen and turns its clicks into calls on the
 * hosting activity, which must implement LoginCredentialsListener. onAttach captures that
 * listener. onCreateView reuses or inflates the form, and bindViews wires one shared click
 * listener to its buttons, which validates the input and forwards it through the listener.
 * showProgress and hideProgress lock and unlock the inputs and run the spinner while a login is
 * pending; both do nothing unless the fragment is resumed. Most lifecycle overrides only log and
 * call through to the base class.
 */
package com.torvatec.remote.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.ProgressSpinner;

import de.torvatec.android.common.util.L;
import de.torvatec.android.commons.ui.ViewUtils;
import de.torvatec.android.remote.communication.config.ConfigProvider;

public class LoginCredentialsFragment extends LoginAwareFragment
{

    private static final String TAG = "LoginCredentialsFragment";



    /**
     * Host activity, set in onAttach; package-private because LoginCredentialsClickListener calls
     * it.
     */
    LoginCredentialsListener listener;

    /**
     * Package-private so the click listener can read the typed values; null until bindViews runs.
     */
    EditText  usernameField;
    EditText  passwordField;
    private Button loginButton;
    private View forgotPasswordView;
    private View createAccountView;

    private ProgressSpinner progressSpinner;
    /**
     * One instance serves all clickable views and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new LoginCredentialsClickListener(this);


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // A host that does not implement the interface fails here, with a ClassCastException
            // naming the host, instead of at the first click.
            listener = (LoginCredentialsListener) context;
        }
        catch (ClassCastException e)
        {
            L.error(TAG, "Context %s must implement LoginCredentialsListener.", context.toString());
            throw new ClassCastException(context.toString() + " must implement LoginCredentialsListener!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        L.debug(TAG, "onCreate() called... has saved instance: %B", savedInstanceState != null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        L.debug(TAG, "onCreateView() called... has saved instance: %B", savedInstanceState != null);

        // Looks for an existing form inside the container before inflating a new one.
        View fragmentView = container.findViewById(R.id.login_credentials_fragment);


        if(fragmentView == null)
        {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            fragmentView = inflater.inflate(R.layout.login_credentials_fragment, container,false);
        }
        else
        {
            // The fragment manager adds the returned view to the container, so it leaves its old
            // parent first.
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        }

        bindViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);
        L.debug(TAG, "onActivityCreated() called... has saved instance: %s", savedInstanceState != null ? "YES" : "NO");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        L.debug(TAG, "onStart() called...");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        L.debug(TAG, "onResume() called...");

    }

    @Override
    public void onPause()
    {
        super.onPause();
        L.debug(TAG, "onPause() called...");

    }

    @Override
    public void onStop()
    {
        super.onStop();
        L.debug(TAG, "onStop() called...");
    }

    @Override
    public void onSaveInstanceState(Bundle outstate)
    {
        super.onSaveInstanceState(outstate);
        L.debug(TAG, "onSaveInstanceState() called...");

    }

    @Override
    public void onDestroyView()
    {
        L.debug(TAG, "onDestroyView() called...");
        // Clears the password and re-enables the inputs before the views go away, subject to the
        // same isResumed check as any other hideProgress call.
        hideProgress(true);
        super.onDestroyView();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        L.debug(TAG, "onDestroy() called...");

    }

    public void showProgress()
    {
        // Ignored unless the fragment is resumed, so a call after onPause leaves the views as they
        // are.
        if(isResumed())
        {
            // All five inputs are disabled while the request runs, so a second login cannot be
            // started from this form.
            ViewUtils.disableViews(loginButton, passwordField, usernameField, forgotPasswordView, createAccountView);
            progressSpinner.setProgressAnimationRunning(true);

            loginButton.setText(R.string.SID_CE_BCD_LOGIN_BTN_LOGGINGIN);
        }
    }

    public void hideProgress(boolean clearPassword)
    {
        if(isResumed())
        {
            if(clearPassword)
            {
                // The password is cleared before the fields are re-enabled; with false, the typed
                // password is kept.
                passwordField.setText("");
            }

            // Re-enables the same five views that showProgress disabled and restores the idle
            // button label.
            ViewUtils.enableViews(new View[]{loginButton, passwordField, usernameField, forgotPasswordView, createAccountView});
            progressSpinner.setProgressAnimationRunning(false);

            loginButton.setText(R.string.SID_CE_BCD_LOGIN_BTN_LOGIN);
        }
    }

    private void bindViews(View root)
    {
        usernameField = root.findViewById(R.id.username);
        passwordField = root.findViewById(R.id.password);

        loginButton = root.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(clickListener);

        forgotPasswordView = root.findViewById(R.id.forgotPassword);
        forgotPasswordView.setOnClickListener(clickListener);

        createAccountView = root.findViewById(R.id.createAccount);
        // When the config disables account creation, the view is hidden and gets no click
        // listener, so it can never dispatch onCreateAccount.
        if (ConfigProvider.getInstance(getActivity()).isAccountCreationDisabled())
        {
            createAccountView.setVisibility(View.GONE);
        }
        else
        {
            createAccountView.setOnClickListener(clickListener);
        }

        progressSpinner = root.findViewById(R.id.loginProgressSpinner);
    }

    /**
     * Checks the username first and stops there, so at most one field shows the shared error text
     * per call. Returns true only when both values are non-empty; a value of only spaces has a
     * non-zero length and passes.
     */
    final boolean validateCredentials(String username, String password)
    {
        // Check for non empty username
        if (username.length() == 0)
        {
            usernameField.setError(getResources().getString(R.string.SID_CE_BCD_PUP_AUTH_FAILED_NOTE));
            return false;
        }

        // Check for non empty password
        if (password.length() == 0)
        {
            passwordField.setError(getResources().getString(R.string.SID_CE_BCD_PUP_AUTH_FAILED_NOTE));
            return false;
        }

        return true;
    }

}
