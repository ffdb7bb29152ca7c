/*
 * Checks LeDate's static helpers on yyyyMMdd and yyyyMMddHHmmss digit strings: calendar day
 * differences, adding days, second and minute differences across midnight, and the timer formats.
 */
package com.sydavan.gdx.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The date rules the daily login, the free video and the piggy bank rest on. */
public class LeDateTest {

	@Test
	public void daysCountCalendarDaysAcrossMonthsAndYears() throws Exception {
		// 2024 is a leap year, so February 29 is a real day and the next day is March 1.
		assertEquals(1, LeDate.daysBetween("20240229", "20240301"));
		assertEquals(1, LeDate.daysBetween("20231231", "20240101"));
		// The count is negative when the second date comes first.
		assertEquals(-2, LeDate.daysBetween("20240310", "20240308"));
		// the day part of currentTime(), as UserData.openGame cuts it
		String late = "20240131235959", early = "20240201000001";
		assertEquals(1, LeDate.daysBetween(late.substring(0, 8), early.substring(0, 8)));
		// 31 days after January 31 in 2024 lands on March 2, returned as an int.
		assertEquals(20240302, LeDate.future("20240131", 31));
	}

	@Test
	public void secondsAndMinutesBetweenCurrentTimeValues() throws Exception {
		// 23:59:59 to 00:00:01 is two seconds, across both a day and a month boundary.
		assertEquals(2, LeDate.secondBetween("20240131235959", "20240201000001"));
		assertEquals(3 * 3600 + 5, LeDate.secondBetween("20240131220000", "20240201010005"));
		// 23:40:00 to 00:10:59 is 30 minutes and 59 seconds, counted as 30 whole minutes.
		assertEquals(30, LeDate.minuteBetween("20240131234000", "20240201001059"));
		long now = LeDate.currentTime();
		// Fourteen digits is the full yyyyMMddHHmmss form.
		assertEquals(14, String.valueOf(now).length());
		assertEquals(0, LeDate.daysBetween(LeDate.stringTime(), String.valueOf(now).substring(0, 8)));
	}

	@Test
	public void timeFormatsAreWhatTimerAndPushSplit() {
		assertEquals("01:05", LeDate.getTimeFormat(65));
		// 7209 seconds is 2 hours, 0 minutes and 9 seconds.
		assertEquals("02:00:09", LeDate.getTimeFormatHour(7209));
	}
}
