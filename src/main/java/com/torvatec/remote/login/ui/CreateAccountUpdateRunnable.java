/*
 * Captures the password string when it is created, so the later rule check sees that value even if
 * the input has changed since; each run repeats the same call.
 */
package com.torvatec.remote.login.ui;

/**
 * Wraps validatePasswordShowingRules for the stored password as a Runnable.
 */
class CreateAccountUpdateRunnable implements Runnable
{

    final String password;

    final CreateAccountFragment mFragment;


    CreateAccountUpdateRunnable(CreateAccountFragment fragment, String password)
    {
        mFragment = fragment;
        this.password = password;
    }

    @Override
    public void run()
    {
        this.mFragment.validatePasswordShowingRules(this.password);
    }
}
