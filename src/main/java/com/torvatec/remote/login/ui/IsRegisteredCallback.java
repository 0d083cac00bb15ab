/*
 * Handles the answer to an is-registered query for CreateAccountFragment: it unregisters itself
 * from the API that sent the answer and reports a yes or no to handleSubmitResult. The api field
 * must be set before the request is sent for the self-removal to take place.
 */
package com.torvatec.remote.login.ui;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.common.CommunicationResponse;
import de.torvatec.android.remote.communication.customer.CustomerCommunicationApi;
import de.torvatec.android.remote.communication.customer.ResponseListener;

class IsRegisteredCallback implements ResponseListener
{

    CustomerCommunicationApi api;
    final CreateAccountFragment fragment;


    IsRegisteredCallback(CreateAccountFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(CommunicationResponse response)
    {
        L.verbose("CreateAccountFragment", "isRegistered returned with code " + response.getStatusCode());
        L.verbose("CreateAccountFragment", "Response body is: " + response.getBody());
        if (api != null)
        {
            api.removeListener(this);
        }

        // Registered means status 200 and a body that contains the value fragment.getEmail returns
        // when the answer arrives; status 200 with a body that lacks it gives false.
        boolean registered = (response != null) && (response.getStatusCode() == 200) && (response.getBody().contains(this.fragment.getEmail()));
        this.fragment.handleSubmitResult(registered);
    }

}
