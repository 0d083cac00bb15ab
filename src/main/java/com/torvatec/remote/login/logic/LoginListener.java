package com.torvatec.remote.login.logic;

/**
 * Callback interface for failed logins and logouts.
 */
public interface LoginListener {
    
    /**
     * Callback if an attempt has been made to login, but the login has failed.
     * 
     * @param hint
     *            hint text
     */
    public void onLoginFailed(String hint);

    /**
     * Callback if the login has been invalid, no longer exists or has logout 
     * for any other reason.
     * 
     * @param hint
     *            hint text
     */
    public void onLogoutCompleted(String hint);
    
}
