/*
 * Displays open-source acknowledgements. It reads an HTML file bundled in the app's assets into a
 * string and loads that string into a WebView as UTF-8 text/html data.
 */
package com.torvatec.remote.settings.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;

import de.torvatec.android.common.util.L;

import java.io.IOException;
import java.io.InputStream;

public class AcknowledgementActivity extends BaseActivity {

	private static final String OPEN_SOURCE_ACKNOWLEDGEMENTS_HTML = "open_source_acknowledgements.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subhero_settings_acknowledgement);
		loadAcknowledgements();

		setHeadline(R.string.SID_CE_COMMON_SETTINGS_BTN_ACKNOWLEDGEMENTS);
	}

	private void loadAcknowledgements() {

		WebView webView = (WebView) findViewById(R.id.acknowledgementWebView);
		String html = readAcknowledgementsHtml();
		// An empty string is loaded when reading failed, so the page shows blank instead of the
		// activity failing.
		webView.loadData(html, "text/html", "UTF-8");
	}

	private String readAcknowledgementsHtml() {

		// Open the appropriate html file from the assets directory, read the content in and return that content.
		StringBuffer content = null;
		InputStream assetsInputStream = null;
		try {
			assetsInputStream = getAssets().open(OPEN_SOURCE_ACKNOWLEDGEMENTS_HTML);

			final int length = assetsInputStream.available();
			final byte[] buffer = new byte[length];
			assetsInputStream.read(buffer);
			assetsInputStream.close();
			content = new StringBuffer(new String(buffer));

		} catch (IOException e) {
			// On an I/O error the content is dropped, and the method falls through to return an
			// empty string.
			L.errorWithTrace(e);

			content = null;

		} finally {

			// Closes the stream whenever it was opened, including when reading threw before the
			// close above. Close failures are only logged.
			if (assetsInputStream != null) {
				try {
					assetsInputStream.close();
				} catch (IOException e) {
					L.errorWithTrace(e);
				}
			}
		}

		// Null content, left by a failed read, becomes an empty string, so callers never receive
		// null.
		return (content != null) ? content.toString() : "";
	}
}
