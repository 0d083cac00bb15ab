package com.torvatec.remote.login.logic;

/**
 * The ReadyListener interface provides a capability to be told when a LoginManager
 * is ready to use.
 */
public interface LoginReadyListener {
    
    /**
     * Callback if the login has concluded to the point that functionality is available.
     */
    public void onReady();

}
