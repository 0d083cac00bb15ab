/*
 * Each click parses the text that serviceUrlView currently shows as a URI and opens it with
 * ACTION_VIEW, for CreateAccountViaPhoneFragment.
 */
package com.torvatec.remote.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the shown contact URL of the selected market.
 */
class UrlLayoutClickListener implements View.OnClickListener
{

    final CreateAccountViaPhoneFragment fragment;

    UrlLayoutClickListener(CreateAccountViaPhoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The label's text is the target itself.
        this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.fragment.serviceUrlView.getText().toString())));
    }
}
