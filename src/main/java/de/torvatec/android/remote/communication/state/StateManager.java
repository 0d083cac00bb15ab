package de.torvatec.android.remote.communication.state;

import android.content.Context;

/**
 * Process-wide state of the background refresh: while paused (the screen is off), the refresh
 * services skip their polling.
 */
public class StateManager {

    private static StateManager instance;

    private boolean paused;

    /**
     * The context may be null; the state is kept in memory only.
     */
    public static synchronized StateManager getInstance(Context context) {
        if (instance == null) {
            instance = new StateManager();
        }
        return instance;
    }

    public synchronized boolean isPaused() {
        return this.paused;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Back to the state of a fresh session: not paused.
     */
    public synchronized void reset() {
        this.paused = false;
    }
}
