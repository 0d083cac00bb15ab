package com.torvatec.remote.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the password rules (and the repeat, once typed) after every change of the password.
 */
class PasswordTextWatcher implements TextWatcher
{

    final CreateAccountFragment fragment;

    PasswordTextWatcher(CreateAccountFragment fragment)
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
        this.fragment.onPasswordChanged();
    }
}
