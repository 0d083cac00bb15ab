/*
 * Settings row view inflated from its own layout, with a title, an optional subtitle, an optional
 * switch and an action icon. Content comes either from constructor arguments or from XML
 * attributes; initView then applies the enabled or disabled look and binds text and switch. Switch
 * changes reach the current ToggleListener through ToggleCheckedListener, and clearing the
 * listener silences them. setItemDisabled changes the look and the switch's clickability at
 * runtime.
 */
package com.torvatec.remote.settings.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torvatec.remote.R;

import de.torvatec.android.commons.ui.ViewFader;
import de.torvatec.android.common.util.L;

public class SettingsItem extends LinearLayout {

	private Context context;

	/**
	 * Created once per item and registered on the switch. It reads toggleListener at each change,
	 * so swapping the listener needs no re-registration.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new ToggleCheckedListener(
			this);

	private boolean showToggle;
	private String subtitle;
	private String title;
	private boolean disabled;
	/**
	 * Package-visible so that ToggleCheckedListener can read it; while it is null, switch changes
	 * are ignored.
	 */
	ToggleListener toggleListener;
	private Switch toggleSwitch;
	private ImageView actionIconView;
	private TextView titleView;
	private TextView subtitleView;


	public SettingsItem(Context context, String title, String subtitle, boolean
			showToggle) {

		super(context);
		this.title = title;
		this.subtitle = subtitle;
		this.showToggle = showToggle;

		// No attributes are passed here, so disabled stays false and the row starts enabled.
		initView(context, null);
	}

	public SettingsItem(Context context, AttributeSet attrs) {

		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {

		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.subhero_settings_item,
				this, true);

		titleView = (TextView) findViewById(R.id.settingsItemTitle);
		subtitleView = (TextView) findViewById(R.id.settingsItemSubtitle);
		toggleSwitch = (Switch) findViewById(R.id.settingsItemSwitcher);
		actionIconView = (ImageView) findViewById(R.id.settingsItemActionIcon);

		if (attrs != null) {
			// Attribute values overwrite the fields before applyLayout and bindContent read them.
			readAttributes(attrs);
		}

		applyLayout();
		bindContent();
	}

	private void readAttributes(AttributeSet attrs) {

		final Resources.Theme theme = context.getTheme();
		final TypedArray array = theme.obtainStyledAttributes(attrs,
				R.styleable.SettingsItem, 0, 0);

		try {
			// Missing attributes give a null title and subtitle and false flags.
			this.title = array.getString(R.styleable.SettingsItem_title);
			this.subtitle = array
					.getString(R.styleable.SettingsItem_subtitle);
			this.showToggle = array
					.getBoolean(R.styleable.SettingsItem_showToggle, false);
			this.disabled = array
					.getBoolean(R.styleable.SettingsItem_disabled, false);

		} catch (Exception e) {
			L.error("SettingsItem", e.toString());

		} finally {

			// The TypedArray is recycled even when reading an attribute failed.
			array.recycle();
		}
	}

	private void applyLayout() {

		if (disabled) {
			ViewFader.showDisabled(this);
		} else {
			ViewFader.showEnabled(this);
		}

		setBackgroundResource(R.drawable.bg_subhero_setting_item);

		setOrientation(LinearLayout.VERTICAL);
	}

	private void bindContent() {

		// Title
		titleView.setText(title);

		// Subtitle
		if (subtitle == null || subtitle.isEmpty()) {
			// A null or empty subtitle hides this view until setSubtitle shows it again.
			subtitleView.setVisibility(View.GONE);
		} else {
			subtitleView.setText(subtitle);
		}

		// ToggleSwitch
		if (showToggle) {
			// Only showToggle reveals the switch and attaches the listener. Otherwise the switch
			// keeps the visibility from the inflated layout, and toggleListener is never called.
			toggleSwitch.setVisibility(View.VISIBLE);
			toggleSwitch.setOnCheckedChangeListener(checkedListener);
		}
	}

	public void setTitle(int id) {

		titleView.setText(id);
	}

	public void setTitle(String title) {

		titleView.setText(title);
	}

	public void setSubtitle(int id) {

		subtitleView.setText(id);
		// Makes the subtitle visible again, in case bindContent hid it because the initial
		// subtitle was empty.
		subtitleView.setVisibility(View.VISIBLE);
	}

	public void setSubtitle(String newSubtitle) {

		subtitleView.setText(newSubtitle);
		subtitleView.setVisibility(View.VISIBLE);
	}

	public void setToggleButtonChecked(boolean checked) {

		toggleSwitch.setChecked(checked);
	}

	public void setActionIcon(Drawable icon) {

		actionIconView.setVisibility(View.VISIBLE);
		actionIconView.setImageDrawable(icon);
	}

	public void setItemDisabled(boolean disable) {

		disabled = disable;

		if (disabled) {

			ViewFader.showDisabled(this);

			// subtitle holds only the initial value, since neither setSubtitle overload updates
			// it. This extra fade therefore depends on the starting subtitle.
			if ((subtitle == null || subtitle.isEmpty()) && subtitleView != null) {
				ViewFader.applyAlpha(0.1f, subtitleView);
			}

			// The switch's clickability follows the disabled state in both branches.
			toggleSwitch.setClickable(false);
		} else {

			ViewFader.showEnabled(this);

			if (showToggle && toggleSwitch != null) {
				ViewFader.showEnabled(toggleSwitch);
			}

			toggleSwitch.setClickable(true);
		}
	}

	public void setToggleListener(ToggleListener toggleListener) {

		this.toggleListener = toggleListener;
	}

	public void clearToggleListener() {

		this.toggleListener = null;
	}
}
