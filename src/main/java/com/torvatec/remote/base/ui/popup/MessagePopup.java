package com.torvatec.remote.base.ui.popup;

import android.app.AlertDialog;
import android.content.Context;

import com.torvatec.remote.R;

/**
 * Modal message with an OK button. OK dismisses it and calls the callback, if one is given. It
 * cannot be cancelled, so a callback is always called.
 */
public class MessagePopup {

    private final AlertDialog.Builder builder;

    public MessagePopup(Context context, int titleRes, int messageRes, PopupCallback callback) {
        this.builder = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(R.string.SID_CE_GLOBAL_OK, callback == null ? null : new PopupConfirmListener(callback));
    }

    public void show() {
        this.builder.show();
    }
}
