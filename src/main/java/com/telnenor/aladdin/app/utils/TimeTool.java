/*
 * Turns a message timestamp into short relative text for lists, and parses "yyyy-MM-dd HH:mm:ss"
 * strings into epoch milliseconds. getListTime picks a bucket by elapsed time: under a minute,
 * under an hour, same day, under 31 days (yesterday, the day before, or a date), under twelve
 * 31-day months, or older. The label strings and format patterns come from app resources, so
 * AladdinApplication.getInstance() must work when the class first loads. A static Calendar and
 * lazily created SimpleDateFormat objects are shared by every call and change on each one.
 */
package com.telnenor.aladdin.app.utils;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


public class TimeTool{
	private TimeTool(){}
	
	private static int MILL_MIN = 1000*60;
	private static int MILL_HOUR = MILL_MIN*60;
	private static int MILL_DAY = MILL_HOUR*24;
	
	/**
	 * These strings are read once when the class loads, so a later locale change is not picked up.
	 */
	private static String JUST_NOW = AladdinApplication.getInstance().getString(R.string.justnow);
	private static String MIN = AladdinApplication.getInstance().getString(R.string.min);
	private static String HOUR = AladdinApplication.getInstance().getString(R.string.hour);
	private static String DAY = AladdinApplication.getInstance().getString(R.string.day);
	private static String MONTH = AladdinApplication.getInstance().getString(R.string.month);
	private static String YEAR = AladdinApplication.getInstance().getString(R.string.year);
	
	private static String YESTER_DAY = AladdinApplication.getInstance().getString(R.string.yesterday);
	private static String THE_DAY_BEFORE_YESTER_DAY = AladdinApplication.getInstance().getString(R.string.the_day_before_yesterday);
	private static String TODAY = AladdinApplication.getInstance().getString(R.string.today);
	
	private static String DATE_FORMAT = AladdinApplication.getInstance().getString(R.string.date_format);
	private static String YEAR_FORMAT = AladdinApplication.getInstance().getString(R.string.year_format);
	
	
	/**
	 * This one Calendar is overwritten by every getListTime call.
	 */
	private static Calendar msgCalendar = null;
	private static SimpleDateFormat dayFormat = null;
	private static SimpleDateFormat dateFormat = null;
	private static SimpleDateFormat yearFormat = null;

	public static String getListTime(long time){

		String result = null;

		
		long now = System.currentTimeMillis();
		long msg = time;
		
		Calendar nowCalendar = Calendar.getInstance();
		if(msgCalendar == null){
			msgCalendar = Calendar.getInstance();
		}
		
		msgCalendar.setTimeInMillis(time);
		
		/**
		 * seconds
		 */
		long calSeconds = (now-msg)/1000;
		/**
		 * "刚刚", just now
		 */
		if(calSeconds < 60){
			// Anything under 60 s old lands here, and so does any future time, because (now - msg)
			// is then negative.
			result = JUST_NOW;
			return result;
		}
		
		/**
		 * min
		 */
		long calMins = calSeconds/60;
		if(calMins<60){
			// For example, 150 s gives calSeconds 150 and calMins 2, so the result is "2" followed
			// by MIN.
			result = new StringBuilder().append(calMins).append(MIN).toString();
			return result;
		}
		
		
		/**
		 * hour
		 */
		long calHours = calMins/60;
		// If the time is under 24 h old but on another calendar day, for example 23:00 seen at
		// 01:00, it falls through with calDay 0 and is caught by isYesterDay.
		if(calHours<24 && isSameDay(nowCalendar, msgCalendar)){
			if(dayFormat == null){
				dayFormat = new SimpleDateFormat("HH:mm");
			}
			String timeOfDay = dayFormat.format(msgCalendar.getTime());
			result = new StringBuilder().append(TODAY).append(" ").append(timeOfDay).toString();
			return result;
		}
		
		/**
		 * calDays
		 */
		long calDay = calHours/24;
		if(calDay<31){
			if(isYesterDay(nowCalendar, msgCalendar)){
				if(dayFormat == null){
					dayFormat = new SimpleDateFormat("HH:mm");
				}
				String timeOfDay = dayFormat.format(msgCalendar.getTime());
				result = new StringBuilder(YESTER_DAY).append(" ").append(timeOfDay).toString();
				return result;
			}else if(isTheDayBeforeYesterDay(nowCalendar, msgCalendar)){
				if(dayFormat == null){
					dayFormat = new SimpleDateFormat("HH:mm");
				}
				String timeOfDay = dayFormat.format(msgCalendar.getTime());
				result = new StringBuilder(THE_DAY_BEFORE_YESTER_DAY).append(" ").append(timeOfDay).toString();
				return result;
			}else{
				if(dateFormat == null){
					dateFormat = new SimpleDateFormat(DATE_FORMAT);
				}
				String yearMonthDay = dateFormat.format(msgCalendar.getTime());
				result = new StringBuilder(yearMonthDay).toString();
				return result;
			}
		}
		
		/**
		 * months
		 */
		long mounths = calDay/31;
		// Months here are 31-day blocks: 100 days gives 3, which uses DATE_FORMAT, and 400 days
		// gives 12, which uses YEAR_FORMAT.
		if(mounths<12){
			if(dateFormat == null){
				dateFormat = new SimpleDateFormat(DATE_FORMAT);
			}
			String yearMonthDay = dateFormat.format(msgCalendar.getTime());
			result = yearMonthDay;
			return result;
		}else{
			if(yearFormat == null){
				yearFormat = new SimpleDateFormat(YEAR_FORMAT);
			}
			String yearMonthDay = yearFormat.format(msgCalendar.getTime());
			result = yearMonthDay;
			return result;
		}
		
		
	}
	
	
	private static boolean isSameHalfDay(Calendar pre, Calendar pro){
		
		int preHour = pre.get(Calendar.HOUR_OF_DAY);
		int proHour = pro.get(Calendar.HOUR_OF_DAY);
		
		return ((preHour<=12)&(proHour<=12)) | ((preHour>=12)&(proHour>=12));
	}
	
	private static boolean isSameDay(Calendar pre, Calendar pro){
		
		int preDay = pre.get(Calendar.DAY_OF_YEAR);
		int proDay = pro.get(Calendar.DAY_OF_YEAR);
		
		return preDay == proDay;
	}
	
	/**
	 * pre is now and pro the message time. True when the message falls on the calendar day before now.
	 */
	private static boolean isYesterDay(Calendar pre, Calendar pro){
		
		// Cloning keeps the caller's "now" calendar unchanged, and add() rolls back across a year
		// boundary, so day 1 becomes the last day of the previous year.
		Calendar yesterday = (Calendar) pre.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		
		return yesterday.get(Calendar.YEAR) == pro.get(Calendar.YEAR)
				&& yesterday.get(Calendar.DAY_OF_YEAR) == pro.get(Calendar.DAY_OF_YEAR);
	}
	
	private static boolean isTheDayBeforeYesterDay(Calendar pre, Calendar pro){
		
		int preDay = pre.get(Calendar.DAY_OF_YEAR);
		int proDay = pro.get(Calendar.DAY_OF_YEAR);
		
		return preDay-proDay == 2;
	}

	/**
	 * Parses in the device's default time zone, and returns 0 when the text does not match the
	 * pattern.
	 */
	public static long getTimestamp(String str){
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timeStamp = 0;
		try {
			Date dt = timeFormat.parse(str);
			timeStamp = dt.getTime();
		} catch (ParseException e1) {
		}
		return timeStamp;
	}
}
