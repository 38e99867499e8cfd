/*
 * Turns timestamp strings into short display text relative to the current day, and counts the days
 * between two dates. The three Format methods differ only in the pattern they parse. A time on
 * today's date shows only "HH:mm", another day of the current year shows "MM-dd HH:mm", and a time
 * in any other year is formatted again with the parse pattern itself. Input whose start does not
 * match the pattern is returned unchanged.
 */
package com.miremex.library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtil {
	
	public static String FormatTime(String cntime){
		String formattime = cntime;
		try {
			String parsestring = "yyyy-MM-dd HH:mm";
			SimpleDateFormat sdf = new SimpleDateFormat(parsestring);
			Date date = sdf.parse(formattime);
			Date nowdate = new Date();
			Calendar infocalendar = Calendar.getInstance();
			infocalendar.setTime(date);
			Calendar nowcalendar = Calendar.getInstance();
			SimpleDateFormat newsdf = new SimpleDateFormat();
			// Both day of year and year must match, because day of year alone repeats every year.
			// The comparison uses the default time zone that Calendar.getInstance gives.
			if (infocalendar.get(Calendar.DAY_OF_YEAR) == nowcalendar
					.get(Calendar.DAY_OF_YEAR)
					&& infocalendar.get(Calendar.YEAR) == nowcalendar
					.get(Calendar.YEAR)) {
				newsdf.applyPattern("HH:mm");
			} else if (infocalendar.get(Calendar.YEAR) == nowcalendar
					.get(Calendar.YEAR)) {
				newsdf.applyPattern("MM-dd HH:mm");
			} else {
				// For other years the full input pattern is reused, so FormatTimeNew keeps its
				// literal T and FormatTimeOrder keeps the seconds.
				newsdf = sdf;
			}

			formattime = newsdf.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattime;
	}
	
	public static String FormatTimeNew(String cntime){
		String formattime = cntime;
		try {
			String parsestring = "yyyy-MM-dd'T'HH:mm";
			SimpleDateFormat sdf = new SimpleDateFormat(parsestring);
			Date date = sdf.parse(formattime);
			Date nowdate = new Date();
			Calendar infocalendar = Calendar.getInstance();
			infocalendar.setTime(date);
			Calendar nowcalendar = Calendar.getInstance();
			SimpleDateFormat newsdf = new SimpleDateFormat();
			if (infocalendar.get(Calendar.DAY_OF_YEAR) == nowcalendar
					.get(Calendar.DAY_OF_YEAR)
					&& infocalendar.get(Calendar.YEAR) == nowcalendar
					.get(Calendar.YEAR)) {
				newsdf.applyPattern("HH:mm");
			} else if (infocalendar.get(Calendar.YEAR) == nowcalendar
					.get(Calendar.YEAR)) {
				newsdf.applyPattern("MM-dd HH:mm");
			} else {
				newsdf = sdf;
			}

			formattime = newsdf.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattime;
	}
	
	public static String FormatTimeOrder(String cntime){
		String formattime = cntime;
		try {
			String parsestring = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(parsestring);
			Date date = sdf.parse(formattime);
			Date nowdate = new Date();
			Calendar infocalendar = Calendar.getInstance();
			infocalendar.setTime(date);
			Calendar nowcalendar = Calendar.getInstance();
			SimpleDateFormat newsdf = new SimpleDateFormat();
			if (infocalendar.get(Calendar.DAY_OF_YEAR) == nowcalendar
					.get(Calendar.DAY_OF_YEAR)
					&& infocalendar.get(Calendar.YEAR) == nowcalendar
					.get(Calendar.YEAR)) {
				newsdf.applyPattern("HH:mm");
			} else if (infocalendar.get(Calendar.YEAR) == nowcalendar
					.get(Calendar.YEAR)) {
				newsdf.applyPattern("MM-dd HH:mm");
			} else {
				newsdf = sdf;
			}

			formattime = newsdf.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattime;
	}

	public static long getDayWithNowDate(String time) {
		return 0;
	}
	
	/**
	 * Returns sj1 minus sj2 in whole days, truncated toward zero, and returns 0 when either date
	 * fails to parse. For example, sj1 two days after sj2 gives 2, and the reverse gives -2.
	 */
	public static long getTwoDay(String sj1,String sj2) {  
	      SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");  
	      long day=0;
		try {
			Date date = myFormatter.parse(sj1);
			Date mydate = myFormatter.parse(sj2);
			// 24*60*60*1000 is 86400000 ms per day, which fits in an int. The long difference
			// keeps the division in long.
			day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);  
		} catch (Exception e) {
		} 
	      return day;  
	}  
}
