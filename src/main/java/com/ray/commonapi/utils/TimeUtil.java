/*
 * Formats and parses times with SimpleDateFormat in the default locale and time zone, and builds
 * short labels such as today or yesterday from string resources. Two static formatters serve
 * formatDate(long) and formatDateTime(long), while the other methods create a new formatter on
 * each call. The day-label methods compare a Date's year, month and day with the current time.
 */
package com.ray.commonapi.utils;

import android.content.Context;

import com.ray.commonapi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	/**
	 * SimpleDateFormat is not thread-safe, and these static instances are shared by every caller
	 * of formatDate(long) and formatDateTime(long).
	 */
	private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static int []months;

	public static String formatDate(long when) {
		// Zero is treated as "no time" and gives an empty string, not the epoch.
		if (0L == when) {
			return "";
		}
		
		Date date = new Date(when);
		return mDateFormat.format(date);
	}

	public static String formatDateTime(long when) {
		if (0L == when) {
			return "";
		}
		
		Date date = new Date(when);
		return mDateTimeFormat.format(date);
	}

	public static String formatTime(Date date) {
		// Produces 17 digits with no separators, from the year down to milliseconds.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String sContent = dateFormat.format(date);
		return sContent;
	}

	public static String getCurrentTime() {
		return formatDate(System.currentTimeMillis());
	}

	public static String longToString(long currentTime, String formatType) {
		// Formatting runs twice, and the result equals dateToString of the truncated date.
		Date date = longToDate(currentTime, formatType); // long类型转成Date类型
		String strTime = dateToString(date, formatType); // date类型转成String
		return strTime;
	}

	public static Date longToDate(long currentTime, String formatType) {
		// Formatting and then parsing drops every field the pattern lacks. With "yyyy-MM-dd" the
		// time of day becomes midnight, and a failed parse yields null.
		Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
		String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
		Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
		return date;
	}

	public static String dateToString(Date data, String formatType) {
		// A null date gives an empty string.
		return data != null ? new SimpleDateFormat(formatType).format(data) : "";
	}

	public static Date stringToDate(String strTime, String formatType) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date date = null;
		try {
			// On a ParseException the stack trace is printed and null is returned.
			date = formatter.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	public static String formatDateTime(Date when, Context context) {

		// Both branches call formatTime, so the language does not change the output.
		if (isZh(context)) {
			return formatTime(when);
		} else {
			return formatTime(when);
		}
	}

	private static boolean isZh(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();

		if (language.endsWith("zh")) return true;
		else return false;
	}

	public static String formatDate(Date when, Context context) {

		String dateString = null;

		// getYear is the year minus 1900 and getMonth is zero-based. They are only compared with
		// now, so the offsets cancel out.
		int year = when.getYear();
		int month = when.getMonth();
		int day = when.getDate();

		Date now = new Date();
		int nowYear = now.getYear();
		int nowMonth = now.getMonth();
		int nowDay = now.getDate();

		// In the current month, a day 2 or more days back gives the day number, 1 back gives
		// yesterday, and 0 gives today. A later day, such as day 15 when today is 12, gives -3,
		// matches no branch and returns null.
		if ( year == nowYear && nowMonth == month) {

			if (nowDay - day > 1) {

				if (day < 10) {
					// Days below 10 get a "-0" prefix, so 7 becomes "-07", while 15 stays "15".
					dateString = new String("-0"+String.valueOf(day));
				} else {
					dateString = new String(String.valueOf(day));
				}
			} else if ( (year == nowYear && nowDay - day == 1)) {
				dateString = new String(context.getString(R.string.yesterday));
			} else if ( (year == nowYear && nowDay - day == 0)) {
				dateString = new String(context.getString(R.string.today));
			}
		} else {

			if (day < 10) {
				dateString = new String("-0"+String.valueOf(day));
			} else {
				dateString = new String(String.valueOf(day));
			}
		}

		return dateString;
	}

	public static String formatDateMouth(Date when, Context context) {

		String dateString = null;

		int year = when.getYear();
		int month = when.getMonth();
		int day = when.getDate();

		Date now = new Date();
		int nowYear = now.getYear();
		int nowMonth = now.getMonth();
		int nowDay = now.getDate();

		if ( year == nowYear && nowMonth == month) {

			if (nowDay - day > 1) {

				if (day < 10) {
					// The month label comes from the resource at index month, followed by the day.
					dateString = new String(context.getString(months[month]) + "-0" + String.valueOf(day));
				} else {
					dateString = new String(context.getString(months[month]) + String.valueOf(day));
				}
			} else if ( (year == nowYear && nowDay - day == 1)) {
				dateString = new String(context.getString(R.string.yesterday));
			} else if ( (year == nowYear && nowDay - day == 0)) {
				dateString = new String(context.getString(R.string.today));
			}
		} else {

			if (day < 10) {
				dateString = new String(context.getString(months[month]) + "-0" + String.valueOf(day));
			} else {
				dateString = new String(context.getString(months[month]) + String.valueOf(day));
			}
		}

		return dateString;
	}
	
	/**
	 * Unlike formatDate(long), zero is formatted instead of being mapped to an empty string.
	 */
	public static String formatTime(long dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(dateTime);
		return sdf.format(date);
	}
	
	public static String formatStringTime(String dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// new Date(String) parses with Date.parse and throws IllegalArgumentException for text it
		// cannot read.
		Date date = new Date(dateTime);
		return sdf.format(date);
	}
	
	public static long getTimeDifference(Date newDate, Date oldDate) {
		// Whole minutes, truncated toward zero: 150000 ms gives 150 s and then 2. The result is
		// negative when newDate is the earlier of the two.
		return (((newDate.getTime() - oldDate.getTime()) / 1000) / 60);
	}
}
