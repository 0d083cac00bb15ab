package com.torvatec.remote.settings.ui;

import android.widget.CompoundButton;

/**
 * Reads item.toggleListener at call time, so while refreshPinState has it cleared, switch changes
 * reach no one.
 */
class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsItem item;

	ToggleCheckedListener(SettingsItem item) {

		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (item.toggleListener != null) {
			item.toggleListener.onToggleChanged(isChecked);
		}
	}
}
