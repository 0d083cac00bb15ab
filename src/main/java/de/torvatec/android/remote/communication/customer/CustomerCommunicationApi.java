/*
 * Customer-account operations whose void methods report their outcome to added ResponseListeners.
 */
package de.torvatec.android.remote.communication.customer;

public interface CustomerCommunicationApi {
    
    void registerCustomer( final String p_mail, final String p_psw );
    void addListener(final ResponseListener p_listener);
    void removeListener(final ResponseListener p_listener);
    void getIsAccountRegistered(String p_accountId);
}
