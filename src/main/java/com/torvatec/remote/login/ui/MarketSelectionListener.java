/*
 * Shows the owner's phone and URL details for the market picked in the country spinner, each
 * section only when the market has data for it.
 */
package com.torvatec.remote.login.ui;

import android.view.View;
import android.widget.AdapterView;

import de.torvatec.android.remote.model.dto.AccountSupportList.Market;

class MarketSelectionListener implements AdapterView.OnItemSelectedListener {

    final ForgotPasswordPhoneFragment owner;

    MarketSelectionListener(ForgotPasswordPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The first entry is the placeholder without market details
        if (position == 0) {
            this.owner.detailsLayout.setVisibility(View.GONE);
            return;
        }
        this.owner.detailsLayout.setVisibility(View.VISIBLE);
        Market selectedItem = (Market) adapterView.getSelectedItem();
        // The phone section appears if either phone field is non-blank; the text shows the display
        // form, while selectedPhoneNumber keeps the raw number.
        if (this.owner.isNotBlank(selectedItem.getDisplayPhone()) || this.owner.isNotBlank(selectedItem.getPhone())) {
            this.owner.phoneDetailsLayout.setVisibility(View.VISIBLE);
            this.owner.phoneNumberText.setText(selectedItem.getDisplayPhone());
            this.owner.selectedPhoneNumber = selectedItem.getPhone();
        } else {
            this.owner.phoneDetailsLayout.setVisibility(View.GONE);
        }
        // The URL section is decided independently of the phone section, so a market can show
        // either, both or neither.
        if (this.owner.isNotBlank(selectedItem.getUrl())) {
            this.owner.urlDetailsLayout.setVisibility(View.VISIBLE);
            this.owner.serviceUrlText.setText(selectedItem.getUrl());
            return;
        }
        this.owner.urlDetailsLayout.setVisibility(View.GONE);
    }
}
