/*
 * Click listener for the cancel button of the PIN-off dialog; it makes the settings screen reset
 * its PIN switch to the stored PIN state.
 */
package com.torvatec.remote.settings.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	RefreshClickListener(SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.refreshPinState();
	}
}
