package com.torvatec.remote.login.ui;

/**
 * Wraps updateEmailState for the stored username as a Runnable.
 */
class CreateAccountUpdateRunnable implements Runnable
{

    final String username;

    final CreateAccountFragment mFragment;


    CreateAccountUpdateRunnable(CreateAccountFragment fragment, String user)
    {
        mFragment = fragment;
        this.username = user;
    }

    @Override
    public void run()
    {
        this.mFragment.updateEmailState(this.username);
    }
}
