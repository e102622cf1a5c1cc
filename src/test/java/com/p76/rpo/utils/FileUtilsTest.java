/*
 * Exercises FileUtils formats. It covers GWP files written from entities and read back with stored
 * and computed checksums, and rejection of changed, foreign or wrongly summed GWP files. It also
 * covers XML round trips, CRC32 sums from several sources, zipping a file beside its .crc entry,
 * file name helpers and saving a stack trace. The TemporaryFolder rule gives each test its own
 * files.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.p76.rpo.vo.Entity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static ArrayList<Entity> entities() {
		// Builds a new list on each call, so comparisons rest on Entity.equals rather than shared
		// instances; the names carry non-ASCII letters that must survive the round trip.
		ArrayList<Entity> list = new ArrayList<Entity>();
		for (long id = 5; id <= 6; id++) {
			Entity e = new Entity();
			e.setId(id);
			e.setNazwa("Projekt źródłowy " + id);
			list.add(e);
		}
		return list;
	}

	@Test
	public void gwpRoundTrip() throws Exception {
		File gwp = tmp.newFile("dane.gwp");
		FileUtils.saveAsGWP(entities(), gwp);
		// The GWP bytes are the encrypted archive, so they are not recognized as a zip.
		assertFalse(FileUtils.isZip(gwp));

		Object[] result = FileUtils.importGWPWithCrc(gwp);
		assertEquals(entities(), result[0]);
		// Equal stored and computed sums mean the XML read matches what was written.
		assertEquals(result[1], result[2]);
		assertEquals(entities(), FileUtils.importGWP(gwp));
		assertEquals(((Long) result[2]).longValue(), FileUtils.getGWPChecksum(gwp));
	}

	@Test
	public void gwpChangedOrForeignIsDamaged() throws Exception {
		File gwp = tmp.newFile("zmieniony.gwp");
		FileUtils.saveAsGWP(entities(), gwp);
		byte[] data = Files.readAllBytes(gwp.toPath());
		// Flipping one bit of the first byte must give the same damaged-file message as a file
		// that was never a GWP.
		data[0] ^= 1;
		Files.write(gwp.toPath(), data);
		assertImportFails(gwp, "Plik uszkodzony - manipulowano przy pliku?");

		File foreign = tmp.newFile("obcy.gwp");
		Files.write(foreign.toPath(), "to nie jest plik GWP".getBytes(StandardCharsets.UTF_8));
		assertImportFails(foreign, "Plik uszkodzony - manipulowano przy pliku?");
	}

	@Test
	public void gwpWithWrongCrcIsRejected() throws Exception {
		File zip = tmp.newFile("crc.zip");
		// Builds a GWP by hand in the layout the importer reads: a zip holding an .xml entry and a
		// .crc entry with the sum as text, encrypted with DesCrypter. Its stored sum 1 does not
		// match, so only the checksum message is expected.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("crc.xml"));
		out.write("<array-list/>".getBytes(StandardCharsets.UTF_8));
		out.putNextEntry(new ZipEntry("crc.crc"));
		out.write("1".getBytes(StandardCharsets.UTF_8));
		out.close();
		File gwp = tmp.newFile("crc.gwp");
		new DesCrypter().encrypt(new FileInputStream(zip), new FileOutputStream(gwp));

		assertImportFails(gwp, "Niepoprawna suma kontrolna - manipulowano przy pliku?");
	}

	@Test
	public void gwpIsNotSavedWhenXmlFails() throws Exception {
		try {
			FileUtils.saveAsGWP(new Object(), tmp.newFile("obiekt.gwp"));
			fail();
		} catch (IllegalStateException e) {
			// Castor nie zapisuje obiektu klasy Object
		}
	}

	/**
	 * Import failures surface as IllegalStateException, and the exact message is part of the
	 * check.
	 */
	private static void assertImportFails(File gwp, String message) throws Exception {
		try {
			FileUtils.importGWPWithCrc(gwp);
			fail();
		} catch (IllegalStateException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void xmlRoundTrip() throws Exception {
		File xml = tmp.newFile("lista.xml");
		FileUtils.saveAsXML(entities(), xml);
		assertEquals(entities(), FileUtils.readXML(xml));
		// readXML gives the same list from the file or from its raw bytes.
		assertEquals(entities(), FileUtils.readXML(Files.readAllBytes(xml.toPath())));
	}

	@Test
	public void checksumsAgreeWithCrc32() throws Exception {
		// The sum is over the UTF-8 bytes of this text; all four getChecksum overloads must equal
		// CRC32 of those bytes.
		byte[] data = "suma kontrolna ąę".getBytes(StandardCharsets.UTF_8);
		CRC32 crc = new CRC32();
		crc.update(data);
		File file = tmp.newFile("suma.txt");
		Files.write(file.toPath(), data);

		assertEquals(crc.getValue(), FileUtils.getChecksum(data));
		assertEquals(crc.getValue(), FileUtils.getChecksum(file));
		assertEquals(crc.getValue(), FileUtils.getChecksum(file.getAbsolutePath()));
		assertEquals(crc.getValue(), FileUtils.getChecksum(new ByteArrayInputStream(data)));
	}

	@Test
	public void zipHoldsFileAndItsCrcAndUnzipsBesideIt() throws Exception {
		File source = tmp.newFile("archiwum.xml");
		Files.write(source.toPath(), "<dane/>".getBytes(StandardCharsets.UTF_8));
		File zip = FileUtils.createZipFile(source);
		assertTrue(FileUtils.isZip(zip));
		assertFalse(FileUtils.isZip(source));

		File folder = tmp.newFolder("rozpakowane");
		File moved = new File(folder, zip.getName());
		// Moving the zip first shows that unzipFile extracts beside the zip, not beside the
		// original source.
		Files.move(zip.toPath(), moved.toPath());
		FileUtils.unzipFile(moved);

		assertEquals("<dane/>", read(new File(folder, "archiwum.xml")));
		// The .crc entry holds the decimal text of the source's checksum.
		assertEquals(String.valueOf(FileUtils.getChecksum(source)), read(new File(folder, "archiwum.crc")));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void fileNameHelpers() {
		File pdf = new File("/tmp/wydruk.pdf");
		assertEquals(pdf, FileUtils.checkExtension(pdf, FileUtils.EXT_PDF));
		// checkExtension appends a missing extension rather than replacing one, so wydruk.pdf
		// becomes wydruk.pdf.gwp. getFile swaps the extension, and with true places the file in
		// java.io.tmpdir.
		assertEquals(new File("/tmp/wydruk.pdf.gwp"), FileUtils.checkExtension(pdf, FileUtils.EXT_GWP));
		assertEquals(new File("/tmp/wydruk.zip"), FileUtils.getFile(pdf, FileUtils.EXT_ZIP));
		assertEquals(new File(System.getProperty("java.io.tmpdir"), "wydruk.xml"),
				FileUtils.getFile(pdf, FileUtils.EXT_XML, true));
		// Only the last extension goes; a name without a dot is returned as is.
		assertEquals("a.b", FileUtils.trimExtension("a.b.xml"));
		assertEquals("bez", FileUtils.trimExtension("bez"));
	}

	@Test
	public void stackTraceIsSavedAsErrFile() throws Exception {
		FileUtils.saveStackTrace(new Exception("błąd testowy"));
		// The trace is written to the working directory under a yyyy-MM-dd_HH-mm-ss.err name.
		// Exactly one match is expected, so an older .err file there fails the test; the file is
		// deleted after reading.
		File[] saved = new File(".").listFiles((dir, name) -> name.matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.err"));
		assertEquals(1, saved.length);
		String text = read(saved[0]);
		saved[0].delete();
		assertTrue(text.contains("błąd testowy"));
	}
}
