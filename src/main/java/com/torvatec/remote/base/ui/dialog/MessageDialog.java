package com.torvatec.remote.base.ui.dialog;

import android.content.Context;

import com.torvatec.remote.base.ui.popup.MessagePopup;

/**
 * Modal message with an OK button and an optional callback.
 */
public class MessageDialog extends MessagePopup {

    public MessageDialog(Context context, int titleRes, int messageRes) {
        this(context, titleRes, messageRes, null);
    }

    public MessageDialog(Context context, int titleRes, int messageRes, DialogCallback callback) {
        super(context, titleRes, messageRes, callback);
    }
}
