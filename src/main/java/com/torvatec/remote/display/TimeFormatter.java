package com.torvatec.remote.display;

import android.content.Context;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.model.dto.ChargingProfileData.ChargingProfile.PreferredChargingWindow;
import de.torvatec.android.remote.model.dto.ChargingProfileData.ChargingProfile.Timer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeFormatter {
	/**
	 * Matches "9:05 PM" as ("9:05", "PM") and "21:05" with no period; a lowercase or leading
	 * period does not match.
	 */
	final static private Pattern timePattern = Pattern.compile("([0-9]{1,2}:[0-9]{1,2})(?: (AM|PM))?");
	
	/**
	 * Parses an ISO date, which has to contain time zone information.
	 */
	private static Date parseIsoDate (String s){
		// if it's unknown, return null
		if(s == null || s.equals("")){
			// Null, empty and unparseable input all give null, which the format methods turn into
			// "".
			return null; 
		}
		// Locale.ROOT keeps parsing independent of the device locale; a new instance per call
		// because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.ROOT);
		//parse
		try{
			return format.parse(s);
		}catch(ParseException ex){
			L.errorWithTrace(ex);
		}
		// if error, return null -- UNKNOWN
		return null;
	}
	
	/**
	 * Formats an ISO date, i.e. a string in the format "yyyy-MM-dd'T'HH:mm:ssZZZ".
	 */
	public static String formatIsoDateTime (Context ctx, String s){
		return formatDateTime(ctx, parseIsoDate(s));	
	}
	
	/**
	 * Formats a Date (independent of time-zone) to a string in short-date- and short-time-format.
	 */
	public static String formatDateTime(Context ctx, Date d){
		// A null date yields "" rather than a lone space.
		StringBuffer sb = new StringBuffer();
		
		if(d != null){
			sb.append(formatDate(ctx, d)).append(" ").append(formatTime(ctx, d));
		}
		
		return sb.toString();
	}
	
	/**
	 * Formats an ISO date, i.e. a string in the format "yyyy-MM-dd'T'HH:mm:ssZZZ".
	 */
	public static String formatIsoDate (Context ctx, String s){
		return formatDate(ctx, parseIsoDate(s));
	}
	
	/**
	 * Formats a Date (independent of time-zone) to a string in short-date-format.
	 */
	public static String formatDate(Context ctx, Date d){
		return d == null ? "" : android.text.format.DateFormat.getDateFormat(ctx).format(d); 
	}
	
	/**
	 * Formats a Date (independent of time-zone) to a string in short-time-format.
	 */
	public static String formatTime(Context ctx, Date d){
		return d == null ? "" : android.text.format.DateFormat.getTimeFormat(ctx).format(d); 
	}
	
	/**
	 * Formats a hour and minute to a string in short-time-format.
	 */
	public static String formatHourMinute(Context ctx, int hour, int minute){
		
		// -1 in either field means unset and gives "".
		if (hour ==-1 || minute == -1){
			return ""; 
		}
		
		// The date part is today; the lenient calendar rolls out-of-range values over, so hour 25
		// shows as 1.
		final GregorianCalendar gcal = new GregorianCalendar();
		gcal.set(Calendar.HOUR_OF_DAY, hour);
		gcal.set(Calendar.MINUTE, minute);
		
		return formatTime(ctx, gcal.getTime());
	}
	
	/**
	 * Splits a short-time-formatted String into time (hour:minute) and period (AM/PM), 
	 * as it used in the formatTime() method; 
	 * If the given string is not a time (according to a regex), the whole string is the time and the period is empty.
	 */
	public static TimeParts splitTimeAndPeriod (String time) {
		// time must not be null; the whole string must match, not just a prefix.
		final Matcher matcher = timePattern.matcher(time);
		if (!matcher.matches()) return new TimeParts(time, "");
		return new TimeParts(matcher.group(1), matcher.group(2) == null ? "": matcher.group(2));
	}
	
	/**
	 * Fromats the DaVa departure-time in a short format.
	 * @return empty string if timer is null
	 */
	public static String formatDepartureTime(Context ctx, Timer timer) {
		// The -1 rule of formatHourMinute applies to the timer's hours and minutes.
		return timer == null ? "" : formatHourMinute(ctx, timer.getDepartureTimeHours(), timer.getDepartureTimeMinutes()); 
	}
	
	/**
	 * Fromats the DaVa charging window-start in a short format.
	 * @return empty string if window is null
	 */
	public static String formatWindowStart(Context ctx, PreferredChargingWindow preferredChargingWindow) {
		return preferredChargingWindow == null ? "" : formatHourMinute(ctx, preferredChargingWindow.getStartTimeHours(), preferredChargingWindow.getStartTimeMinutes());
	}
	
	/**
	 * Fromats the DaVa charging window-end in a short format.
	 * @return empty string if window is null
	 */
	public static String formatWindowEnd(Context ctx, PreferredChargingWindow preferredChargingWindow) {
		return preferredChargingWindow == null ? "" : formatHourMinute(ctx, preferredChargingWindow.getEndTimeHours(), preferredChargingWindow.getEndTimeMinutes());
		
	}
	
	/**
	 * Formats an ISO date, i.e. a string in the format "yyyy-MM-dd'T'HH:mm:ssZZZ".
	 * The string will be converted to the current device's current time-zone.
	 */
	public static String formatIsoDateAsLocal(Context ctx, String s) {
		Date date = parseIsoDate(s);
		//remap from actual date to same date in local timezone
		if (date != null) {
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			
			// With a +60 minute zone offset and +60 minute DST, the instant moves back 120 minutes
			// before formatting.
			int offset = calendar.get(Calendar.ZONE_OFFSET);
			int dstOffset = calendar.get(Calendar.DST_OFFSET);
			
			//convert to delta in minutes and subtract, adjusting for daylight savings time
			calendar.add(Calendar.MINUTE, -(offset + dstOffset) / (60 * 1000));
			
			date = calendar.getTime();
		}
		
		return formatDateTime(ctx, date);
		
	}
	
}
