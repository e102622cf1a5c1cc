/*
 * Static date helpers built on one shared Calendar, used mostly for quarter arithmetic. The static
 * block uses that Calendar to fix the project and contract-signing bounds, then restores the
 * current time. Every method that touches CALENDAR is synchronized on the class because each call
 * overwrites its state. Methods call one another under that lock, for example getQuarter through
 * getYear and getMonth, which works because Java monitors are reentrant. Inside the code a quarter
 * is a 0-based index (month / 3); for display it is a "kw.N YYYY" string with N from 1 to 4.
 */
package com.p76.rpo.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Narzędzia do obsługi Kalendarza.
 * Pozwala na operacje na datach w systemie.
 */

public abstract class CalendarUtils {
	/**
	 * Carries its state from one call to the next, so it is only read or changed while holding the
	 * class lock (or during static initialisation).
	 */
	public static final Calendar CALENDAR = Calendar.getInstance();
	public static final Date PROJECT_START; 
	public static final Date PROJECT_END;
	public static final Date PROJECT_MAX_YEAR;
	public static final Date SIGNING_DATE_START;
	public static final Date SIGNING_DATE_END;

	/**
	 * Matches text such as "kw.3 2010": a quarter number from 1 to 4, one space, and a four-digit
	 * year.
	 */
	public static final String QUARTER_REGEX = "kw\\.[1-4] [0-9]{4}";
	public static final String QUARTERS[] = {"kw.1","kw.2","kw.3","kw.4"};
	/**
	 * Captured once when the class loads, so it holds the load time rather than the time of each
	 * call. parseQuarter returns it for text that does not match.
	 */
	public static final Date CURRENT = new Date();

	public static final int MAX_YEAR = 2015;
	public static final int MIN_YEAR = 2007;
	
	public static final SimpleDateFormat DATE_YYYY_MM = new SimpleDateFormat("yyyy-MM");
	public static final SimpleDateFormat DATE_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");

	
	static {
		// Zapamiętanie obecnej daty
		Date date = CALENDAR.getTime();
		
		// Początek programu
		CALENDAR.set(2007, 0, 1, 0, 0, 0);
		// set(year, month, day, h, m, s) leaves milliseconds untouched, so they are cleared here
		// to make the bound exact.
		CALENDAR.set(Calendar.MILLISECOND, 0);
		PROJECT_START = CALENDAR.getTime();

		// Koniec programu
		CALENDAR.set(2015,5,30, 23, 59, 59);
		// Calendar months start at 0, so month 5 above is June and the end bound is 30 June 2015
		// 23:59:59.999.
		CALENDAR.set(Calendar.MILLISECOND, 999);
		PROJECT_END = CALENDAR.getTime();

		// Możliwe daty zawarcia umowy
		CALENDAR.set(2008, 5, 1, 0, 0, 0);
		CALENDAR.set(Calendar.MILLISECOND, 0);
		SIGNING_DATE_START = CALENDAR.getTime();

		CALENDAR.set(2014,11,31, 23, 59, 59);
		CALENDAR.set(Calendar.MILLISECOND, 999);
		SIGNING_DATE_END = CALENDAR.getTime();

		CALENDAR.set(2025,11, 31, 23, 59, 59);
		CALENDAR.set(Calendar.MILLISECOND, 999);
		PROJECT_MAX_YEAR = CALENDAR.getTime();
		// Puts back the time read before the bounds were set.
		CALENDAR.setTime(date);
	}

	public static synchronized Date getLastDayOfMonth(Date date) {
		CALENDAR.setTime(date);
		// getActualMaximum depends on both month and year. For 2012-02-10 it gives 29, so the
		// result is 2012-02-29 23:59:59.999.
		int lastDate = CALENDAR.getActualMaximum(Calendar.DATE);
		CALENDAR.set(Calendar.DATE, lastDate);
		CALENDAR.set(Calendar.HOUR_OF_DAY, 23);
		CALENDAR.set(Calendar.MINUTE, 59);
		CALENDAR.set(Calendar.SECOND, 59);
		CALENDAR.set(Calendar.MILLISECOND, 999);
		return CALENDAR.getTime();
	}

	public static synchronized Date getFirstDayOfMonth(Date date) {
		CALENDAR.setTime(date);
		// The result keeps the month and year of the input, moved to day 1 at midnight.
		int firstDate = CALENDAR.getActualMinimum(Calendar.DATE);
		CALENDAR.set(Calendar.DATE, firstDate);
		CALENDAR.set(Calendar.HOUR_OF_DAY, 0);
		CALENDAR.set(Calendar.MINUTE, 0);
		CALENDAR.set(Calendar.SECOND, 0);
		CALENDAR.set(Calendar.MILLISECOND, 0);
		return CALENDAR.getTime();
	}
  

