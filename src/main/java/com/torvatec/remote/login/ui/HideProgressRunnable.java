/*
 * Wraps CreateAccountFragment.hideProgress in a Runnable so hiding the progress can be run later
 * by whoever executes it.
 */
package com.torvatec.remote.login.ui;

class HideProgressRunnable implements Runnable
{

    final CreateAccountFragment fragment;


    HideProgressRunnable(CreateAccountFragment f)
    {
        this.fragment = f;
    }

    @Override
    public void run()
    {
        this.fragment.hideProgress();
    }
}
