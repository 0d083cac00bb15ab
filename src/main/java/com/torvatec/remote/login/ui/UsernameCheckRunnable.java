/*
 * Checks a username captured at construction and, if the fragment accepts its format, asks the
 * customer API whether it is already registered; an IsRegisteredCallback reports the answer.
 */
package com.torvatec.remote.login.ui;

import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.customer.CustomerCommunicationApi;

class UsernameCheckRunnable implements Runnable
{

    final String username;

    final CreateAccountFragment fragment;


    UsernameCheckRunnable(CreateAccountFragment f, String user)
    {
        this.fragment = f;
        this.username = user;
    }

    @Override
    public void run()
    {
        // The format check and the request both use the stored username.
        if(this.fragment.validateEmail(this.username))
        {
            CustomerCommunicationApi customerCommunicationApi = CommunicationFactory.getCustomerApi(this.fragment.getActivity());
            IsRegisteredCallback callback = new IsRegisteredCallback(this.fragment);
            // The API is stored in the callback before the request, so the callback can unregister
            // itself when the answer arrives; each run adds a fresh listener.
            callback.api = customerCommunicationApi;
            customerCommunicationApi.addListener(callback);
            customerCommunicationApi.getIsAccountRegistered(this.username);
        }

    }
}