	/**
	 * Returns the quarter of the given date in the form 'kw.N YYYY'.
	 * @return Quarter of the date
	 */
	public static synchronized String getQuarter(Date date) {
		int year = getYear(date);
		int month = getMonth(date);
		// Months are 0-based, so May (4) gives 4 / 3 + 1 = 2, and a May 2010 date becomes "kw.2
		// 2010".
		int quarter = (month / 3) + 1;
		return "kw." + quarter + " " + year;
	}

	/**
	 * Parse String quarter 'kw.1 YYYY' into a date within the first month of that quarter.
	 * Returns CURRENT when the text does not match.
	 * @param quarter 
	 * @return
	 */
	public static synchronized Date parseQuarter(String quarter) {
		Date result = CURRENT;
		if (quarter != null && quarter.matches(QUARTER_REGEX)) {
			String[] quarterElements = quarter.split(" ");
			int quarterInt = Integer.parseInt(quarterElements[0].replaceAll("kw\\.", ""));
			// Converts quarter 1..4 into the index of its first month. For example, "kw.3" gives
			// (3 - 1) * 3 = 6, which is July.
			quarterInt = (quarterInt - 1) * 3;
			int yearInt = Integer.parseInt(quarterElements[1]);
			
			// Day 1 keeps the month from rolling over into the next one
			CALENDAR.set(Calendar.DATE, 1);
			// The time of day is left as the shared Calendar last held it. getFirstDayOfQuarter
			// and getLastDayOfQuarter normalise it afterwards.
			CALENDAR.set(Calendar.YEAR, yearInt);
			CALENDAR.set(Calendar.MONTH, quarterInt);
			
			result = CALENDAR.getTime();
		}
		return result;
	}
	
	
	/** Zwraca indeks kwartału, w którym znajduje się dana data.
	 * kwartal 0 Styczeń - Marzec
	 * kwartal 1 Kwiecień - Czerwiec
	 * kwartal 2 Lipiec - Wrzesień
	 * kwartal 3 Pażdziernik - Grudzień
	 * @param data
	 * @return
	 */
	public static synchronized int whatQuarter(Date data) {
		// -1 stands for a null date.
		int result = -1;
		if (data != null) {
			int month = getMonth(data);
			result = month / 3;	
		}
		return result;
	}

	/**
	 * What quarter is given month ?
	 * 0 Styczeń - Marzec
	 * 1 Kwiecień - Czerwiec
	 * 2 Lipiec - Wrzesień
	 * 3 Pażdziernik - Grudzień
	 * @param month
	 * @return
	 */
	public static int whatQuarter(int month) {
		// There is no range check. Months 0 to 11 map to 0 to 3; for example, 11 / 3 = 3.
		return  month / 3;	
	}
	/**
	 * Date for first day of given quarter
	 * @param kwartal
	 * @return
	 */
	public static synchronized Date getFirstDayOfQuarter(String kwartal) {
//		Zwróc pierwszy dzień miesiąca tego kwartału
		Date quarterDate = parseQuarter(kwartal);
		// parseQuarter never returns null; it falls back to CURRENT. Unmatched text therefore
		// yields the first day of the month in which the class was loaded.
		if (quarterDate != null) {
			return getFirstDayOfMonth(quarterDate);
		} 
		return null;	
	}

	/**
	 * Date for last day of given quarter
	 * @param kwartal
	 * @return
	 */
	public static synchronized Date getLastDayOfQuarter(String kwartal) {
		Date quarterDate = parseQuarter(kwartal);
		CALENDAR.setTime(quarterDate);	
		// Moves from the first month of the quarter to its third. "kw.1 2010" goes from January to
		// March, and getLastDayOfMonth then gives 31 March 2010 23:59:59.999.
		CALENDAR.add(Calendar.MONTH, 2);
		
		if (quarterDate != null) {
			return getLastDayOfMonth(CALENDAR.getTime());
		} 
		return null;	
	}
	
	public static synchronized Date getFirstDayOfQuarter(Date kwartal) {
// 		Zwróc pierwszy dzień miesiąca tego kwartału
		if (kwartal != null) {
			CALENDAR.setTime(kwartal);
			int month = getMonth(kwartal);
			int yearsQuarter = month / 3;
			// Day 1 keeps the month from rolling over into the next one
			CALENDAR.set(Calendar.DATE, 1);
			// A date in August (7) gives 7 / 3 * 3 = 6, so the month becomes July and the result
			// is 1 July at midnight.
			CALENDAR.set(Calendar.MONTH, yearsQuarter*3);
			
			return getFirstDayOfMonth(CALENDAR.getTime());
		} 
		return null;
	}
	
