/*
 * Converts a count of time ticks into a day, hour, minute and second string, and prints one sample
 * value.
 */
package com.kw.connection;

public class Main {

	public static void main(String[] args) {
		System.out.println(timeTicksToString(2660213));

	}
	
	public static String timeTicksToString(final long ticks) {
	    StringBuilder sb = new StringBuilder();
	    // time ticks are hundredths of a second
	    long totalSecs = ticks / 100, sec, min, hr, day;

	    // Integer division drops leftover hundredths; for 2660213 ticks, totalSecs is 26602,
	    // giving 0 days, 7 hours, 23 minutes and 22 seconds.
	    sec = totalSecs%60;
	    min = totalSecs/60%60;
	    hr = totalSecs/3600%24;
	    day = totalSecs/86400;

	    sb.append(day+" days,");
	    sb.append(hr+" hours,");
	    sb.append(min+" minutes,");
	    sb.append(sec+" seconds,");

	    return sb.toString();
	}

}
