/*
 * Click listener for the confirm button of the PIN-off dialog; it makes the settings screen start
 * PIN verification for a result.
 */
package com.torvatec.remote.settings.ui;

import android.view.View;

class PinVerifyClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	PinVerifyClickListener(SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.startPinDisableVerify();
	}
}
