/*
 * Shared click handler for the login button, the forgot-password view and the create-account view
 * of LoginCredentialsFragment; it reads both text fields and dispatches to the fragment's
 * LoginCredentialsListener by view id.
 */
package com.torvatec.remote.login.ui;

import android.view.View;

import com.torvatec.remote.R;

class LoginCredentialsClickListener implements View.OnClickListener
{

    final LoginCredentialsFragment fragment;


    LoginCredentialsClickListener(LoginCredentialsFragment f)
    {
        fragment = f;
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();
        String name = fragment.usernameField.getText().toString();
        String pwd = fragment.passwordField.getText().toString();

        if (id == R.id.login_btn)
        {
            // Only the login path validates; forgot-password and create-account pass the username
            // as typed, even when it is empty.
            if (fragment.validateCredentials(name, pwd))
            {
                fragment.listener.onLogin(name, pwd);
            }
        }
        else if (id == R.id.forgotPassword)
        {
            fragment.listener.onForgotPassword(name);
        }
        else if (id == R.id.createAccount)
        {
            fragment.listener.onCreateAccount(name);
        }
    }
}
