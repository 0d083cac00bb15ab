package com.torvatec.remote.login.ui;

/**
 * Runs the password-rule check for the stored value with the flag set to false.
 */
class CreateAccountStringRunnable implements Runnable
{

    final String username;


    final CreateAccountFragment mFragment;


    CreateAccountStringRunnable(CreateAccountFragment fragment, String username)
    {
        this.mFragment = fragment;
        this.username = username;
    }

    @Override
    public void run()
    {
        this.mFragment.validatePasswordRules(this.username, false);
    }
}
