package com.torvatec.remote.login.ui;

/**
 * Wraps the fragment's hideProgress as a Runnable.
 */
class CreateAccountCheckRunnable implements Runnable
{

    final CreateAccountFragment fragment;


    CreateAccountCheckRunnable(CreateAccountFragment f)
    {
        this.fragment = f;
    }

    @Override
    public void run()
    {
        this.fragment.hideProgress();
    }
}
