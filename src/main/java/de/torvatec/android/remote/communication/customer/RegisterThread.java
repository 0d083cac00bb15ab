/*
 * Background thread that POSTs one customer's JSON registration body with its headers through
 * CustomerCommunication.executeRequest, logs the status with the email, and passes the response to
 * the owner's listeners.
 */
package de.torvatec.android.remote.communication.customer;

import android.os.Bundle;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.common.CommunicationResponse;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;

class RegisterThread extends Thread {
    final String url;
    final String body;
    final Bundle headers;
    final String email;
    final CustomerCommunication owner;
    
    RegisterThread(final CustomerCommunication p_owner, 
                   final String p_url, 
                   final String p_body, 
                   final Bundle p_headers, 
                   final String p_email) {
        
        super();
        owner = p_owner;
        url = p_url;
        body = p_body;
        headers = p_headers;
        email = p_email;
    }
    
    @Override
    public void run() {
        // An empty parameter bundle means the URL gets only a trailing "?"; the headers already
        // carry Content-Type application/json, so the text/plain default is not applied.
        final CommunicationResponse response = owner.executeRequest(
                HttpVerb.POST, 
                url, 
                new Bundle(), 
                body, 
                headers);
                
        L.verbose(CustomerCommunication.TAG, "Received response " + response.getStatus() + " for registerCustomer with mail="
                + email);
        // Listeners run on this thread, after the request has completed or failed.
        owner.notifyListeners(response);
    }
}
