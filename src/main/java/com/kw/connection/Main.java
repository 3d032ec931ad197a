package com.kw.connection;

public class Main {

	public static void main(String[] args) {
		System.out.println(timeTicksToString(2660213));

	}
	
	public static String timeTicksToString(final long ticks) {
	    StringBuilder sb = new StringBuilder();
	    // time ticks are hundredths of a second
	    long mticks = ticks / 100, sec = 0, min = 0, hr = 0, day = 0;

	    sec = mticks%60;
	    min = mticks/60%60;
	    hr = mticks/3600%24;
	    day = mticks/86400;

	    sb.append(day+" days,");
	    sb.append(hr+" hours,");
	    sb.append(min+" minutes,");
	    sb.append(sec+" seconds,");

	    return sb.toString();
	}

}
