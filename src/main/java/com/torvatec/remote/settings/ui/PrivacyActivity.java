/*
 * Shows the privacy notice screen with only its static layout and a headline; the about screen
 * opens it through its privacy handler.
 */
package com.torvatec.remote.settings.ui;

import android.os.Bundle;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;

public class PrivacyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subhero_settings_privacy_notice);

		setHeadline(R.string.SID_CE_BCD_SETTINGS_BTN_TAC);

	}
}
