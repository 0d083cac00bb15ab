package com.torvatec.remote.base.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Modal dialog with a positive and a negative button. A tap runs the button's listener, if any,
 * and dismisses the dialog.
 */
public class ConfirmDialog {

    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context, int titleRes, int messageRes, int positiveTextRes, int negativeTextRes,
            View.OnClickListener onPositive, View.OnClickListener onNegative) {
        this.builder = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(positiveTextRes, onPositive == null ? null : new DialogButtonListener(onPositive))
                .setNegativeButton(negativeTextRes, onNegative == null ? null : new DialogButtonListener(onNegative));
    }

    public void show() {
        this.builder.show();
    }
}
