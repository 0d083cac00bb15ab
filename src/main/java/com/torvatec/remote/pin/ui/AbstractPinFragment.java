package com.torvatec.remote.pin.ui;

import android.view.View;
import android.widget.TextView;

import com.torvatec.remote.base.ui.commonwidgets.BaseFragment;

/**
 * PIN entry screen part: what the entry is for, the entered digits and the callbacks.
 */
public abstract class AbstractPinFragment extends BaseFragment {

    /**
     * What the entered PIN is for.
     */
    public enum PinAction {
        /** A new PIN, entered twice. */
        CREATE_NEW_PIN,
        /** The stored PIN, entered once. */
        VERIFY_PIN
    }

    /**
     * Told when the user cancels the PIN entry.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * May be null.
     */
    protected CancelListener cancelListener;

    /**
     * Shows the digits entered so far (masked).
     */
    protected TextView pinTextView;

    /**
     * In create mode the first entry, waiting for its repetition; null before that.
     */
    protected String firstPin;

    protected PinAction pinAction = PinAction.CREATE_NEW_PIN;

    public abstract void onCancel();

    /**
     * Called from onCreateView with the inflated view, for views a subclass adds.
     */
    protected abstract void initAdditionalViews(View v);

    /**
     * Called once a new PIN has been entered twice and stored.
     */
    public abstract void onPinCreationCompleted();
}
