/*
 * Shows the imprint screen with only its static layout and a headline; both the about screen and
 * the settings screen open it.
 */
package com.torvatec.remote.settings.ui;

import android.os.Bundle;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;

public class ImprintActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subhero_settings_imprint_notice);

		setHeadline(R.string.SID_CE_BCD_IMPRINT_TITLE);
	}
}
