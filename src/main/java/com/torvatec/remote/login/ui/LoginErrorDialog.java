/*
 * Turns a CommunicationError into a titled message popup. The constructor picks string resources
 * from the error code, and show opens a MessagePopup with them and the callback. The choice is
 * fixed at construction, so repeated show calls display the same texts.
 */
package com.torvatec.remote.login.ui;

import android.content.Context;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.popup.PopupCallback;
import de.torvatec.android.remote.communication.common.CommunicationError;

public class LoginErrorDialog 
{
    private final Context context;
    private final CommunicationError error;
    private final PopupCallback callback;
    private int messageResId;
    private int titleResId;
    
    public LoginErrorDialog(Context context, CommunicationError error, PopupCallback callback)
    {
        this.context = context;
        this.error = error;
        this.callback = callback;
        resolveMessages();
    }

    /**
     * The title is always the common error title. The message defaults to the no-connection note,
     * and an error code that contains oauth failed error or 401, such as http 401, switches it to
     * the authentication-failed note. A non-null code is expected.
     */
    private void resolveMessages()
    {
        String errorCode = this.error.getErrorCode();
        messageResId = R.string.SID_CE_COMMON_FTSETUP_POPUP_NOCONSERVER_NOTE;
        titleResId = R.string.SID_CE_COMMON_POPUP_ERROR;

        if ("offline".equalsIgnoreCase(errorCode))
        {
            messageResId = R.string.SID_CE_COMMON_FTSETUP_POPUP_NOCONSERVER_NOTE;
        }
        else if ((errorCode.contains("oauth failed error")) || (errorCode.contains("401")))
        {
            messageResId = R.string.SID_CE_BCD_PUP_AUTH_FAILED_NOTE;
        }
    }

    public void show()
    {
        new com.torvatec.remote.base.ui.popup.MessagePopup(this.context, this.titleResId, this.messageResId, this.callback).show();
    }
}
