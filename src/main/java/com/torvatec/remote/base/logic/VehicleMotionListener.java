/*
 * Receives motion changes from VehicleInMotionMonitor, always on the main thread.
 */
package com.torvatec.remote.base.logic;

public interface VehicleMotionListener {
	void onMotionChanged(boolean isInMotion);
}
