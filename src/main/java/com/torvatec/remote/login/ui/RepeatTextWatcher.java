/*
 * Calls the fragment's onRepeatChanged once each edit is applied; the before and during callbacks
 * do nothing.
 */
package com.torvatec.remote.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Compares the repeat with the password after every change of the repeat.
 */
class RepeatTextWatcher implements TextWatcher
{

    final CreateAccountFragment fragment;

    RepeatTextWatcher(CreateAccountFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // There is no guard here, unlike EmailTextWatcher, which calls only while emailInvalid is
        // set.
        this.fragment.onRepeatChanged();
    }
}
