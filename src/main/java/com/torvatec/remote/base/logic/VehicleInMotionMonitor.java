/*
 * Singleton that tracks whether the current vehicle is moving and tells VehicleMotionListeners
 * about changes on the main thread. It keeps its VehicleStatusListener registered with the vehicle
 * manager only while at least one listener exists. Each status update calls refreshMotionState,
 * which compares VehicleStatusHelper's result with the last known value and posts a MotionNotifier
 * when they differ. A newly added listener is sent the current stored value at once.
 */
package com.torvatec.remote.base.logic;

import android.os.Handler;
import android.os.Looper;

import com.torvatec.remote.display.VehicleStatusHelper;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusObserver;
import de.torvatec.android.remote.model.dto.VehicleStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class VehicleInMotionMonitor {

    private static final VehicleInMotionMonitor INSTANCE = new VehicleInMotionMonitor();

    /**
     * Bound to the main looper, so listeners are always called on the UI thread, whichever thread
     * detected the change.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts as false, so the first refresh that sees a moving vehicle notifies every listener.
     */
    private boolean inMotion = false;

    private final Set<VehicleMotionListener> listeners = new HashSet<>();

    /**
     * One observer instance, so that the register and unregister calls refer to the same object.
     */
    private final VehicleStatusObserver statusListener = new VehicleStatusListener(this);

    private VehicleInMotionMonitor() {}

    public static VehicleInMotionMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with addListener and removeListener, so the listener snapshot and the inMotion
     * update stay consistent.
     */
    final synchronized void refreshMotionState() {
        VehicleStatus current = VehicleManagerImpl.getInstance().getCurrentVehicleStatus();
        boolean actuallyInMotion = VehicleStatusHelper.isVehicleMoving(current);

        if (actuallyInMotion != inMotion) {
            L.debug("VehicleInMotionMonitor", "Vehicle (%s) in motion: %b", current.getVin(), actuallyInMotion);
            // Example: the state changes from false to true with two listeners, and both later
            // receive onMotionChanged(true) on the main thread through a copy of the set.
            notifyListeners(actuallyInMotion, new ArrayList<>(listeners));
        }

        inMotion = actuallyInMotion;
    }

    private void notifyListeners(final boolean actuallyIsInMotion, final Collection<VehicleMotionListener> toBeNotified) {
        mainHandler.post(new MotionNotifier(this, toBeNotified, actuallyIsInMotion));
    }

    /**
     * Reads the current status instead of trusting the stored value, and may notify listeners as a
     * side effect.
     */
    public boolean isInMotion() {
        refreshMotionState();
        return inMotion;
    }

    public synchronized void addListener(final VehicleMotionListener listener) {
        listeners.add(listener);
        // The new listener gets the stored value without a refresh.
        notifyListeners(inMotion, Arrays.asList(listener));
        updateStatusSubscription();
    }

    public synchronized void removeListener(final VehicleMotionListener listener) {
        listeners.remove(listener);
        updateStatusSubscription();
    }

    private void updateStatusSubscription() {
        // The subscription follows the listener count: it is registered while there is at least
        // one listener and unregistered when the count drops to zero.
        if (listeners.size() != 0) {
            VehicleManagerImpl.getInstance().registerVehicleStatusListener(statusListener);
        } else {
            VehicleManagerImpl.getInstance().unregisterVehicleStatusListener(statusListener);
        }
    }
}
