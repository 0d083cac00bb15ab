/*
 * Each click parses the text that serviceUrlText shows at that moment as a URI and opens it with
 * ACTION_VIEW.
 */
package com.torvatec.remote.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the shown support URL of the selected market.
 */
class ForgotPasswordUrlClickListener implements View.OnClickListener
{

    final ForgotPasswordPhoneFragment fragment;

    ForgotPasswordUrlClickListener(ForgotPasswordPhoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // No URL is kept here, so a changed label changes the target.
        this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.fragment.serviceUrlText.getText().toString())));
    }
}
