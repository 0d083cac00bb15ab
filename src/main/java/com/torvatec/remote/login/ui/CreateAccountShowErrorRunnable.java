/*
 * Defers CreateAccountFragment.validateRepeat with the password and the repeated password fixed
 * when the Runnable is created; running it several times repeats the same check.
 */
package com.torvatec.remote.login.ui;

class CreateAccountShowErrorRunnable implements Runnable
{

    final String password;


    final String repeat;


    final CreateAccountFragment fragment;


    CreateAccountShowErrorRunnable(CreateAccountFragment f, String password, String repeat)
    {
        this.fragment = f;
        this.password = password;
        this.repeat = repeat;
    }

    @Override
    public void run()
    {
        this.fragment.validateRepeat(this.password, this.repeat);
    }
}
