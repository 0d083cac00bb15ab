package com.torvatec.remote.base.ui.dialog;

import com.torvatec.remote.base.ui.popup.PopupCallback;

/**
 * Told when the user confirms a {@link MessageDialog}; usable wherever a PopupCallback is expected.
 */
public interface DialogCallback extends PopupCallback {
}
