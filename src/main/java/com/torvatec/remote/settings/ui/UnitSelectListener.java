package com.torvatec.remote.settings.ui;

import android.content.DialogInterface;

/**
 * Applies the tapped unit, updates the row subtitle, then closes the dialog.
 */
class UnitSelectListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	UnitSelectListener(SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.applyUnit(which);

		activity.refreshUnitSetting();
		dialog.dismiss();
	}
}
