/*
 * Exposes the default locale's AM and PM markers, read once when the class is initialised.
 */
package com.torvatec.remote.display;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public final class AmPmStrings {

	public static final String amString = new DateFormatSymbols().getAmPmStrings()[Calendar.AM];
	public static final String pmString = new DateFormatSymbols().getAmPmStrings()[Calendar.PM];

}
