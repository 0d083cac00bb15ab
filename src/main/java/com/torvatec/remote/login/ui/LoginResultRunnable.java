/*
 * When run, delivers a message to a login LoginListener, choosing between onLoginFailed and
 * onLogoutCompleted by the success flag. All values are fixed at construction, so a later run sees
 * the values from creation time.
 */
package com.torvatec.remote.login.ui;

import com.torvatec.remote.login.logic.LoginListener;

class LoginResultRunnable implements Runnable
{

    final boolean success;
    final CreateAccountFragment fragment;
    final LoginListener listener;
    final String message;

    LoginResultRunnable(CreateAccountFragment fragment, boolean success, LoginListener listener, String message)
    {
        this.fragment = fragment;
        this.success = success;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run()
    {
        if (success)
        {
            listener.onLoginFailed(message);
        }
        else
        {
            listener.onLogoutCompleted(message);
        }
    }
}
