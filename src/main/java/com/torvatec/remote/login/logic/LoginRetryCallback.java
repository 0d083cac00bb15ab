/*
 * Handles confirmation of the login error dialog by showing the login view's progress indicator
 * again.
 */
package com.torvatec.remote.login.logic;

import com.torvatec.remote.base.ui.dialog.DialogCallback;

class LoginRetryCallback implements DialogCallback {

    final LoginManager manager;

    LoginRetryCallback(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() {
        // Clearing the flag lets the next communication error open a new error dialog.
        this.manager.errorDialogShown = false;
        this.manager.view.showProgress(true);
    }
}
