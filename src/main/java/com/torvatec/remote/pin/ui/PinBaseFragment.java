/*
 * The digits exist only as the text of pinTextView: onClick appends to it or trims it and passes a
 * full entry to onPinEntered, which clears it and acts by pinAction and firstPin. onCreateView
 * registers the keys and then calls setPinAction, which needs the views found there.
 */
package com.torvatec.remote.pin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.pin.logic.PinManager;

/**
 * Keypad PIN entry. A PIN has four digits. In create mode the PIN is entered twice; when both
 * match it is stored and onPinCreationCompleted runs, otherwise the entry starts over. In verify
 * mode a right PIN runs onPinVerified.
 */
public abstract class PinBaseFragment extends AbstractPinFragment implements View.OnClickListener {

    private static final int PIN_LENGTH = 4;

    /**
     * onClick reads each digit from the button's label, so this array only lists the keys to
     * register.
     */
    private static final int[] DIGIT_KEYS = {R.id.pinKey0, R.id.pinKey1, R.id.pinKey2, R.id.pinKey3, R.id.pinKey4,
            R.id.pinKey5, R.id.pinKey6, R.id.pinKey7, R.id.pinKey8, R.id.pinKey9};

    private TextView hintView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pin_fragment, container, false);
        this.pinTextView = (TextView) view.findViewById(R.id.pinText);
        this.hintView = (TextView) view.findViewById(R.id.pinHint);
        for (int key : DIGIT_KEYS) {
            view.findViewById(key).setOnClickListener(this);
        }
        view.findViewById(R.id.pinKeyDelete).setOnClickListener(this);
        view.findViewById(R.id.pinKeyCancel).setOnClickListener(this);
        initAdditionalViews(view);
        // Applies a pinAction set before the view existed, as PinScreenActivity does.
        setPinAction(this.pinAction);
        return view;
    }

    /**
     * Starts a new entry for the given action. Needs the view.
     */
    public void setPinAction(PinAction action) {
        this.pinAction = action;
        // Clearing firstPin makes a switch to create mode, as after a verified old PIN, start with
        // a first entry.
        this.firstPin = null;
        this.pinTextView.setText("");
        this.hintView.setText(action == PinAction.CREATE_NEW_PIN ? R.string.pin_hint_new : R.string.pin_hint_enter);
    }

    @Override
    public void onClick(View v) {
        final CharSequence entered = this.pinTextView.getText();
        if (v.getId() == R.id.pinKeyCancel) {
            onCancel();
        } else if (v.getId() == R.id.pinKeyDelete) {
            if (entered.length() > 0) {
                // Delete on an empty entry does nothing.
                this.pinTextView.setText(entered.subSequence(0, entered.length() - 1));
            }
        } else {
            this.pinTextView.append(((Button) v).getText());
            // onPinEntered clears the text, so this check fires once per four digits.
            if (this.pinTextView.length() == PIN_LENGTH) {
                onPinEntered(this.pinTextView.getText().toString());
            }
        }
    }

    /**
     * Called when a right PIN was entered in verify mode.
     */
    protected void onPinVerified() {
    }

    private void onPinEntered(String pin) {
        // Clearing first makes the next entry start empty whatever the outcome.
        this.pinTextView.setText("");
        if (this.pinAction == PinAction.VERIFY_PIN) {
            // PinManager counts the wrong entry and logs out on the third in a row.
            if (PinManager.getInstance().checkPin(getActivity(), pin)) {
                onPinVerified();
            } else {
                this.hintView.setText(R.string.pin_hint_wrong);
            }
        } else if (this.firstPin == null) {
            this.firstPin = pin;
            this.hintView.setText(R.string.pin_hint_repeat);
        } else if (this.firstPin.equals(pin)) {
            PinManager.getInstance().storePin(getActivity(), pin);
            onPinCreationCompleted();
        } else {
            this.firstPin = null;
            this.hintView.setText(R.string.pin_hint_mismatch);
        }
    }
}
