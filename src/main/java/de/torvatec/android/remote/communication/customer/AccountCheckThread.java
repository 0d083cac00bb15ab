/*
 * Background thread that sends the registration check for one account id as a GET through
 * CustomerCommunication.executeRequest, logs the status and hands the response to the owner's
 * listeners.
 */
package de.torvatec.android.remote.communication.customer;

import android.os.Bundle;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.common.CommunicationResponse;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;

class AccountCheckThread extends Thread {
    final String url;
    final Bundle bundle;
    final String accountId;
    final CustomerCommunication owner;
    
    AccountCheckThread(final CustomerCommunication p_owner, 
            final String p_url, 
            final Bundle p_bundle,
            final String p_accountId) {
        
        super();
        owner = p_owner;
        url = p_url;
        bundle = p_bundle;
        accountId = p_accountId;
    }
    
    @Override
    public void run() {
        // The empty body and null headers make executeRequest send a plain GET with a text/plain
        // Content-Type.
        final CommunicationResponse response = owner.executeRequest(HttpVerb.GET, url, bundle, "", null);
        L.verbose(CustomerCommunication.TAG, "Received response " + response.getStatus() + " for getIsAccountRegistered with "
                + accountId);
        // Listeners are called on this worker thread, not on the thread that started the check.
        owner.notifyListeners(response);
    }
}