	public static synchronized Date getLastDayOfQuarter(Date kwartal) {
// 		Zwróc ostatni dzień ostatniego miesiąca tego kwartału
		if (kwartal != null) {
			// Moving to day 1 first stops set(MONTH) from overflowing. Without it, 31 July would
			// become month 8 (September, 30 days) and roll over to 1 October.
			kwartal = getFirstDayOfMonth(kwartal);
			CALENDAR.setTime(kwartal);
			int month = getMonth(kwartal);
			int yearsQuarter = month / 3;
			CALENDAR.set(Calendar.MONTH, yearsQuarter*3 + 2);
			
			return getLastDayOfMonth(CALENDAR.getTime());
		} 
		return null;	
	}

	
	
	/** How many years between dates 
	 * @return Years difference
	 */
	public static synchronized int howManyYears(Date from, Date to) {
		CALENDAR.setTime(from);
		int yearFrom = CALENDAR.get(Calendar.YEAR);
		CALENDAR.setTime(to);
		int yearTo = CALENDAR.get(Calendar.YEAR);
		
		// Counts calendar years inclusively and ignores month and day. For example, 2008-12-31 to
		// 2009-01-01 gives 2.
		return 1 + (yearTo - yearFrom);
	}

	
	/** How many years between years. 
	 *  WARNING : No validation
	 *  Difference between first and second year.
	 * @param d1 First year.
	 * @param d2 Second year.
	 * @return How many years between first and second year, including both.
	 */
	public static synchronized int howManyYears(int d1, int d2) {
		// For example, 2008 and 2010 give 3.
		return 1 + d2 - d1;
	}

	public static synchronized int getYear(Date data) {
		CALENDAR.setTime(data);
		return CALENDAR.get(Calendar.YEAR);
	}

	public static synchronized int getMonth(Date data) {
		CALENDAR.setTime(data);
		return CALENDAR.get(Calendar.MONTH);
	}

	public static synchronized Date addMonths(Date data, int howMany) {
		CALENDAR.setTime(data);
		CALENDAR.add(Calendar.MONTH, howMany);
		return CALENDAR.getTime();
	}

	public static synchronized Date addDays(Date data, int howMany) {
		CALENDAR.setTime(data);
		// Adding to DAY_OF_YEAR moves across year ends the same way adding days would.
		CALENDAR.add(Calendar.DAY_OF_YEAR, howMany);
		return CALENDAR.getTime();
	}


	/** Return first day of previous quarter based on date
	 */
	public static synchronized Date getPreviousQuarter(Date data) {
		CALENDAR.setTime(getFirstDayOfQuarter(data));
		// One month before the first day of the quarter always falls in the previous quarter. Any
		// date from April to June gives March, which normalises to 1 January.
		CALENDAR.add(Calendar.MONTH, -1);
		return getFirstDayOfQuarter(CALENDAR.getTime());
	}


	public static synchronized Date getNextQuarter(Date data) {
		CALENDAR.setTime(getLastDayOfQuarter(data));
		// The last day of the quarter plus one month falls inside the next quarter. For example,
		// 31 March plus one month becomes 30 April because add clamps the day, so the result is 30
		// June 23:59:59.999.
		CALENDAR.add(Calendar.MONTH, 1);
		return getLastDayOfQuarter(CALENDAR.getTime());
	}
	
	public static synchronized Date getNextQuartersFirstDay(Date data) {
		CALENDAR.setTime(getLastDayOfQuarter(data));
		CALENDAR.add(Calendar.MONTH, 1);
		// Same step as getNextQuarter, but normalised to the start: 31 December 2010 leads to 1
		// January 2011 at midnight.
		return getFirstDayOfQuarter(CALENDAR.getTime());
	}

	public static synchronized long getPreviousYear(long date) {
		return incrementYear(date, -1);
	}

	public static synchronized long getNextYear(long date) {
		return incrementYear(date, 1);
	}

	public static synchronized long incrementYear(long date, int howMany) {
		CALENDAR.setTimeInMillis(date);
		// Adding years clamps the day, so 29 February plus one year gives 28 February.
		CALENDAR.add(Calendar.YEAR, howMany);
		return CALENDAR.getTimeInMillis();
	}

	
	public static void main(String[] args) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MONTH, 3);
	}

}
