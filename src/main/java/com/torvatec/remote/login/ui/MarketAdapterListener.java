/*
 * Puts a loaded market adapter into CreateAccountViaPhoneFragment's spinner and preselects the
 * market whose name matches the SIM country code.
 */
package com.torvatec.remote.login.ui;

import android.widget.ArrayAdapter;

import de.torvatec.android.remote.model.dto.AccountSupportList;

class MarketAdapterListener implements MarketListener {
    final CreateAccountViaPhoneFragment fragment;

    MarketAdapterListener(CreateAccountViaPhoneFragment f) {
        this.fragment = f;
    }

    @Override
    public void onMarketsLoaded(ArrayAdapter<AccountSupportList.Market> adapter) {
        this.fragment.countrySpinner.setAdapter(adapter);
        // With no SIM country, the spinner keeps its default, the placeholder at index 0.
        // Otherwise the first match ignoring case wins, so a SIM code of de selects a market named
        // DE; with no match, the selection stays unchanged.
        if (!this.fragment.getSimCountry().isEmpty()) {
            for (int i = 0; i < this.fragment.countrySpinner.getAdapter().getCount(); ++i) {
                AccountSupportList.Market market = (AccountSupportList.Market) this.fragment.countrySpinner.getAdapter().getItem(i);
                if (this.fragment.isNotBlank(market.getMarketName()) && market.getMarketName().equalsIgnoreCase(this.fragment.getSimCountry())) {
                    this.fragment.countrySpinner.setSelection(i);
                    return;
                }
            }
        }

    }
}
