/*
 * Checks CalendarUtils and QuarterFormat against fixed dates. It covers kw.N yyyy quarter names
 * and their parsing, the first and last instants of months and quarters, stepping between
 * quarters, and year, month and day arithmetic with month-end clamping. All values go through one
 * local-time format with milliseconds, so boundary instants compare exactly.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class CalendarUtilsTest {

	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	private static Date date(String text) throws Exception {
		// A bare date gets noon appended, so arithmetic results that keep 12:00 show the time of
		// day is preserved. Boundary methods reset it to 00:00:00.000 or 23:59:59.999.
		return FORMAT.parse(text + (text.length() == 10 ? " 12:00:00.000" : ""));
	}

	private static String text(Date date) {
		return FORMAT.format(date);
	}

	@Test
	public void quartersAreNamedAndParsed() throws Exception {
		assertEquals("kw.2 2010", CalendarUtils.getQuarter(date("2010-05-31")));
		assertEquals("2011-10-01", text(CalendarUtils.parseQuarter("kw.4 2011")).substring(0, 10));
		// Quarter 5 is out of range and, like null, gives the CURRENT instance itself, hence
		// assertSame.
		assertSame(CalendarUtils.CURRENT, CalendarUtils.parseQuarter("kw.5 2011"));
		assertSame(CalendarUtils.CURRENT, CalendarUtils.parseQuarter(null));
	}

	@Test
	public void firstAndLastDays() throws Exception {
		assertEquals("2010-05-01 00:00:00.000", text(CalendarUtils.getFirstDayOfMonth(date("2010-05-31"))));
		assertEquals("2012-02-29 23:59:59.999", text(CalendarUtils.getLastDayOfMonth(date("2012-02-10"))));
		assertEquals("2010-04-01 00:00:00.000", text(CalendarUtils.getFirstDayOfQuarter(date("2010-05-31"))));
		assertEquals("2010-06-30 23:59:59.999", text(CalendarUtils.getLastDayOfQuarter(date("2010-04-30"))));
		assertEquals("2010-07-01 00:00:00.000", text(CalendarUtils.getFirstDayOfQuarter("kw.3 2010")));
		assertEquals("2010-09-30 23:59:59.999", text(CalendarUtils.getLastDayOfQuarter("kw.3 2010")));
		assertEquals("2025-12-31 23:59:59.999", text(CalendarUtils.PROJECT_MAX_YEAR));
	}

	@Test
	public void previousAndNextQuarters() throws Exception {
		// From a second-quarter date, the previous quarter yields the first instant of quarter 1,
		// while the next quarter yields the last instant of quarter 3.
		assertEquals("2010-01-01 00:00:00.000", text(CalendarUtils.getPreviousQuarter(date("2010-05-31"))));
		assertEquals("2010-09-30 23:59:59.999", text(CalendarUtils.getNextQuarter(date("2010-05-31"))));
		assertEquals("2011-01-01 00:00:00.000", text(CalendarUtils.getNextQuartersFirstDay(date("2010-11-30"))));
	}

	@Test
	public void yearsMonthsAndDays() throws Exception {
		// Both end years count, so 2007 to 2010 is 4.
		assertEquals(4, CalendarUtils.howManyYears(date("2007-12-31"), date("2010-01-01")));
		assertEquals(4, CalendarUtils.howManyYears(2007, 2010));
		// January 31 plus a month clamps to February 28; a leap day moved a year either way clamps
		// the same way.
		assertEquals("2010-02-28 12:00:00.000", text(CalendarUtils.addMonths(date("2010-01-31"), 1)));
		assertEquals("2010-03-01 12:00:00.000", text(CalendarUtils.addDays(date("2010-02-28"), 1)));
		long leapDay = date("2012-02-29").getTime();
		assertEquals("2013-02-28 12:00:00.000", text(new Date(CalendarUtils.incrementYear(leapDay, 1))));
		assertEquals("2011-02-28 12:00:00.000", text(new Date(CalendarUtils.getPreviousYear(leapDay))));
		assertEquals("2013-02-28 12:00:00.000", text(new Date(CalendarUtils.getNextYear(leapDay))));
	}

	@Test
	public void quarterFormat() throws Exception {
		QuarterFormat format = new QuarterFormat();
		assertEquals("kw.3 2010", format.format(date("2010-09-30")));
		assertEquals("Okres: kw.3 2010",
				format.format(date("2010-09-30"), new StringBuffer("Okres: "), new FieldPosition(0)).toString());
		assertEquals("2009-04", text(format.parse("kw.2 2009")).substring(0, 7));
	}
}
