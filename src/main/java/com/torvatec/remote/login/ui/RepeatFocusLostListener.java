/*
 * Leaving the field calls the same onRepeatChanged that RepeatTextWatcher calls on each edit.
 */
package com.torvatec.remote.login.ui;

import android.view.View;

/**
 * Triggers the repeat-field check, only when focus is lost.
 */
class RepeatFocusLostListener implements View.OnFocusChangeListener
{

    final CreateAccountFragment fragment;


    RepeatFocusLostListener(CreateAccountFragment f)
    {
        this.fragment = f;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // hasFocus is false when focus leaves the view.
        if(!hasFocus)
        {
            this.fragment.onRepeatChanged();
        }

    }
}
