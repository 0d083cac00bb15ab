package com.torvatec.remote.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While the e-mail is marked invalid, checks it again after every change, so the mark clears as
 * soon as the address is valid.
 */
class EmailTextWatcher implements TextWatcher
{

    final CreateAccountFragment fragment;

    EmailTextWatcher(CreateAccountFragment fragment)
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
        if (this.fragment.emailInvalid)
        {
            this.fragment.onEmailChanged();
        }
    }
}
