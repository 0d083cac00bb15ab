package com.torvatec.remote.login.logic;

/**
 * The View callback interface is implemented by the login views to communicate with the
 * {@link LoginManager} and be informed about state changes.
 */
public interface LoginViewCallbacks {

    /**
     * Tells the view to show or hide the progress view.
     * 
     * @param show
     *            show if true
     */
    public void showProgress(boolean show);

    /**
     * Tells the view that the login state has changed.
     * 
     * @param state
     *            the new login state
     */
    public void onStateChanged(LoginManager.LoginState state);
    
    /**
     * Tells the view that the login credentials have been handed to the backend.
     */
    public void onLoginSucceeded();
    
    /**
     * Tells the view that the login activity has finished and should no longer be visible.
     */
    public void onFinished();
}
