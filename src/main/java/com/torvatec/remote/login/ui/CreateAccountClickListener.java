/*
 * Routes every click on the view it is attached to into CreateAccountFragment.submit, whichever
 * view was clicked.
 */
package com.torvatec.remote.login.ui;

import android.view.View;

class CreateAccountClickListener implements View.OnClickListener
{

    final CreateAccountFragment fragment;


    CreateAccountClickListener(CreateAccountFragment f)
    {
        fragment = f;
    }

    @Override
    public void onClick(View v)
    {
        fragment.submit();
    }
}
