/*
 * Builds input formatters for Swing formatted text fields and java.text formats. Fixed-length
 * codes use digit-only masks, e-mail uses a regex check of any length, and amounts, percentages
 * and dates use number and date formats. Each factory method builds a new instance on every call.
 * The only shared object is NUMBER_NO_GROUPING, which the static block configures once. A mask
 * factory returns null if its mask is rejected, because the exception is printed and then
 * swallowed.
 */
package com.p76.rpo.utils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.MaskFormatter;

public class Formatters {

	/**
	 * One instance is shared by every caller, so any setter called on it changes formatting
	 * everywhere. NumberFormat is not thread-safe, so it should be used from a single thread.
	 */
	public static final NumberFormat NUMBER_NO_GROUPING = NumberFormat.getInstance();
	
	static
	{
		// With grouping off and no fraction digits, 12345.6 formats as "12346" and not with a
		// thousands separator such as "12,346". Rounding is half-even.
		NUMBER_NO_GROUPING.setGroupingUsed(false);
		NUMBER_NO_GROUPING.setMaximumFractionDigits(0);
	}
	
	/**
	 * Every '#' in the mask accepts one character from the valid set, so only digits can be typed,
	 * up to the mask length.
	 */
	public static JFormattedTextField.AbstractFormatter telefon() {
		MaskFormatter phoneFormatter = null;
		try {
			phoneFormatter = new MaskFormatter("#########################################");
			phoneFormatter.setValidCharacters("0123456789");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}

		return phoneFormatter;
	}

	public static JFormattedTextField.AbstractFormatter kodPocztowy() {
		MaskFormatter postCodeFormatter = null;
		try {
			// The '-' is a literal that the mask inserts itself, so typing 12345 displays and
			// commits as "12-345".
			postCodeFormatter = new MaskFormatter("##-###");
			postCodeFormatter.setValidCharacters("0123456789");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return postCodeFormatter;
	}
	
	public static JFormattedTextField.AbstractFormatter nip() {
		MaskFormatter nipFormatter = null;
		try {
			// Ten digit slots, each limited to 0-9.
			nipFormatter = new MaskFormatter("##########");
			nipFormatter.setValidCharacters("0123456789");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return nipFormatter;
	}

	public static JFormattedTextField.AbstractFormatter regon() {
		MaskFormatter regonFormatter = null;
		try {
			// Same ten-digit, digits-only mask as nip().
			regonFormatter = new MaskFormatter("##########");
			regonFormatter.setValidCharacters("0123456789");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return regonFormatter;
	}

	public static JFormattedTextField.AbstractFormatter mail() {
		MaskFormatter mailFormatter = null;
		try {
			mailFormatter = new MaskFormatter("##########");
			mailFormatter.setValidCharacters("0123456789");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return mailFormatter;
	}
	
	public static JFormattedTextField.AbstractFormatter email() {
		// Accepts one or more characters, '@' and one or more characters, of any length; a mask
		// would fix the length.
		DefaultFormatter emailFormatter = new DefaultFormatter() {
			public Object stringToValue(String string) throws java.text.ParseException {
				// String.matches needs the whole text to fit, so "a@b" passes while "@b" and "a@"
				// throw. '.' does not match line breaks.
				if (!string.matches(".+@.+")) {
					throw new java.text.ParseException(string, 0);
				}
				return super.stringToValue(string);
			}
		};
		// Insert mode lets typed characters push the rest of the text along instead of replacing
		// it.
		emailFormatter.setOverwriteMode(false);
		return emailFormatter;
	}

	public static NumberFormat kwota() {
		// Uses default-locale number formatting, with grouping and at most three fraction digits.
		return NumberFormat.getNumberInstance();
	}

	public static NumberFormat procent() {
		NumberFormat percentFormat = NumberFormat.getNumberInstance();
		// At least three decimals are always shown, so 12.5 gives "12.500". The default maximum of
		// three still applies, so 12.34567 gives "12.346".
		percentFormat.setMinimumFractionDigits(3);
		return percentFormat;
	}

	public static MaskFormatter rok() {
		MaskFormatter rokFormatter = null;
		try {
			rokFormatter = new MaskFormatter("####");
			rokFormatter.setValidCharacters("0123456789");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return rokFormatter;
	}

	public static MaskFormatter kwartal() {
		MaskFormatter kwartalFormatter = null;
		try {
			// A single slot that only accepts 1, 2, 3 or 4.
			kwartalFormatter = new MaskFormatter("#");
			kwartalFormatter.setValidCharacters("1234");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return kwartalFormatter;
	}

	public static SimpleDateFormat data() {
		// A fresh instance is built per call, so callers never share one mutable SimpleDateFormat.
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	public static class PhoneNumberFormatter extends DefaultFormatter {

		private static final long serialVersionUID = -336935456276518439L;

		
	}
}
