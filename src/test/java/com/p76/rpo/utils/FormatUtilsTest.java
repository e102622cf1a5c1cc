/*
 * Pins the exact text FormatUtils produces and accepts. It covers two-place numbers with optional
 * space grouping, a PLN suffix and a comma for Excel, and parsing that cuts rather than rounds. It
 * also covers NE variants that fall back to zero, percents, rounding, text clean-up, HTML
 * wrapping, account numbers and CSV cell wrapping. Each case is one worked input with its output.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class FormatUtilsTest {

	@Test
	public void numbersAreFormatted() {
		// Output uses a dot and two places, NaN formats as 0.00, and grouped forms put a space
		// every three digits.
		assertEquals("1234.57", FormatUtils.getFormattedNumber(1234.567));
		assertEquals("0.00", FormatUtils.getFormattedNumber(Double.NaN));
		assertEquals("1 234 567.89", FormatUtils.getFormattedNumberGroup(1234567.891));
		assertEquals("1 234 567.89", FormatUtils.getFormattedNumberGroup(new BigDecimal("1234567.891")));
		assertEquals("0.00", FormatUtils.getFormattedNumberGroup((BigDecimal) null));
		// The int form drops the fraction without rounding: 1234567.9 gives 1 234 567.
		assertEquals("1 234 567", FormatUtils.getFormattedIntGroup(new BigDecimal("1234567.9")));
		assertEquals("1 234.50 PLN", FormatUtils.getFormattedNumberGroupInPLN(1234.5));
		assertEquals("0.00 PLN", FormatUtils.getFormattedNumberInPLN(null));
		// The Excel form uses a comma and no grouping.
		assertEquals("1234,50", FormatUtils.getFormattedNumberExcel(new BigDecimal("1234.5")));
		assertEquals("", FormatUtils.getFormattedNumberWithEmpty(Double.NaN));
		assertEquals("2.50", FormatUtils.getFormattedNumberWithEmpty(2.5));
	}

	@Test
	public void numbersAreParsedAndCutToTwoPlaces() throws Exception {
		// Parsing accepts spaces and a comma and cuts toward zero to two places: 1 234,567 gives
		// 1234.56 and -1,239 gives -1.23. Trailing text after the number is ignored.
		assertEquals(1234.56, FormatUtils.getParsedNumber("1 234,567"), 0);
		assertEquals(-1.23, FormatUtils.getParsedNumber("-1,239"), 0);
		assertEquals(12.0, FormatUtils.getParsedNumber("12abc"), 0);
		// The scale argument cuts the same way: 1.23456 at three places is 1.234.
		assertEquals(new BigDecimal("1.234"), FormatUtils.getParsedBigDecimal("1.23456", 3));
		assertEquals(new BigDecimal("1.23"), FormatUtils.getParsedBigDecimalExcel("1.239"));
		assertEquals(1.5, FormatUtils.getParsedNumberWithEmpty("1.5"), 0);
		assertEquals(40.25, FormatUtils.getParsedNumberWithEmpty("40,25"), 0);
		assertEquals(1234.5, FormatUtils.getParsedNumberWithEmpty("1 234,5"), 0);
		// Empty or non-numeric text gives NaN rather than an exception.
		assertTrue(FormatUtils.getParsedNumberWithEmpty("").isNaN());
		assertTrue(FormatUtils.getParsedNumberWithEmpty("abc").isNaN());
	}

	@Test
	public void badTextParsesToZeroInNEVariants() {
		// NE variants return zero for bad or null text; GE0 also turns negatives into zero and
		// gives positives scale 2.
		assertEquals(0.0, FormatUtils.getParsedNumberNE("abc"), 0);
		assertEquals(BigDecimal.ZERO, FormatUtils.getParsedBigDecimalNE(null));
		assertEquals(BigDecimal.ZERO, FormatUtils.getParsedBigDecimalNEGE0("-5"));
		assertEquals(new BigDecimal("5.00"), FormatUtils.getParsedBigDecimalNEGE0("5"));
		// The double percent parser needs the % sign and returns 0 without it. The BigDecimal one
		// accepts 12,5 with or without it, and both divide by 100.
		assertEquals(0.0, FormatUtils.getParsedPercentNE("12,5"), 0);
		assertEquals(BigDecimal.ZERO, FormatUtils.getParsedPercentBigDecimalNE("x"));
	}

	@Test
	public void percents() throws Exception {
		assertEquals("12.35%", FormatUtils.getFormattedPercent(0.12345));
		assertEquals("0.00%", FormatUtils.getFormattedPercent((Double) null));
		// NoZeros drops the fraction, so 12.5% shows as 12%.
		assertEquals("12%", FormatUtils.getFormattedPercentNoZeros(0.125));
		assertEquals("50.00", FormatUtils.getFormattedPercentNoSign(new BigDecimal("0.5")));
		assertEquals("12.3000000000%", FormatUtils.getFormattedPercent10(new BigDecimal("0.123")));
		assertEquals(0.125, FormatUtils.getParsedPercent("12,5%"), 0);
		assertEquals(0.125, FormatUtils.getParsedPercentNE("12,5%"), 0);
		assertEquals(new BigDecimal("0.125"), FormatUtils.getParsedPercentBigDecimalNE("12,5"));
		assertEquals(new BigDecimal("0.125"), FormatUtils.getParsedPercentBigDecimalNE("12.5%"));
	}

	@Test
	public void roundedNumber() {
		// 2.345 gives 2.34 but 2.355 gives 2.36, so halves do not always go up; NaN becomes 0.
		assertEquals(2.34, FormatUtils.roundedNumber(2.345, 2), 0);
		assertEquals(2.36, FormatUtils.roundedNumber(2.355, 2), 0);
		assertEquals(0.0, FormatUtils.roundedNumber(Double.NaN, 2), 0);
	}

	@Test
	public void textHelpers() {
		// lettersOnly keeps digits as well as letters, Polish ones included, and drops dashes,
		// spaces and punctuation.
		assertEquals("GdańskŁódź12", FormatUtils.lettersOnly("Gdańsk-Łódź 12!"));
		assertEquals("123", FormatUtils.numbersOnly("a1-2 3"));
		// Tags with content are removed but an empty <> pair stays; entities are removed, not
		// decoded.
		assertEquals("x<>", FormatUtils.removeHtmlMarkers("<b>x</b><>"));
		assertEquals("ab", FormatUtils.removeHtmlEntities("a&nbsp;b&amp;"));
		// These helpers use the #NEW_LINE# marker for breaks; the 2 and Html variants handle real
		// <br> and <br/>.
		assertEquals("a#NEW_LINE#b", FormatUtils.replaceAllNewLineWithBr("a\nb"));
		assertEquals("a\nb", FormatUtils.replaceBrWithNewLine("a#NEW_LINE#b"));
		assertEquals("a b", FormatUtils.replaceBrWithSpace("a#NEW_LINE#b"));
		assertEquals("a b", FormatUtils.replaceAllNewLineWithSpace("a\nb"));
		assertEquals("a\nb\nc", FormatUtils.replaceBrWithNewLine2("a<br>b<br/>c"));
		assertEquals("a b c", FormatUtils.replaceHtmlBrWithSpace("a<br>b<br/>c"));
		// Null or length 0 gives an empty string; padding adds spaces on the right and never cuts
		// longer text.
		assertEquals("", FormatUtils.trimString(null, 3));
		assertEquals("", FormatUtils.trimString("abc", 0));
		assertEquals("abc", FormatUtils.trimString("abcdef", 3));
		assertEquals("abc", FormatUtils.trimString("abc", 3));
		assertEquals("ab   |", FormatUtils.fillWithSpaces("ab", 5) + "|");
		assertEquals("abcdef", FormatUtils.fillWithSpaces("abcdef", 3));
		assertEquals("23 %", FormatUtils.dodajProcent("23"));
		assertEquals("", FormatUtils.dodajProcent(null));
		// Only a dot counts as a decimal separator.
		assertTrue(FormatUtils.validNumber("1.5"));
		assertFalse(FormatUtils.validNumber("1,5"));
	}

	@Test
	public void wrapBreaksBeforeSpacesAtMostThreeTimes() {
		// A break goes before the first space at or past the width and keeps that space. After
		// three breaks the rest stays on one line, and an over-long word breaks at the space after
		// it.
		assertEquals("aaaa<br> bbbb<br> cccc", FormatUtils.wrap("aaaa bbbb cccc", 5));
		assertEquals("aaa bbb<br> ccc ddd<br> eee fff<br> ggg hhh iii jjj",
				FormatUtils.wrap("aaa bbb ccc ddd eee fff ggg hhh iii jjj", 8));
		assertEquals("krótki", FormatUtils.wrap("krótki", 10));
		assertNull(FormatUtils.wrap(null, 10));
		assertEquals("aaaaaaaaaa<br> bb", FormatUtils.wrap("aaaaaaaaaa bb", 5));
	}

	@Test
	public void wrapFromTwoThreadsKeepsEachText() throws Exception {
		// Two threads wrap different texts at once; any result not matching the other thread's own
		// text is stored and fails the test, so concurrent calls must not mix texts.
		final String[] result = new String[1];
		Thread other = new Thread() {
			public void run() {
				for (int i = 0; i < 20000 && result[0] == null; i++) {
					String wrapped = FormatUtils.wrap("bbbb bbbb bbbb", 5);
					if (!"bbbb<br> bbbb<br> bbbb".equals(wrapped)) {
						result[0] = wrapped;
					}
				}
			}
		};
		other.start();
		for (int i = 0; i < 20000 && result[0] == null; i++) {
			assertEquals("aaaa<br> aaaa<br> aaaa", FormatUtils.wrap("aaaa aaaa aaaa", 5));
		}
		other.join();
		assertNull(result[0]);
	}

	@Test
	public void accountNumbers() {
		String digits = "12345678901234567890123456";
		// 26 digits are grouped as 2 and then six groups of 4.
		assertEquals("12 3456 7890 1234 5678 9012 3456", FormatUtils.getFormattedAccountNumber(digits));
		assertEquals("12 3456 7890 1234 5678 9012 3456", FormatUtils.getFormattedAccountNumberWithMyslnik(digits));
		// Parsing drops letters and spaces and keeps the first 26 digits, so the trailing 99 is
		// lost.
		assertEquals(digits, FormatUtils.getParsedAccountNumber("PL 12 3456 7890 1234 5678 9012 3456 99"));
		// A lone dash passes through both formatting and parsing unchanged.
		assertEquals("-", FormatUtils.getFormattedAccountNumberWithMyslnik("-"));
		assertEquals("-", FormatUtils.getParsedAccountNumberWithMyslnik("-"));
	}

	@Test
	public void csvWrapping() {
		// Digit strings, dates and the empty string get the ="…" form. Text with a quote or
		// semicolon is quoted with the inner quote doubled, and plain text stays as is.
		assertEquals("=\"007\"", FormatUtils.wrapToCSV("007"));
		assertEquals("=\"2010-01-05\"", FormatUtils.wrapToCSV("2010-01-05"));
		assertEquals("=\"\"", FormatUtils.wrapToCSV(""));
		assertEquals("\"a\"\"b;c\"", FormatUtils.wrapToCSV("a\"b;c"));
		assertEquals("tekst", FormatUtils.wrapToCSV("tekst"));
		// Unwrapping strips ="…" only around digit or time text and the empty string; ="ab" and
		// ordinary quoted text come back unchanged.
		assertEquals("007", FormatUtils.unwrapFromCSV("=\"007\""));
		assertEquals("12:30", FormatUtils.unwrapFromCSV("=\"12:30\""));
		assertEquals("", FormatUtils.unwrapFromCSV("=\"\""));
		assertEquals("=\"ab\"", FormatUtils.unwrapFromCSV("=\"ab\""));
		assertEquals("\"a\"\"b\"", FormatUtils.unwrapFromCSV("\"a\"\"b\""));
	}
}
