package com.torvatec.remote.settings.ui;

/**
 * Receives the new switch state when a SettingsItem switch changes while this listener is set on
 * it.
 */
public interface ToggleListener {

	public void onToggleChanged(boolean isChecked);
}
