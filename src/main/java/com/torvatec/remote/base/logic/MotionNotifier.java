/*
 * Runnable posted to the main thread by VehicleInMotionMonitor; it calls onMotionChanged with one
 * fixed value on each listener in the collection it was given.
 */
package com.torvatec.remote.base.logic;

import java.util.Collection;

class MotionNotifier implements Runnable {

	final VehicleInMotionMonitor monitor;
	final Collection<VehicleMotionListener> listeners;
	final boolean inMotion;

	MotionNotifier(VehicleInMotionMonitor monitor, Collection<VehicleMotionListener> listeners,
			boolean actuallyInMotion) {
		this.monitor = monitor;
		// The monitor passes either a fresh copy of its listener set or a one-element list, so
		// later add or remove calls do not affect this delivery.
		this.listeners = listeners;
		this.inMotion = actuallyInMotion;
	}

	@Override
	public void run() {
		for (final VehicleMotionListener listener : listeners) {
			listener.onMotionChanged(inMotion);
		}
	}

}
