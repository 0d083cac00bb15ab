/*
 * Each click builds a tel: URI from the fragment's current selectedPhone and opens the dialer with
 * it.
 */
package com.torvatec.remote.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the selected market's raw support phone number.
 */
class PhoneLayoutClickListener implements View.OnClickListener
{

    final CreateAccountViaPhoneFragment fragment;

    PhoneLayoutClickListener(CreateAccountViaPhoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // ACTION_DIAL only fills in the number; the user places the call.
        this.fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.fragment.selectedPhone)));
    }
}
