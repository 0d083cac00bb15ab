/*
 * Click listener that runs the full LogoutHandler logout whenever the view it is attached to is
 * clicked.
 */
package com.torvatec.remote.login.logic;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final LogoutHandler handler;

    LogoutClickListener(LogoutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        this.handler.logout();
    }
}
