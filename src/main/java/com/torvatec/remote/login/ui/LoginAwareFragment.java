/*
 * Gives subclasses the LoginManager of the hosting LoginActivity once the activity is created,
 * then calls the onLoginManagerReady hook. Under any other host, loginManager stays null and the
 * hook is never called.
 */
package com.torvatec.remote.login.ui;

import android.app.Activity;
import android.os.Bundle;

import com.torvatec.remote.base.ui.commonwidgets.BaseFragment;
import com.torvatec.remote.login.logic.LoginManager;

public abstract class LoginAwareFragment extends BaseFragment {

    protected LoginManager loginManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachLoginManager(getActivity());
    }

    protected void onLoginManagerReady() {
    }

    private void attachLoginManager(Activity activity) {
        if (activity instanceof LoginActivity) {
            this.loginManager = ((LoginActivity) activity).getLoginManager();
            onLoginManagerReady();
        }
    }
}
