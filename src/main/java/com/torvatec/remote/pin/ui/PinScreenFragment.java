/*
 * Forwards each PIN event to the hosting PinScreenActivity, found in onAttach; cancel goes through
 * cancelListener, which onAttach sets to that same host.
 */
package com.torvatec.remote.pin.ui;

import android.content.Context;
import android.view.View;

/**
 * PIN entry of the PIN screens; reports to its {@link PinScreenActivity}.
 */
public class PinScreenFragment extends PinBaseFragment {

    private PinScreenActivity host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails unless the fragment is attached to a PinScreenActivity.
        this.host = (PinScreenActivity) context;
        this.cancelListener = this.host;
    }

    @Override
    public void onCancel() {
        this.cancelListener.onCancel();
    }

    @Override
    protected void initAdditionalViews(View v) {
    }

    @Override
    public void onPinCreationCompleted() {
        this.host.onPinCreated();
    }

    @Override
    protected void onPinVerified() {
        this.host.onPinVerified();
    }
}
