package com.torvatec.remote.pin.ui;

/**
 * Creates a PIN (entered twice) when the PIN is switched on in the settings.
 */
public class PinDisableCreateActivity extends PinScreenActivity {

    public PinDisableCreateActivity() {
        super(AbstractPinFragment.PinAction.CREATE_NEW_PIN);
    }
}
