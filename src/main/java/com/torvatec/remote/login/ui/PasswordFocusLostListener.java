package com.torvatec.remote.login.ui;

import android.view.View;

/**
 * Triggers the repeat-field check, not the password check, and only when focus is lost.
 */
class PasswordFocusLostListener implements View.OnFocusChangeListener
{

    final CreateAccountFragment fragment;


    PasswordFocusLostListener(CreateAccountFragment f)
    {
        this.fragment = f;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(!hasFocus)
        {
            this.fragment.onRepeatChanged();
        }

    }
}
