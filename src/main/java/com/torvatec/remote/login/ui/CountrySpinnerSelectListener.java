/*
 * Reacts to a country chosen in the spinner by showing or hiding the detail sections of
 * CreateAccountViaPhoneFragment and filling them from the selected market. It writes directly into
 * the fragment's package-private views and its selectedPhone field.
 */
package com.torvatec.remote.login.ui;

import android.view.View;
import android.widget.AdapterView;

import de.torvatec.android.remote.model.dto.AccountSupportList;

class CountrySpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final CreateAccountViaPhoneFragment fragment;

    CountrySpinnerSelectListener(CreateAccountViaPhoneFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "EMPTY" placeholder, so the details are hidden.
        if (position == 0) {
            this.fragment.detailsLayout.setVisibility(View.GONE);
        } else {
            this.fragment.detailsLayout.setVisibility(View.VISIBLE);
            AccountSupportList.Market market = (AccountSupportList.Market) parent.getSelectedItem();
            // The phone section is hidden only when both the display phone and the raw phone are
            // blank; if either one has text, the section is shown.
            if (!this.fragment.isNotBlank(market.getDisplayPhone()) && !this.fragment.isNotBlank(market.getPhone())) {
                this.fragment.phoneDetailsLayout.setVisibility(View.GONE);
            } else {
                this.fragment.phoneDetailsLayout.setVisibility(View.VISIBLE);
                this.fragment.phoneNumberView.setText(market.getDisplayPhone());
                // The raw phone is stored apart from the displayed one, even when it is blank and
                // only the display phone has text.
                this.fragment.selectedPhone = market.getPhone();
            }

            // The contact URL section follows the same rule, with a single value to check.
            if (!this.fragment.isNotBlank(market.getUrlContact())) {
                this.fragment.urlDetailsLayout.setVisibility(View.GONE);
            } else {
                this.fragment.urlDetailsLayout.setVisibility(View.VISIBLE);
                this.fragment.serviceUrlView.setText(market.getUrlContact());
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
