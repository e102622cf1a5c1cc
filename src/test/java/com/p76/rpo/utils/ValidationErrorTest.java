/*
 * Checks how ValidationError builds its message from the fatal flag and an optional third flag. It
 * also covers the list helpers that create errors from strings and look for fatal or
 * section-locking entries.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ValidationErrorTest {

	@Test
	public void messagePrefixDependsOnFatalAndMessage() {
		// A non-fatal error gets the Ostrzeżenie - prefix, or bold tags when the third argument is
		// true. A fatal one stays bare, as does the one-argument form, and toString gives the bare
		// text even for a warning.
		assertEquals("Ostrzeżenie - brak daty", ValidationError.getError("brak daty", false).getMessage());
		assertEquals("<b>brak daty</b>", ValidationError.getError("brak daty", false, true).getMessage());
		assertEquals("brak daty", ValidationError.getError("brak daty", true, true).getMessage());
		assertEquals("brak daty", ValidationError.getError("brak daty").getMessage());
		assertEquals("brak daty", ValidationError.getError("brak daty", false).toString());
	}

	@Test
	public void listsOfErrors() {
		List<ValidationError> errors = ValidationError.createErrorList(Arrays.asList("a", "b"));
		assertEquals(2, errors.size());
		// Errors built from plain strings are fatal.
		assertTrue(errors.get(1).isFatal());
		assertTrue(ValidationError.containsFatal(errors));
		// Null and empty lists hold nothing fatal.
		assertFalse(ValidationError.containsFatal(null));
		assertFalse(ValidationError.containsFatal(new ArrayList<ValidationError>()));
		assertFalse(ValidationError.containsFatal(Arrays.asList(ValidationError.getError("c", false))));

		assertFalse(ValidationError.containsLocksFirstSection(errors));
		assertFalse(ValidationError.containsLocksFirstSection(null));
		// The lock flag is off until set, and one flagged entry is enough for the list to report
		// it.
		errors.get(1).setLocksFirstSection(true);
		assertTrue(ValidationError.containsLocksFirstSection(errors));
	}
}
