/*
 * Checks Main.timeTicksToString, which formats hundredths of a second.
 */
package com.kw.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MainTest {

	@Test
	void timeTicksToString() {
		assertEquals("0 days,0 hours,0 minutes,0 seconds,", Main.timeTicksToString(0));
		// 7*360000 + 23*6000 + 22*100 = 2660200, so the leftover 13 hundredths are dropped.
		assertEquals("0 days,7 hours,23 minutes,22 seconds,", Main.timeTicksToString(2660213));
		assertEquals("1 days,1 hours,1 minutes,1 seconds,", Main.timeTicksToString(8640000 + 366100));
	}
}
