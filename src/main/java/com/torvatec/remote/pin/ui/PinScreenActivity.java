package com.torvatec.remote.pin.ui;

import android.os.Bundle;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;
import com.torvatec.remote.pin.logic.PinManager;

/**
 * Screen hosting a PIN entry that starts with the given action. By default a stored new PIN or a
 * right PIN (then with RESULT_OK) closes the screen; cancel closes it too.
 */
public abstract class PinScreenActivity extends BaseActivity implements AbstractPinFragment.CancelListener {

    private final AbstractPinFragment.PinAction startAction;

    protected PinScreenFragment pinFragment;

    protected PinScreenActivity(AbstractPinFragment.PinAction startAction) {
        this.startAction = startAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity);
        setHeadline(R.string.SID_CE_BCD_PIN_TITLE);
        this.pinFragment = new PinScreenFragment();
        this.pinFragment.pinAction = this.startAction;
        getSupportFragmentManager().beginTransaction().replace(R.id.pinFragmentHolder, this.pinFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PinManager.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onCancel() {
        finish();
    }

    void onPinCreated() {
        finish();
    }

    void onPinVerified() {
        setResult(RESULT_OK);
        finish();
    }
}
