package com.torvatec.remote.base.logic;

import java.util.Collection;

/**
 * Delivers one motion state to a fixed collection of listeners. The monitor posts it to the main
 * looper.
 */
class MotionNotifier implements Runnable {

	final VehicleInMotionMonitor monitor;
	final Collection listeners;
	final boolean inMotion;

	MotionNotifier(VehicleInMotionMonitor monitor, Collection listeners,
			boolean actuallyInMotion) {
		this.monitor = monitor;
		this.listeners = listeners;
		this.inMotion = actuallyInMotion;
	}

	@Override
	public void run() {
		// Only the listeners in the given collection are called. Ones added after construction are
		// not.
		for (final VehicleMotionListener listener : (Collection<VehicleMotionListener>) listeners) {
			listener.onMotionChanged(inMotion);
		}
	}

}
