/*
 * Implemented by the host activity to learn that the login PIN has been created.
 */
package com.torvatec.remote.login.ui;

public interface LoginPinCreateListener
{
    void onPinCreated();
}
