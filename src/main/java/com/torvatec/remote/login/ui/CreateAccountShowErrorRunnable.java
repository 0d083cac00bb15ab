package com.torvatec.remote.login.ui;

/**
 * Runs validateRepeat with the two stored strings, in constructor order.
 */
class CreateAccountShowErrorRunnable implements Runnable
{

    final String username;


    final String password;


    final CreateAccountFragment fragment;


    CreateAccountShowErrorRunnable(CreateAccountFragment f, String p1, String p2)
    {
        this.fragment = f;
        this.username = p1;
        this.password = p2;
    }

    @Override
    public void run()
    {
        this.fragment.validateRepeat(this.username, this.password);
    }
}
