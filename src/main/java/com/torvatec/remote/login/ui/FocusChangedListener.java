/*
 * Calls CreateAccountFragment.onPasswordFocusChanged on every focus change, gained or lost,
 * without passing which way focus moved.
 */
package com.torvatec.remote.login.ui;

import android.view.View;

class FocusChangedListener implements View.OnFocusChangeListener
{

    final CreateAccountFragment fragment;


    FocusChangedListener(CreateAccountFragment f)
    {
        this.fragment = f;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        this.fragment.onPasswordFocusChanged();
    }
}
