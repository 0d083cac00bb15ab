package com.torvatec.remote.settings.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;

import de.torvatec.android.common.util.L;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.subhero_settings_about);

		TextView version = (TextView) findViewById(R.id.version);
		PackageInfo pInfo;
		try {
			// Looks up this app's own package. On NameNotFoundException the error is only logged,
			// and the version view keeps whatever text the layout gave it.
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			String versionString = pInfo.versionName;
			// The resource string is a format with one placeholder, which receives the version
			// name.
			String versionText = String.format(getString(R.string.SID_CE_BCD_SETTINGS_NOTE_VERSION),
					versionString);

			version.setText(versionText);

		} catch (PackageManager.NameNotFoundException e) {
			L.errorWithTrace(e);
		}

		showCopyright();

		setHeadline(R.string.SID_CE_BCD_SETTINGS_HEADLINE_INFO);
	}

	public void onAcknowledgementsClicked(View view) {

		startActivity(new Intent(this, AcknowledgementActivity.class));
	}

	public void onPrivacyClicked(View view) {

		startActivity(new Intent(this, PrivacyActivity.class));
	}

	public void onImprint(final View imprintButton) {

		startActivity(new Intent(this, ImprintActivity.class));
	}

	private void showCopyright() {

		// Taken from the device calendar on each creation, so the period grows without code
		// changes.
		final String year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
		final String firstYear = "2013";

		String copyRightPeriod;

		// A single year is shown while the current year equals the first year; otherwise both
		// years are joined with a hyphen.
		if (firstYear.equals(year)) {
			copyRightPeriod = String.format("\u00a9 %1$s", firstYear);
		} else {
			copyRightPeriod = String.format("\u00a9 %1$s-%2$s", firstYear, year);
		}

		final String companyName = "Example Vehicle Works Corporation (EVWC)";

		String copyRightText = String.format(getString(R.string.SID_CE_COMMON_SETTINGS_COPYRIGHT),
				copyRightPeriod, companyName);

		final TextView copyRightView = (TextView) findViewById(R.id.copyright);
		copyRightView.setText(copyRightText);
	}
}
