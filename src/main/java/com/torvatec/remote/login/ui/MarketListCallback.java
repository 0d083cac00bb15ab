/*
 * Fills the owner's country spinner when the markets are loaded and preselects the first entry
 * whose market name equals the SIM country, ignoring case.
 */
package com.torvatec.remote.login.ui;

import android.widget.ArrayAdapter;

import de.torvatec.android.remote.model.dto.AccountSupportList.Market;

class MarketListCallback implements MarketListener {

    final ForgotPasswordPhoneFragment owner;

    MarketListCallback(ForgotPasswordPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketsLoaded(ArrayAdapter<Market> marketArrayAdapter) {
        this.owner.countrySpinner.setAdapter(marketArrayAdapter);
        // Preselect the market matching the SIM country, if any
        if (!this.owner.getSimCountry().isEmpty()) {
            for (int i = 0; i < this.owner.countrySpinner.getAdapter().getCount(); i++) {
                Market market = (Market) this.owner.countrySpinner.getAdapter().getItem(i);
                // Entries with a blank name are skipped; with no SIM country or no match, the
                // spinner keeps its default selection.
                if (this.owner.isNotBlank(market.getMarketName()) && market.getMarketName().equalsIgnoreCase(this.owner.getSimCountry())) {
                    this.owner.countrySpinner.setSelection(i);
                    return;
                }
            }
        }
    }
}
