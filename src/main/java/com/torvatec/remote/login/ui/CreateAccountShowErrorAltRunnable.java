/*
 * Holds a password and its repetition, captured at construction, and passes both to
 * CreateAccountFragment.validateRepeat when run, so the comparison uses the values from creation
 * time.
 */
package com.torvatec.remote.login.ui;

class CreateAccountShowErrorAltRunnable implements Runnable
{

    final String password;


    final String repeat;


    final CreateAccountFragment fragment;


    CreateAccountShowErrorAltRunnable(CreateAccountFragment f, String password, String repeat)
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
