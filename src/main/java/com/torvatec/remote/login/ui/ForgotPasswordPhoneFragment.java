/*
 * Shows a country spinner for password help, with the market list filled by MarketListCallback and
 * the phone and service-URL details filled by MarketSelectionListener. The view fields are
 * package-visible so those helpers can write to them, and tapping the phone or URL area goes to
 * its own click listener.
 */
package com.torvatec.remote.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvatec.remote.R;

public class ForgotPasswordPhoneFragment extends AbstractCountryFragment {

    LinearLayout detailsLayout;

    LinearLayout urlDetailsLayout;

    LinearLayout phoneDetailsLayout;

    TextView phoneNumberText;

    TextView serviceUrlText;

    /**
     * Raw phone number of the selected market, set by MarketSelectionListener; the text shown in
     * phoneNumberText is the display form and may differ.
     */
    String selectedPhoneNumber;

    /**
     * Added through the inherited addListener in onResume and removed in onPause, so it is
     * registered only while the fragment is resumed.
     */
    private MarketListener marketListCallback = new MarketListCallback(this);

    Spinner countrySpinner;

    private AdapterView.OnItemSelectedListener countrySelectionListener = new MarketSelectionListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.login_forgot_password_via_phone, null);
        this.countrySpinner = (Spinner) rootView.findViewById(R.id.forgotPassword_countrySelection);
        this.detailsLayout = (LinearLayout) rootView.findViewById(R.id.forgotPassword_details);
        this.phoneDetailsLayout = (LinearLayout) rootView.findViewById(R.id.forgotPassword_phoneDetails);
        this.urlDetailsLayout = (LinearLayout) rootView.findViewById(R.id.forgotPassword_urlDetails);
        FrameLayout phoneMainInteraction = (FrameLayout) rootView.findViewById(R.id.forgotPassword_phoneInteractiveLayout);
        FrameLayout urlMainInteraction = (FrameLayout) rootView.findViewById(R.id.forgotPassword_urlInteractiveLayout);
        this.phoneNumberText = (TextView) rootView.findViewById(R.id.forgotPassword_phoneNumber);
        this.serviceUrlText = (TextView) rootView.findViewById(R.id.forgotPassword_serviceUrl);
        // Each interactive area gets a separate listener built with this fragment.
        phoneMainInteraction.setOnClickListener(new ForgotPasswordPhoneClickListener(this));
        urlMainInteraction.setOnClickListener(new ForgotPasswordUrlClickListener(this));
        this.countrySpinner.setOnItemSelectedListener(this.countrySelectionListener);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        removeListener(this.marketListCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        addListener(this.marketListCallback);
    }
}
