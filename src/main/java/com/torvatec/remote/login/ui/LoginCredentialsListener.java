/*
 * Callbacks the host activity implements to receive the login form's three actions, each with the
 * typed username.
 */
package com.torvatec.remote.login.ui;

interface LoginCredentialsListener
{
    void onForgotPassword(String name);

    void onLogin(String name, String pwd);

    void onCreateAccount(String name);
}
