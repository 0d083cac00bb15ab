/*
 * Marks the e-mail input as taken: when run, it sets the incorrect icon, shows the already-exists
 * message and hides the progress, in that order.
 */
package com.torvatec.remote.login.ui;

import com.torvatec.remote.R;

class UsernameTakenRunnable implements Runnable
{

    final CreateAccountFragment fragment;

    UsernameTakenRunnable(CreateAccountFragment f)
    {
        this.fragment = f;
    }

    @Override
    public void run()
    {
        this.fragment.setEmailIcon(R.drawable.icon_login_incorrect);
        this.fragment.showEmailAssertion(CreateAccountFragment.UsernameAssertion.ALREADY_EXISTS);
        this.fragment.hideProgress();
    }
}
