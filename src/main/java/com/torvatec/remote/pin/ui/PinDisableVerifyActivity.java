package com.torvatec.remote.pin.ui;

/**
 * Asks for the stored PIN before the PIN is switched off; finishes with RESULT_OK on the right PIN.
 */
public class PinDisableVerifyActivity extends PinScreenActivity {

    public PinDisableVerifyActivity() {
        super(AbstractPinFragment.PinAction.VERIFY_PIN);
    }
}
