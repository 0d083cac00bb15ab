/*
 * Main settings screen. It shows the selected vehicle's plate, model and image, the distance unit,
 * and PIN controls built from SettingsItem rows. Flipping the PIN switch does not act on the new
 * switch value: the stored PIN flag decides whether to ask for confirmation to turn the PIN off or
 * to start PIN creation. Confirming runs a verification screen for a result, and the PIN is
 * switched off only after a successful result. Each onResume rereads the stored PIN and unit
 * settings, so the rows follow changes made on other screens.
 */
package com.torvatec.remote.settings.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;
import com.torvatec.remote.base.ui.commonwidgets.GenericBaseLinearLayout;
import com.torvatec.remote.base.ui.dialog.ConfirmDialog;
import com.torvatec.remote.base.ui.vehicleimage.VehicleViewContainer;
import com.torvatec.remote.display.AppSettings;
import com.torvatec.remote.display.DistanceUnits;
import com.torvatec.remote.display.ServerEnvironment;
import com.torvatec.remote.display.VehicleStatusHelper;
import com.torvatec.remote.pin.ui.PinChangeActivity;
import com.torvatec.remote.pin.ui.PinDisableCreateActivity;
import com.torvatec.remote.pin.ui.PinDisableVerifyActivity;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.security.SecuredSharedPreferences;

public class SettingsActivity extends BaseActivity implements ToggleListener {

	/**
	 * Label resource id of the current unit; showUnitDialog compares it with
	 * DistanceUnits.unitLabels to preselect a dialog entry.
	 */
	private int unitValue;

	/**
	 * Localized unit names, kept in the same order as DistanceUnits.unitLabels so that a dialog
	 * position maps straight to a unit.
	 */
	private String[] unitLabels;
	private TextView licensePlateView;
	private TextView vehicleModelView;
	private SettingsItem pinToggleItem;
	private SettingsItem changePinItem;
	private SettingsItem unitItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// checkSession has sent a screen without a session back to the login.
		if (isFinishing()) {
			return;
		}

		setContentView(R.layout.subhero_settings);
		setTitle(R.string.SID_CE_BCD_SETTINGS_TITLE);
		loadUnitLabels();
		// Must run in onCreate, before onResume, because refreshPinState uses pinToggleItem
		// without looking it up.
		updatePinToggle();

		setHeadline(R.string.SID_CE_BCD_SETTINGS_TITLE);

