/*
 * Calls CreateAccountFragment.onEmailChanged only when the watched view loses focus; gaining focus
 * does nothing, so the check runs when the user leaves the view.
 */
package com.torvatec.remote.login.ui;

import android.view.View;

class CreateAccountFocusLostListener implements View.OnFocusChangeListener
{

    final CreateAccountFragment fragment;


    CreateAccountFocusLostListener(CreateAccountFragment f)
    {
        this.fragment = f;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(!hasFocus)
        {
            this.fragment.onEmailChanged();
        }

    }

}
