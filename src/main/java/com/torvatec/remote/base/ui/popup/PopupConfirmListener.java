package com.torvatec.remote.base.ui.popup;

import android.content.DialogInterface;

/**
 * OK button of a MessagePopup: calls the popup's callback.
 */
class PopupConfirmListener implements DialogInterface.OnClickListener {

    final PopupCallback callback;

    PopupConfirmListener(PopupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onConfirm();
    }
}
