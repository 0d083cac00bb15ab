package com.torvatec.remote.base.ui.popup;

/**
 * Told when the user confirms a popup.
 */
public interface PopupCallback {

    void onConfirm();
}
