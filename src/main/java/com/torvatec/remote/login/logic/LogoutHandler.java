package com.torvatec.remote.login.logic;

import android.content.Context;
import android.content.Intent;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.dialog.ConfirmDialog;
import com.torvatec.remote.display.AppSettings;
import com.torvatec.remote.login.ui.LoginActivity;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.login.LoginListener;
import de.torvatec.android.remote.model.dto.VehicleList;
import de.torvatec.android.remote.model.security.SecuredSharedPreferences;

/**
 * Handles the process of user logout.
 * <p>
 * Clears the session when a user logs out, including the secured preferences, login data and
 * vehicle state.
 * </p>
 */
public class LogoutHandler {

    private final Context context;

    /**
     * Instantiates the LogoutHandler.
     * 
     * @param context
     *            required
     */
    public LogoutHandler(Context context) {
        this.context = context;
    }

    /**
     * Logs a user out of the app.
     */
    public void logout() {
        // The login activity is started first with CLEAR_TASK and NEW_TASK, which clears the
        // existing task. Server logout, preference reset and vehicle reset follow on the calling
        // thread.
        this.startLoginActivity("PRESSED_LOGOUT");
        this.unregisterSelectedVehicle();
        CommunicationFactory.createLoginApi(this.context, (LoginListener) null).logout();
        SecuredSharedPreferences.getInstance(this.context).reset();

        AppSettings.clearLoginData(this.context);
        
        VehicleManagerImpl.getInstance().reset();
    }

    /**
     * Unregisters the currently selected vehicle.
     */
    private void unregisterSelectedVehicle() {
        VehicleList.Vehicle selectedVehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();
        try {
            // Any exception is logged and swallowed so logout continues, including a missing
            // selected vehicle or an interrupted sleep. The sleep blocks the calling thread for
            // 500 ms.
            CommunicationFactory.createVehicleApi(this.context).unregisterVehicle(selectedVehicle.getVin(), false);
            Thread.sleep(500);
        } catch (Exception e) {
            L.errorWithTrace(e);
        }
    }

    /**
     * Starts the login activity.
     * 
     * @param action
     *            Sets the action string to allow the login activity respond in a predefined manner.
     */
    private void startLoginActivity(String action) {
        final Intent intent = new Intent(this.context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // WRONG_PIN is set to true whatever the action is.
        intent.putExtra("WRONG_PIN", true);
        intent.setAction(action);
        this.context.startActivity(intent);
    }

    /**
     * Shows the confirmation dialog.
     * 
     */
    public void showLogoutConfirmation() {
        final LogoutClickListener listener = new LogoutClickListener(this);
        // The confirm button runs logout(). The cancel side has no listener.
        final ConfirmDialog dialog = new ConfirmDialog(this.context,
                R.string.SID_CE_BCD_PUP_LOGOUT_BTN_CONFIRM,
                R.string.SID_CE_PHEV_PUP_LOGOUT_NOTE,
                R.string.SID_CE_BCD_PUP_LOGOUT_BTN_CONFIRM,
                R.string.SID_CE_GLOBAL_CANCEL,
                listener,
                null);
        dialog.show();
    }

    /**
     * Forces a logout.
     */
    public void forceLogout() {
        this.logout();
        // logout() has already started the login activity with PRESSED_LOGOUT. This second start
        // carries INVALID_TOKEN instead.
        this.startLoginActivity("INVALID_TOKEN");
    }
}
