package com.torvatec.remote.base.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Hands a dialog button tap to a View.OnClickListener, with the button as the view.
 */
class DialogButtonListener implements DialogInterface.OnClickListener {

    final View.OnClickListener listener;

    DialogButtonListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.onClick(((AlertDialog) dialog).getButton(which));
    }
}
