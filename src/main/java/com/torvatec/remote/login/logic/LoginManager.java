package com.torvatec.remote.login.logic;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.SplashActivity;
import com.torvatec.remote.base.ui.dialog.MessageDialog;
import com.torvatec.remote.display.AppSettings;
import com.torvatec.remote.display.FeatureFlag;
import com.torvatec.remote.login.ui.LoginErrorDialog;
import com.torvatec.remote.pin.logic.PinManager;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.config.ConfigProvider;
import de.torvatec.android.remote.communication.login.LoginApi;
import de.torvatec.android.remote.communication.vehicle.VehicleListener;
import de.torvatec.android.remote.model.dto.AccountSupportList;
import de.torvatec.android.remote.model.dto.VehicleList;

import java.util.List;

/**
 * The Login Manager handles the login process and notifies its view on state changes.
 */
public class LoginManager implements LoginListener, VehicleListener,
        de.torvatec.android.remote.communication.login.LoginListener {

    /**
     * The Login state enum is used to control the displayed login view.
     */
    public enum LoginState {
        /** State displaying the login input controls. */
        LOGIN_CREDENTIALS,
        /** State displaying a list of available vehicles. */
        LOGIN_SELECT_VEHICLE,
        /** State displaying a more detailed vehicle description. */
        LOGIN_SELECT_VEHICLE_DETAIL,
        /** State for the PIN entry. */
        LOGIN_PIN,
        /** State displaying an error that an invalid scope / no vehicle was found. */
        LOGIN_INVALID_SCOPE
    }

    private static final String TAG = "LoginManager";

    private final Context context;
    private final LoginApi loginApi;
    private final LogoutHandler logoutHandler;

    private LoginState loginState = LoginState.LOGIN_CREDENTIALS;
    LoginViewCallbacks view;

    private boolean finishRequested;

    private List<VehicleList.Vehicle> vehicles;

    private VehicleListListener vehicleListListener;
    
    private LoginReadyListener readyListener;

    /**
     * Constructor.
     * 
     * @param context
     *            required
     * @param view
     *            view callback to communicate with (the activity)
     */
    public LoginManager(Context context, LoginViewCallbacks view) {
        this.context = context;
        
        this.finishRequested = false;
        
        // The API starts with no listener. This manager receives its callbacks only after
        // registerListeners() adds it.
        this.loginApi = CommunicationFactory.createLoginApi(this.context,
                (de.torvatec.android.remote.communication.login.LoginListener) null);
        this.view = view;
        
        this.setLoginState(LoginState.LOGIN_CREDENTIALS);

        logoutHandler = new LogoutHandler(context);
    }
    

    /**
     * Receives notification from communication layer about a failed login.
     * <p>
     * Sets the local state to LoginState LOGIN_CREDENTIALS so that the UI can inform the user and
     * re-initialize the login screen.
     * </p>
     * 
     * {@inheritDoc}
     */
    @Override
    public void onLoginFailed(String message) {
        this.setLoginState(LoginState.LOGIN_CREDENTIALS);
        // view must be non-null here; unlike handleBack(), this path does not check it.
        view.onStateChanged(this.loginState);
        
    }

    /**
     * Does nothing.
     * 
     * {@inheritDoc}
     */
    @Override
    public void onLogoutCompleted(String hint) {
        
    }

    /**
     * Sets the current login state.
     * 
     * @param newLoginState
     *            needs to be valid and not null
     */
    private void setLoginState(LoginState newLoginState) {
        this.loginState = newLoginState;
    }

    /**
     * Sets the vehicle list listener.
     * 
     * @param listener
     *            receives the list of new vehicles as soon as they are available. May be set before
     *            the list is available.
     */
    public void setVehicleListListener(VehicleListListener listener) {
        this.vehicleListListener = listener;

        // Only a list with more than one vehicle is replayed at once, because a single vehicle is
        // selected without showing the list. With such a list already stored, the listener must
        // not be null.
        if (this.vehicles != null && this.vehicles.size() > 1) {
            this.vehicleListListener.onVehiclesLoaded(this.vehicles);
        }
    }

    
    /**
     * Sets the readyListener to yield to when LoginManager is ready to use.
     */
    public void setReadyListener(LoginReadyListener listener){
        this.readyListener = listener;
        
        // onReady() fires as soon as the listener is set, and again after every selectVehicle().
        if(this.readyListener != null){
            this.readyListener.onReady();
        }
    }
    
    /**
     * Makes the LoginManager ready and waiting for a login, login failure or logout, all of which get
     * confirmed through the VehicleListener and LoginListener callbacks.
     */
    public void registerListeners() {
        this.loginApi.addListener(this);
        VehicleManagerImpl.getInstance().registerVehicleListener(this); 

    }

    /**
     * Stops listening for login events. <br />
     * 
     * @see #registerListeners()
     */
    public void unregisterListeners() {
        this.loginApi.removeListener(this);
        VehicleManagerImpl.getInstance().unregisterVehicleListener(this);
    }
    
    /**
     * Clears and resets the current login and PIN.
     */
    public void resetLogin() {
        PinManager.getInstance().clearPin(this.context);
        PinManager.getInstance().clearState();
        setLoginState(LoginState.LOGIN_CREDENTIALS);
        view.onStateChanged(loginState);
    }

    /**
     * This does the work for the onBackPressed callback of the login activity. Login is a state machine and this method
     * calls the appropriate other methods taking the current state into account.
     */
    public void handleBack() {

        if (!this.finishRequested) {

            // Before finishing is requested, Back cancels any running login and logs out. On the
            // credentials screen the view stays open. From any other state, progress is shown and
            // the view is told to finish.
            this.loginApi.cancelLogin();

            // Make sure, we are really logged out.
            this.loginApi.logoutAndNotify(false);
            
            if (this.view != null) {
                this.view.showProgress(this.loginState != LoginState.LOGIN_CREDENTIALS);
            }
            
            if( this.loginState != LoginState.LOGIN_CREDENTIALS){
                this.notifyViewFinished();
            }
            
        } else {
        	// After markFinishRequested(), Back only notifies the view and starts no logout.
        	this.notifyViewFinished();
        }
    }
    
    private void notifyViewFinished(){
        if(this.view != null){
            this.view.onFinished();
        }
    }

    /**
     * This method is used to handle the close of activity:
     * <ul>
     * <li>If the current state is LOGIN, close the application;</li>
     * <li>If the current state is VEHICLE_DETAIL and the vehicle list contains more than one vehicle,
     * show the vehicle detail or selection again;</li>
     * <li>For the other cases, log out.</li>
     * </ul>
     */
    public void onCloseRequested() {
        switch (this.loginState) {
            case LOGIN_CREDENTIALS: // close the application
                // Ends the whole process, so Back on the credentials screen closes the app.
                System.exit(0);
                break;
            case LOGIN_SELECT_VEHICLE_DETAIL:
                // The list is non-empty in this state. selectVehicle() is the only way here and it
                // rejects empty lists. Replacing the list always moves the state to PIN or
                // INVALID_SCOPE.
                if (this.vehicles.size() > 1) {
                    // With several vehicles the user goes back to choosing one. A single vehicle
                    // would only be selected again, so that case logs out.
                    this.showVehicleDetail();
                }
                else {
                    this.logoutHandler.logout();
                }
                break;
            case LOGIN_SELECT_VEHICLE:
            case LOGIN_PIN:
            case LOGIN_INVALID_SCOPE:
                this.logoutHandler.logout();
                break;
            default:
                break;
        }
    }

    /**
     * Marks that finishing has been requested, so that {@link #handleBack()} only notifies the view.
     */
    public void markFinishRequested() {
        this.finishRequested = true;
    }

    public void openSplash() {
        final Intent intent = new Intent(context, SplashActivity.class);
        this.context.startActivity(intent);
    }
    
    /**
     * Method to initiate a login with the provided user name and password.
     */
    public void login(String username, String password){

        // register the listeners before logging in
        this.registerListeners();
        // Listeners are registered before the request so that no login or vehicle callbacks are
        // missed.
        VehicleManagerImpl.getInstance().registerAllListeners();
        
        this.updateConnectionMode();

        this.loginApi.login(username, password, true);
        // This fires right after the request is handed over, not after the backend confirms.
        // Failures arrive later through onLoginFailed() or onCommunicationError().
        this.view.onLoginSucceeded();
       
    }
    
    private void updateConnectionMode() {
        // The mode is written only once. Later configuration changes do not overwrite a stored
        // value.
        if (!AppSettings.isConnectionModeSet(this.context)) {
            boolean isConnectedMode = ConfigProvider.getInstance(this.context).isConnectedMode();

            // 1 for connected mode, 0 otherwise
            if (isConnectedMode) {
                AppSettings.setConnectionMode(this.context, 1);
            } else {
                AppSettings.setConnectionMode(this.context, 0);
            }
        }
    }

    public void showVehicleSelection(){
        
        //No vehicles, don't do anything.
        if(this.vehicles == null || this.vehicles.isEmpty()){
            return;
        }
        
    	//If we have only one vehicle, we don't need to select.
    	if(this.vehicles.size() == 1){
    		// A single vehicle is selected directly, so the selection list and its listener are
    		// skipped.
    		this.selectVehicle(0);
    	}
    	else{
    		this.setLoginState(LoginState.LOGIN_SELECT_VEHICLE);
    		this.view.onStateChanged(this.loginState);
    		
    		if(this.vehicleListListener != null){
                this.vehicleListListener.onVehiclesLoaded(this.vehicles);
            }
    	}
    }

    public void showVehicleDetail() {
        // Both branches end in showVehicleSelection(). When the flag is on, the fallback only adds
        // two toasts and an error log first.
        if (this.hasConnectedVehicle()) {
            this.showConnectedVehicleFallback();
        } else {
            this.showVehicleSelection();
        }
    }

    private void showConnectedVehicleFallback() {
        Toast.makeText(
                this.context,
                "Displaying the connected vehicle is not yet implemented.",
                Toast.LENGTH_SHORT).show();
        this.reportConnectedVehicleError();
    }
    private void reportConnectedVehicleError() {
        L.error(TAG, "** couldNotShowConnectedVehicle() **");
        Toast.makeText(this.context, "Connected vehicle data not implemented yet.",
                Toast.LENGTH_SHORT).show();
        this.showVehicleSelection();
    }

    private boolean hasConnectedVehicle() {
        return FeatureFlag.isEnabled();
    }

    /**
     * Enter the PIN state.
     */
    private void enterPinState(){
    	this.setLoginState(LoginState.LOGIN_PIN);
    	this.view.onStateChanged(this.loginState);
    }
    
    /**
     * Enter the invalid scope state.
     */
    private void enterInvalidScopeState(){
    	this.setLoginState(LoginState.LOGIN_INVALID_SCOPE);
    	this.view.onStateChanged(this.loginState);
    }
    
    /**
     * Selects the vehicle at index i in our list of cars.
     * Then shows the vehicle detail.
     */
    public void selectVehicle(int i){
    	
		//Safety guard.
		if(this.vehicles == null || this.vehicles.isEmpty()){
    		L.error(TAG, "Invalid vehicle list!");
    		return;
    	}

    	//Get the selected vehicle.
    	VehicleList.Vehicle vehicle = this.vehicles.get(i);

    	VehicleManagerImpl.getInstance().setSelectedVehicle(vehicle);

    	VehicleManagerImpl.getInstance().setVehicleShownInVehicleDetailPage(vehicle);

    	//Update the state
    	this.setLoginState(LoginState.LOGIN_SELECT_VEHICLE_DETAIL);
    	// Selecting a vehicle always moves to the detail state, even when the list had only one
    	// entry.
    	this.view.onStateChanged(this.loginState);
        
        //Inform the listener that we have a final vehicle now.
        if(this.readyListener != null){
            this.readyListener.onReady();
        }
    
    }







    /**
     * Set the selected Vehicle which was in the list
     * @param vehicle the selected Vehicle
     */
    public void setSelectedVehicle(VehicleList.Vehicle vehicle) {
        if (vehicle == null) {
            L.error(TAG, "Selected vehicle is null");
        }
        else {
            VehicleManagerImpl.getInstance().setSelectedVehicle(vehicle);
        }
    }


    @Override
    public void onLoggedIn() {
        L.info(TAG, "Login Success!");

    }

    @Override
    public void onLoggedOut() {
        L.info(TAG, "Logout Success!");

    }

    @Override
    public void onSupportListLoaded(AccountSupportList accountSupportList) {

    }

    /**
     * At most one error dialog is open at a time. Errors arriving while it is open are only
     * logged. LoginRetryCallback clears this flag when the dialog is confirmed.
     */
    boolean errorDialogShown = false;

    @Override
    public void onCommunicationError(CommunicationError error) {
        L.error(TAG, "Error: type: %s; code: %s", error.getErrorType(), error.getErrorCode());
        if (!this.errorDialogShown) {
            this.errorDialogShown = true;
            LoginErrorDialog loginErrorDialog =
                    new LoginErrorDialog(this.context, error, new LoginRetryCallback(this));
            loginErrorDialog.show();
        }
    }

    @Override
    public void onVehiclesUpdated(List<VehicleList.Vehicle> vehicles, boolean fromCache) {
        // Cached lists are ignored; only a freshly loaded list changes the login state.
        if (!fromCache) {
            onVehiclesReceived(vehicles);
        }
    }

    @Override
    public void onVehicleUpdated(VehicleList.Vehicle vehicle, String errorCode, boolean isPendingVehicle) {

    }

    @Override
    public boolean canHandleVehicleList(boolean pendingVehicle, VehicleList vehicleList) {
        return false;
    }

    @Override
    public boolean isVehicleListPending() {
        return false;
    }

    @Override
    public boolean showNoCarDialog() {
        MessageDialog messageDialog =
                new MessageDialog(this.context, R.string.SID_CE_PHEV_PUP_NO_CAR_HEADLINE,
                        R.string.SID_CE_PHEV_PUP_NO_CAR_NOTE);
        messageDialog.show();
        return false;
    }

    /**
     * This method is used to handle the received vehicles.
     * 
     * @param vehicles
     *            the received vehicles
     */
    private void onVehiclesReceived(List<VehicleList.Vehicle> vehicles) {
        // A null or empty list leads to the invalid-scope state, and any other list leads to PIN
        // entry. The stored list is replaced in both cases.
        this.view.showProgress(true);

        this.vehicles = vehicles;
        L.debug(TAG, "onReceivedVehicles when doing login !");
        if (this.vehicles == null || this.vehicles.isEmpty()) {
            L.debug(TAG, "Vehicle list is empty, logging out.");
            this.enterInvalidScopeState();
        }else{
            this.enterPinState();
        }
    }
}
