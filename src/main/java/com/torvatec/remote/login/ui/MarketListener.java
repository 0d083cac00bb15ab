/*
 * Receives the shared market adapter each time AbstractCountryFragment gets a support list.
 */
package com.torvatec.remote.login.ui;

import android.widget.ArrayAdapter;

import de.torvatec.android.remote.model.dto.AccountSupportList;

public interface MarketListener {
    void onMarketsLoaded(ArrayAdapter<AccountSupportList.Market> adapter);
}
