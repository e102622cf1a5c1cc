/*
 * Runs HelpConverter.main on an emptied res/tooltips tree and checks that it writes one HTML
 * tooltip per numbered section for both the v_1 and v_4 folders. Each tooltip is expected to hold
 * a bold heading and the section's text.
 */
package com.p76.rpo.utils.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class HelpConverterTest {

	/**
	 * Paths are relative to the working directory. The bytes are decoded as UTF-8 so that the
	 * Polish letters in the expected fragments match.
	 */
	private static String read(String version, String name) throws Exception {
		return new String(Files.readAllBytes(new File("res/tooltips/" + version + "/" + name).toPath()),
				StandardCharsets.UTF_8);
	}

	/**
	 * Depth-first delete. listFiles gives null for a plain file or a missing path, which ends the
	 * recursion. A failed delete is ignored and would only show up later as extra names in the
	 * listing.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Test
	public void eachNumberedLineGivesTooltipForBothVersions() throws Exception {
		// Clearing old output first means the listing below shows only files written by this run.
		delete(new File("res/tooltips"));

		HelpConverter.main(new String[0]);

		String[] expected = { "A1.html", "A2.1.html", "A2.html", "B3.2.html", "B4.html" };
		for (String version : new String[] { "v_1", "v_4" }) {
			String[] names = new File("res/tooltips/" + version).list();
			// File.list has no set order, so the names are sorted first. The expected array is
			// already sorted: "A2.1.html" comes before "A2.html" because '1' (0x31) sorts below
			// 'h'.
			Arrays.sort(names);
			assertArrayEquals(expected, names);
		}
		String a1 = read("v_1", "A1.html");
		assertTrue(a1, a1.contains("<b>A.1. Nazwa beneficjenta</b><br>\nPełna nazwa beneficjenta zgodna z umową"));
		assertTrue(read("v_4", "A1.html").contains("<br>\nNazwa beneficjenta, który składa wniosek o płatność końcową."));
		assertTrue(read("v_1", "A2.1.html").contains("<b>A.2.1. Data rozpoczęcia okresu</b><br>\nPierwszy dzień"));
		assertTrue(read("v_4", "A2.1.html").contains("<br>\nDzień rozpoczęcia realizacji projektu"));
		assertTrue(read("v_1", "B3.2.html").contains("<b>B.3.2. Koszty kwalifikowalne</b><br>\nWydatki zgodne z wytycznymi.</h5>"));
		// In v_4 this section has a heading but no text, so the line after the heading ends
		// straight in </h5>.
		assertTrue(read("v_4", "B3.2.html").contains("<b>B.3.2. Koszty kwalifikowalne</b><br>\n</h5>"));
		assertTrue(read("v_4", "B4.html").contains("<b>B.4. Załączniki</b><br>\n</h5>"));
	}
}