		final GenericBaseLinearLayout layout = (GenericBaseLinearLayout) findViewById(R.id.settingsLayout);
		final VehicleViewContainer vehicleView = (VehicleViewContainer) findViewById(R.id.vehicleContainerSettingsLayout);
		licensePlateView = (TextView) findViewById(R.id.settingsLicensePlate);
		vehicleModelView = (TextView) findViewById(R.id.settingsVehicleModel);
		vehicleView.setVehicleImage(VehicleManagerImpl
				.getInstance().getSelectedVehicle());
		layout.setIsPHEV(!VehicleStatusHelper.isSelectedVehicleConventional());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFinishing()) {
			return;
		}
		// Refreshing here, not in onCreate, makes the rows show the current state after returning
		// from the PIN screens or other screens.
		refreshPinState();
		refreshChangePinState();
		refreshUnitSetting();

		licensePlateView.setText(VehicleManagerImpl
				.getInstance().getSelectedVehicle().getLicensePlate());
		vehicleModelView.setText(VehicleManagerImpl
				.getInstance().getSelectedVehicle().getModel());

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {

		// The PIN is switched off only if verification succeeded and the PIN is still enabled.
		if (requestCode == PIN_DEACTIVATION_VERIFY && resultCode == Activity.RESULT_OK
				&& AppSettings.isPinEnabled(this)) {

			onPinVerified();
		}
	}

	private void loadUnitLabels() {

		unitLabels = new String[DistanceUnits.unitLabels.length];

		for (int i = 0; i < DistanceUnits.unitLabels.length; i++) {
			unitLabels[i] = getString(DistanceUnits.unitLabels[i]);
		}
	}

	/**
	 * which is a dialog position. It indexes DistanceUnits.unitLabels directly, which works
	 * because loadUnitLabels built the dialog labels in the same order.
	 */
	void applyUnit(int which) {

		DistanceUnits.setUnit(this,
				DistanceUnits.unitLabels[which]);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onChangePin(View v) {

		startPinChange();
	}

	public void onImprint(final View v) {

		startActivity(new Intent(this, ImprintActivity.class));
	}

	public void onUnitConfig(View v) {

		showUnitDialog();
	}

	public void onSelectVehicle(View v) {
		VehicleStatusHelper.openVehicleSelection(this);
	}

	public void refreshUnitSetting() {

		if (unitItem == null) {
			// Looked up once and cached; the first call comes from onResume.
			unitItem = (SettingsItem) findViewById(R.id.setting_unit);
		}
		unitValue = DistanceUnits
				.getUnitLabel(getApplicationContext());
		unitItem.setSubtitle(unitValue);
	}

	/**
	 * Request code that lets onActivityResult recognise the result of the verification started in
	 * startPinDisableVerify.
	 */
	private static final int PIN_DEACTIVATION_VERIFY = 1;

	public void startPinDisableVerify() {

		startActivityForResult(new Intent(this,
				PinDisableVerifyActivity.class), PIN_DEACTIVATION_VERIFY);
	}

	public void startPinCreate() {

		startActivity(new Intent(this, PinDisableCreateActivity.class));
	}

	public void startPinChange() {

		startActivity(new Intent(this, PinChangeActivity.class));
	}

	@Override
	public void onToggleChanged(boolean isChecked) {

		// onPinToggled decides from the stored PIN flag, not from the switch position.
		onPinToggled();
	}

	private void updatePinToggle() {

		if (pinToggleItem == null) {
			pinToggleItem = (SettingsItem) findViewById(R.id.setting_toggle_pin);
		}

		if (ServerEnvironment.isUsEnvironment(this)) {
			pinToggleItem.setVisibility(View.GONE);
		} else {
			pinToggleItem.setVisibility(View.VISIBLE);
		}
	}

	private void onPinVerified() {

		AppSettings.setPinEnabled(this, false);
		SecuredSharedPreferences.getInstance(this).changeSecret(
				"7171");

		// Both rows are refreshed, so the switch shows off and the change-PIN row becomes
		// disabled.
		refreshPinState();
		refreshChangePinState();
	}

	private void onPinToggled() {

		if (AppSettings.isPinEnabled(this)) {

			// With a PIN set, a confirmation is asked for first; without one, PIN creation starts,
			// and the switch is corrected on the next onResume if creation is abandoned.
			showPinDisableDialog();

		} else {
			startPinCreate();
		}
	}

	void refreshPinState() {

		final boolean enabled = AppSettings.isPinEnabled(this);
		// The listener is detached while the switch is set, so this programmatic change is not
		// reported back as a user toggle. Such a report would reopen the dialog or PIN creation.
		// The listener is reattached afterwards.
		pinToggleItem.clearToggleListener();
		pinToggleItem.setToggleButtonChecked(enabled);
		pinToggleItem.setToggleListener(this);
	}

	private void refreshChangePinState() {

		if (changePinItem == null) {
			changePinItem = (SettingsItem) findViewById(R.id.setting_change_pin);
		}

		final boolean enabled = AppSettings.isPinEnabled(this);

		// The change-PIN row is usable only while a PIN is enabled.
		changePinItem.setItemDisabled(!enabled);
	}

	private void showPinDisableDialog() {

		// OK goes on to PIN verification. Cancel puts the switch, which the user already flipped,
		// back to the stored state.
		View.OnClickListener positiveButtonClickListener = new PinVerifyClickListener(
				this);

		View.OnClickListener negativeButtonClickListener = new RefreshClickListener(
				this);

		ConfirmDialog dialog = new ConfirmDialog(this,
				R.string.SID_CE_BCD_PIN_TITLE, R.string.SID_CE_BCD_PIN_OFF_DIALOG_DESCRIPTION,
				R.string.SID_CE_GLOBAL_OK, R.string.SID_CE_GLOBAL_CANCEL,
				positiveButtonClickListener, negativeButtonClickListener);
		dialog.show();
	}

	private void showUnitDialog() {

		// Finds the dialog position of the current unit. For example, if unitValue equals the
		// second entry of DistanceUnits.unitLabels, checkedItem becomes 1.
		int checkedItem = -1;
		for (int i = 0; i < DistanceUnits.unitLabels.length; i++) {
			if (unitValue == DistanceUnits.unitLabels[i]) {
				checkedItem = i;
			}
		}

		UnitSelectListener listener = new UnitSelectListener(this);

		// No dialog appears when the current unit matches no label. The positive button, labelled
		// Cancel, only closes the dialog; picking an entry is applied through UnitSelectListener.
		if (checkedItem != -1) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.SID_CE_BCD_UNITS_TITLE)
					.setSingleChoiceItems(unitLabels, checkedItem, listener)
					.setPositiveButton(R.string.SID_CE_GLOBAL_CANCEL, null)
					.show();
		}

	}
}
