/*
 * Puts the shared PIN screen into create-new-PIN mode during login and reports back to the hosting
 * activity, which must implement LoginPinCreateListener. onViewCreated resets the entry each time
 * the view is built, completion calls onPinCreated, and a cancel is forwarded to cancelListener
 * when one is set.
 */
package com.torvatec.remote.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torvatec.remote.pin.ui.AbstractPinFragment;
import com.torvatec.remote.pin.ui.PinBaseFragment;

import de.torvatec.android.common.util.L;

public class LoginPinCreateFragment extends PinBaseFragment
{

    private LoginPinCreateListener listener;


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            listener = (LoginPinCreateListener) context;
        }
        catch (ClassCastException e)
        {
            L.error("LoginPinCreateFragment", context.toString() + " must implement LoginPinCreateListener!");
            L.errorWithTrace(e);
            throw new ClassCastException(context.toString() + " must implement LoginPinCreateListener!");
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        this.resetForCreatePin();
    }

    @Override
    public void onCancel()
    {
        if (cancelListener != null)
        {
            cancelListener.onCancel();
        }
    }


    @Override
    protected void initAdditionalViews(View v)
    {

    }

    @Override
    public void onPinCreationCompleted()
    {
        this.listener.onPinCreated();
    }

    /**
     * Clears the shown digits and the stored first PIN before setting the action, so each newly
     * created view starts entry from scratch.
     */
    private void resetForCreatePin()
    {
        this.pinTextView.setText("");
        this.firstPin = null;
        this.setPinAction(AbstractPinFragment.PinAction.CREATE_NEW_PIN);
    }
}
