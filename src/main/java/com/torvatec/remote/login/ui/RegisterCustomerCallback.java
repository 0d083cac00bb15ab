/*
 * Handles the answer to a customer registration request: it unregisters itself from the API stored
 * in api, if one is set, and passes the result to CreateAccountFragment.onRegisterDone.
 */
package com.torvatec.remote.login.ui;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.common.CommunicationResponse;
import de.torvatec.android.remote.communication.customer.CustomerCommunicationApi;
import de.torvatec.android.remote.communication.customer.ResponseListener;

class RegisterCustomerCallback implements ResponseListener
{

    private static final String TAG = "CreateAccountFragment";

    CustomerCommunicationApi api;
    final CreateAccountFragment fragment;


    RegisterCustomerCallback(CreateAccountFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(CommunicationResponse response)
    {
        L.verbose(TAG, "Register Customer returned with code %d", response.getStatusCode());
        L.verbose(TAG, "Response body is: " + response.getBody());
        if (api != null)
        {
            api.removeListener(this);
        }
        // Success means exactly status 200; any other code, such as 201 or 409, counts as a
        // failure, and the body is only logged.
        boolean registered = (response != null) && (response.getStatusCode() == 200);
        this.fragment.onRegisterDone(registered);
    }

}
