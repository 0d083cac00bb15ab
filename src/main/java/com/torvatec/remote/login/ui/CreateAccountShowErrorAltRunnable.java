package com.torvatec.remote.login.ui;

/**
 * Behaves the same as CreateAccountShowErrorRunnable: validateRepeat with both stored strings.
 */
class CreateAccountShowErrorAltRunnable implements Runnable
{

    final String username;


    final String password;


    final CreateAccountFragment fragment;


    CreateAccountShowErrorAltRunnable(CreateAccountFragment f, String p1, String p2)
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
