/*
 * Checks that each mask formatter returns the typed text itself when it fits and throws
 * ParseException when it does not, and pins the percent and date formats.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;

import javax.swing.JFormattedTextField.AbstractFormatter;

import org.junit.Test;

public class FormattersTest {

	/**
	 * stringToValue must give back the very text entered, not a converted value.
	 */
	private static void accepts(AbstractFormatter formatter, String text) throws ParseException {
		assertEquals(text, formatter.stringToValue(text));
	}

	private static void rejects(AbstractFormatter formatter, String text) {
		try {
			formatter.stringToValue(text);
			fail(text);
		} catch (ParseException e) {
			// odrzucony
		}
	}

	@Test
	public void masksAcceptOnlyTheirDigits() throws Exception {
		// Postal code, NIP and year masks take digits only, the quarter accepts 1 to 4, and the
		// e-mail one needs an @ part.
		accepts(Formatters.kodPocztowy(), "12-345");
		rejects(Formatters.kodPocztowy(), "1a-345");
		accepts(Formatters.nip(), "1234567890");
		rejects(Formatters.nip(), "123456789a");
		accepts(Formatters.rok(), "2010");
		rejects(Formatters.rok(), "20a0");
		for (String quarter : new String[] { "1", "2", "3", "4" }) {
			accepts(Formatters.kwartal(), quarter);
		}
		rejects(Formatters.kwartal(), "5");
		accepts(Formatters.email(), "jan.kowalski@example.pl");
		rejects(Formatters.email(), "jan.kowalski");
	}

	@Test
	public void numberAndDateFormats() throws Exception {
		// Percent keeps three places: 12.3456 shows as 12.346.
		assertEquals("12.346", Formatters.procent().format(12.3456));
		assertEquals("yyyy-MM-dd", Formatters.data().toPattern());
	}
}
