/*
 * Date helpers built on SimpleDateFormat and Calendar. They format the clock as digit strings or
 * numbers, take differences between such strings, and format second counts as clock text.
 * Day-based methods parse in UTC through dayFormat; second-based ones use the default time zone.
 * Each call creates its own formatter, so no formatter state is shared between calls.
 */
package com.sydavan.gdx.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具
 * currentTime(): 当前时间 yyyyMMddHHmmss, stringTime(): 今天 yyyyMMdd
 */
public class LeDate {

	private static final String TIME = "yyyyMMddHHmmss";
	private static final String DAY = "yyyyMMdd";

	/** 当前时间, 如 20240131235959 */
	public static long currentTime() {
		// Uses the default time zone; the 14 digits fit easily in a long.
		return Long.parseLong(new SimpleDateFormat(TIME, Locale.US).format(new Date()));
	}

	/** 今天, 如 20240131 */
	public static String stringTime() {
		return new SimpleDateFormat(DAY, Locale.US).format(new Date());
	}

	/** 两个日期(yyyyMMdd)相差的天数 end - start */
	public static int daysBetween(String start, String end) throws ParseException {
		SimpleDateFormat format = dayFormat();
		// Both days are UTC midnights, so the difference is a whole number of days. Example:
		// 20240101 to 20240301 gives 60, and an end before the start gives a negative count.
		long diff = format.parse(end).getTime() - format.parse(start).getTime();
		return (int) (diff / (24 * 60 * 60 * 1000L));
	}

	/** 两个时间(yyyyMMddHHmmss)相差的分钟 end - start */
	public static int minuteBetween(String start, String end) throws ParseException {
		// Integer division truncates toward zero: 119 seconds give 1, and -119 give -1.
		return secondBetween(start, end) / 60;
	}

	/** 两个时间(yyyyMMddHHmmss)相差的秒数 end - start */
	public static int secondBetween(String start, String end) throws ParseException {
		// Parsed in the default time zone, unlike the day methods.
		SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.US);
		long diff = format.parse(end).getTime() - format.parse(start).getTime();
		return (int) (diff / 1000L);
	}

	/** day(yyyyMMdd)之后n天的日期 yyyyMMdd */
	public static int future(String day, int n) throws ParseException {
		SimpleDateFormat format = dayFormat();
		// The Calendar uses the formatter's UTC zone so that adding days matches the parsed date.
		// Example: 20240228 plus 2 gives 20240301.
		Calendar calendar = Calendar.getInstance(format.getTimeZone());
		calendar.setTime(format.parse(day));
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return Integer.parseInt(format.format(calendar.getTime()));
	}

	/** 秒 -> mm:ss */
	public static String getTimeFormat(int second) {
		// Minutes are not capped at 59: 3725 gives 62:05.
		return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
	}

	/** 秒 -> HH:mm:ss */
	public static String getTimeFormatHour(int second) {
		// Example: 3725 gives 01:02:05.
		return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
	}

	/** 按日历日计算, 不受夏令时影响 */
	private static SimpleDateFormat dayFormat() {
		SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}
}
