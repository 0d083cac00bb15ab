/*
 * Loads the list of supported markets while the fragment is resumed and hands it, as a spinner
 * adapter, to registered MarketListeners. onActivityCreated gets the login API and reads the SIM
 * country code. onResume then registers the fragment as the API's listener and requests the list,
 * and onPause unregisters it, so onActivityCreated must run before onResume. When a list arrives,
 * the adapter is built from the first result only, with a placeholder entry at index 0, and is
 * passed to every listener in registration order. Subclasses read the SIM country through
 * getSimCountry to preselect a market.
 */
package com.torvatec.remote.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ArrayAdapter;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseFragment;

import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.login.LoginApi;
import de.torvatec.android.remote.communication.login.LoginListener;
import de.torvatec.android.remote.model.dto.AccountSupportList;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCountryFragment extends BaseFragment implements LoginListener {
    private LoginApi communicationService;
    /**
     * Listeners notified on each support-list result; addListener skips a listener that is already
     * present, so each one is called once per result.
     */
    private List<MarketListener> listeners = new ArrayList<>();
    /**
     * Null until the first support-list result, which builds it; later results reuse it.
     */
    private ArrayAdapter<AccountSupportList.Market> marketAdapter;
    /**
     * Empty until onActivityCreated stores the SIM's country code.
     */
    private String simCountry = "";

    public void addListener(MarketListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public void removeListener(MarketListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No listener is passed here; the fragment joins as a listener only between onResume and
        // onPause.
        this.communicationService = CommunicationFactory.getLoginApi(this.getActivity(), (LoginListener) null);
        TelephonyManager manager = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        this.simCountry = manager.getSimCountryIso();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.communicationService.addListener(this);
        // Each resume sends a new request, and each answer reaches onSupportListLoaded only while
        // the fragment is registered.
        this.communicationService.fetchSupportList();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.communicationService.removeListener(this);
    }

    @Override
    public void onLoggedIn() {
    }

    @Override
    public void onLoggedOut() {
    }

    /**
     * The market name EMPTY is the marker that hasPlaceholderMarket checks for; the display name
     * wraps the select-country title in angle brackets.
     */
    private AccountSupportList.Market createPlaceholderMarket() {
        AccountSupportList.Market market = new AccountSupportList.Market();
        market.setDisplayName("< " + this.getResources().getString(R.string.SID_CE_BCD_SELECTCOUNTRY_TITLE) + " >");
        market.setMarketName("EMPTY");
        return market;
    }

    /**
     * Scans the adapter item by item for a market named EMPTY and stops at the first match.
     */
    private boolean hasPlaceholderMarket() {
        boolean doMarketContainPlaceholder = false;

        for (int i = 0; i < this.marketAdapter.getCount(); ++i) {
            if (this.marketAdapter.getItem(i).getMarketName().equals("EMPTY")) {
                doMarketContainPlaceholder = true;
                break;
            }
        }

        return doMarketContainPlaceholder;
    }

    /**
     * Null, empty and whitespace-only strings all count as blank, so a value of two spaces gives
     * false.
     */
    protected boolean isNotBlank(String string) {
        return string != null && !string.trim().isEmpty();
    }

    @Override
    public void onSupportListLoaded(AccountSupportList list) {
        // Only the first result builds the adapter; later results leave it as it is and just
        // notify the listeners again.
        if (this.marketAdapter == null) {
            this.marketAdapter = new ArrayAdapter<>(this.getActivity(), R.layout.login_create_account_via_phone_country, list.getMarketList());
            // Inserting at 0 makes the placeholder the spinner's first and default item.
            if (!this.hasPlaceholderMarket()) {
                this.marketAdapter.insert(this.createPlaceholderMarket(), 0);
            }
        }

        for (MarketListener listener : this.listeners) {
            listener.onMarketsLoaded(this.marketAdapter);
        }

    }

    @Override
    public void onError(CommunicationError error) {
    }

    public String getSimCountry() {
        return this.simCountry;
    }
}
