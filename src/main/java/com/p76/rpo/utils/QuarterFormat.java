/*
 * A SimpleDateFormat whose format and parse methods are all replaced. Formatting appends
 * CalendarUtils.getQuarter of the date, and every parse overload hands the whole text to
 * CalendarUtils.parseQuarter, so the superclass pattern is never used.
 */
package com.p76.rpo.utils;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QuarterFormat extends SimpleDateFormat {

	private static final long serialVersionUID = 5418986849572289302L;

	public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
		toAppendTo.append(CalendarUtils.getQuarter(date));
		return toAppendTo;
	}

	/**
	 * The ParsePosition is neither read nor advanced. The whole text is passed on.
	 */
	public Date parse(String text, ParsePosition pos) {
		return CalendarUtils.parseQuarter(text);
	}
	
	@Override
	public Date parse(String source) throws ParseException {
		return CalendarUtils.parseQuarter(source);
	}

	@Override
	public Object parseObject(String source) throws ParseException {
		return CalendarUtils.parseQuarter(source);
	}
	
	
	
}
