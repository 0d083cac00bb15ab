/*
 * Shows a country spinner for account creation and, for the chosen market, a phone number section
 * and a service URL section. The inherited support-list loading fills the spinner through
 * marketListener, which sets the adapter and preselects the SIM country. countrySelectedListener
 * toggles and fills the detail sections on each selection. The view fields are package-private
 * because those listener classes and the click listeners read and write them directly.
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

public class CreateAccountViaPhoneFragment extends AbstractCountryFragment {
    /**
     * Hidden while the placeholder at position 0 is selected; assigned in onCreateView.
     */
    LinearLayout detailsLayout;
    LinearLayout phoneDetailsLayout;
    LinearLayout urlDetailsLayout;
    /**
     * Raw phone of the last market whose phone section was shown; written by
     * CountrySpinnerSelectListener.
     */
    String selectedPhone;
    Spinner countrySpinner;
    TextView phoneNumberView;
    TextView serviceUrlView;
    private AdapterView.OnItemSelectedListener countrySelectedListener = new CountrySpinnerSelectListener(this);

    private MarketListener marketListener = new MarketAdapterListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, using neither the inflater nor the container passed in; the
        // returned view is attached by the fragment manager.
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.login_create_account_via_phone, null);
        this.countrySpinner = (Spinner) view.findViewById(R.id.createAccount_countrySelection);
        this.detailsLayout = (LinearLayout) view.findViewById(R.id.createAccount_details);
        this.phoneDetailsLayout = (LinearLayout) view.findViewById(R.id.createAccount_phoneDetails);
        this.urlDetailsLayout = (LinearLayout) view.findViewById(R.id.createAccount_urlDetails);
        FrameLayout phoneInteractiveLayout = (FrameLayout) view.findViewById(R.id.createAccount_phoneInteractiveLayout);
        FrameLayout urlInteractiveLayout = (FrameLayout) view.findViewById(R.id.createAccount_urlInteractiveLayout);
        this.phoneNumberView = (TextView) view.findViewById(R.id.createAccount_phoneNumber);
        this.serviceUrlView = (TextView) view.findViewById(R.id.createAccount_serviceUrl);
        phoneInteractiveLayout.setOnClickListener(new PhoneLayoutClickListener(this));
        urlInteractiveLayout.setOnClickListener(new UrlLayoutClickListener(this));
        this.countrySpinner.setOnItemSelectedListener(this.countrySelectedListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The market listener is registered only while the fragment is resumed, so adapter results
        // that arrive after onPause do not touch the spinner.
        this.addListener(this.marketListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.removeListener(this.marketListener);
    }
}
