/*
 * Runs CreateAccountFragment.validatePasswordRules on the password captured at construction,
 * always with false as the second argument.
 */
package com.torvatec.remote.login.ui;

class PasswordRulesRunnable implements Runnable
{

    final String password;


    final CreateAccountFragment mFragment;


    PasswordRulesRunnable(CreateAccountFragment fragment, String password)
    {
        this.mFragment = fragment;
        this.password = password;
    }

    @Override
    public void run()
    {
        this.mFragment.validatePasswordRules(this.password, false);
    }
}
