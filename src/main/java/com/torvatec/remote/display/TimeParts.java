package com.torvatec.remote.display;

/**
 * Time (hour:minute) and period (AM/PM) of a short-time-formatted String.
 */
public class TimeParts {
	/**
	 * period is "" rather than null when splitTimeAndPeriod finds no AM/PM.
	 */
	public final String time;
	public final String period;

	public TimeParts(String time, String period) {
		this.time = time;
		this.period = period;
	}
}
