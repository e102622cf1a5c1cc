/*
 * Checks Csv.split on lines with quoted fields, doubled quotes, empty and trailing fields, and a
 * comma separator.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CsvTest {

	@Test
	public void splitsPlainQuotedAndEmptyFields() {
		Csv csv = new Csv();
		// Quotes hide the separator in b;c, a doubled quote inside quotes gives one quote, and the
		// empty fourth field still counts, giving 5.
		assertEquals(5, csv.split("a;\"b;c\";\"d\"\"e\";;f"));
		assertEquals(Arrays.asList("a", "b;c", "d\"e", "", "f"), csv.getFields());
		assertEquals("d\"e", csv.getField(2));
		// Index 5 is past the five fields and reads as empty.
		assertEquals("", csv.getField(5));
		assertEquals(2, csv.split("a;\"b\""));
		assertEquals(Arrays.asList("a", "b"), csv.getFields());
		// A trailing separator adds an empty last field; an empty line gives none.
		assertEquals(2, csv.split("a;"));
		assertEquals(Arrays.asList("a", ""), csv.getFields());
		assertEquals(0, csv.split(""));
	}

	@Test
	public void splitsOnAnotherSeparator() {
		Csv csv = new Csv(',');
		assertEquals(3, csv.split("x,\"y,z\",w;v"));
		assertEquals(Arrays.asList("x", "y,z", "w;v"), csv.getFields());
	}
}
