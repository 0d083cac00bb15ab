package com.torvatec.remote.pin.ui;

/**
 * Changes the PIN: first the old PIN, then the new one twice.
 */
public class PinChangeActivity extends PinScreenActivity {

    public PinChangeActivity() {
        super(AbstractPinFragment.PinAction.VERIFY_PIN);
    }

    @Override
    void onPinVerified() {
        this.pinFragment.setPinAction(AbstractPinFragment.PinAction.CREATE_NEW_PIN);
    }
}
