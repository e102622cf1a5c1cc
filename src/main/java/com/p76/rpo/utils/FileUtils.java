/*
 * File helpers built around the GWP format. To save, an object is marshalled to UTF-8 XML with
 * Castor, zipped together with a text file holding the CRC32 of that XML, and the zip is passed
 * through DesCrypter into the target file. To import, the steps run in reverse in the temp
 * directory: decrypt, check the zip header, extract both entries, unmarshal the XML, then
 * recompute the CRC and compare. Temporary files are named from the target's base name in
 * java.io.tmpdir, and the import methods are synchronized on the class. Smaller helpers compute
 * checksums, adjust extensions and unzip archives.
 */
package com.p76.rpo.utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Narzędzia do obsługi plików.
 */

public class FileUtils {

	public static final String EXT_CRC = ".crc";
	public static final String EXT_ZIP = ".zip";
	public static final String EXT_XML = ".xml";
	public static final String EXT_GWP = ".gwp";
	public static final String EXT_PDF = ".pdf";
	public static final String EXT_CSV = ".csv";

	
	// Leading bytes of a ZIP archive
	public static final byte[] ZIP_HEADER = new byte[] {
	  0x50, 0x4b, 0x03, 0x04 };
	
	/** Zwraca sumę kontrolną podanych danych
	 * @param data
	 * @return
	 */
	public static long getChecksum(byte[] data) {
		InputStream inputStream = new ByteArrayInputStream(data);
		return getChecksum(inputStream);
	}


	/** Zwraca sumę kontrolną podanych danych
	 * @param file 
	 * @return
	 */
	public static long getChecksum(File file) {
		// -1 is returned when the file cannot be opened. A real CRC32 value lies between 0 and
		// 2^32-1, so -1 never collides with one.
		long checksum = -1;

		try {
			FileInputStream inputStream = new FileInputStream(file);
			checksum = getChecksum(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return checksum;
	}

	


	/** Zwraca sumę kontrolną podanego strumienia
	 * @param inputStream Strumień z danymi
	 * @return
	 */
	public static long getChecksum(InputStream inputStream) {
		long checksum = -1;

		try {
			// Compute checksum 
			CheckedInputStream cis = new CheckedInputStream(inputStream, new CRC32());
			byte[] tempBuf = new byte[128];
			// Reading to the end is what feeds every byte through the CRC; the buffer contents are
			// discarded.
			while (cis.read(tempBuf) >= 0) {
			}

			checksum = cis.getChecksum().getValue(); 
			// Closing cis also closes the stream the caller passed in.
			cis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return checksum;
	}



	public static void saveAsXML(Object object, File file) {
		// All three failure kinds are rethrown as an unchecked IllegalStateException, so callers
		// do not have to declare them.
		try {

			OutputStreamWriter streamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF8");
			Writer writer = new BufferedWriter(streamWriter);
			Marshaller.marshal(object, writer);
			streamWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} catch (org.exolab.castor.xml.ValidationException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} catch (MarshalException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}



	public static void saveAsGWP(Object object, File file) throws Exception {
		// Utworzenie pliku XML na podstawie obiektu
		File xmlFile = getFile(file,EXT_XML, true);
		saveAsXML(object, xmlFile);
		// Zapakowanie pliku XML do ZIP uwzględnienie CRC
		File zipFile = createZipFile(xmlFile);
		// The XML is deleted as soon as it has been zipped; only the zip is encrypted into the
		// target file.
		xmlFile.delete();
		// Encode zip to gwp
		FileInputStream fis =  new FileInputStream(zipFile);
		FileOutputStream fos =  new FileOutputStream(file);

		DesCrypter desCrypter = new DesCrypter();		
		desCrypter.encrypt(fis, fos);
		fis.close();
		zipFile.delete();
	}


	/** Zwraca sumę kontrolną obliczoną dla danych z pliku GWP. 
	 * @param file Plik GWP.
	 * @return
	 * @throws Exception
	 */
	public static synchronized long getGWPChecksum(File file) throws Exception {
		// Index 2 holds the CRC recomputed from the extracted XML. importGWPWithCrc throws before
		// returning if it differs from the stored value, so this always equals index 1.
		Object[] result = importGWPWithCrc(file);
		return (Long) result[2];
	}

	/** Zwraca w postaci tablicy Object: Obiekt do zaimportowania, Sumę kontrolną odczytaną oraz sumą kontrolną zaimportowanego pliku.
	 * @param file Plik GWP
	 * @return Obiekt do zaimportowania, Sumę kontrolną odczytaną oraz sumą kontrolną zaimportowanego pliku.
	 * @throws Exception
	 */
	public static synchronized Object[] importGWPWithCrc(File file) throws Exception {
	
		// Slot 0 holds the unmarshalled object, slot 1 the CRC stored in the archive, and slot 2
		// the CRC recomputed from the data.
		Object[] result = new Object[3];

		File decryptedFile = null;
		File crcFile = null;
		File dataFile = null;

		ZipFile in = null;
		try {
			// Odszyfrowanie pliku GWP do ZIP
			decryptedFile = getFile(file, EXT_ZIP, true);
			FileInputStream fis =  new FileInputStream(file);
			FileOutputStream fos =  new FileOutputStream(decryptedFile);

			DesCrypter desCrypter = new DesCrypter();
			try {
				desCrypter.decrypt(fis, fos);
			} finally {
				fis.close();
				fos.close();
			}

			// Decrypted output that does not begin with ZIP_HEADER is rejected before ZipFile ever
			// sees it.
			if (!isZip(decryptedFile)) {
				throw new IllegalStateException("Plik uszkodzony - manipulowano przy pliku?");
			}

			in = new ZipFile(decryptedFile);

			// Pierwszy wpis: dane XML, drugi wpis: suma kontrolna
			Enumeration<? extends ZipEntry> entries = in.entries();
			String tempDir = System.getProperty("java.io.tmpdir") + File.separatorChar;

			// Entry order matters: createZipFile writes the XML first and the CRC file second, and
			// they are read back in that order. Only the name part of each entry is used, so
			// extracted files land directly in the temp directory.
			ZipEntry entry = entries.nextElement();
			String dataFileName = tempDir + new File(entry.getName()).getName();
			copyInputStream(in.getInputStream(entry), new BufferedOutputStream(new FileOutputStream(dataFileName)));

			entry = entries.nextElement();
			String crcFileName = tempDir + new File(entry.getName()).getName();
			copyInputStream(in.getInputStream(entry), new BufferedOutputStream(new FileOutputStream(crcFileName)));

			in.close();

			crcFile = new File(crcFileName); 
			dataFile = new File(dataFileName); 

			// Obliczenie sumy kontrolnej
			result[0] = readXML(dataFile);
			// readCrc parses the decimal text that createCrcFile wrote.
			long crc = readCrc(crcFile);
			long crcCalc = getChecksum(new File(dataFileName));
			result[1] = crc;
			result[2] = crcCalc;
			crcFile.delete();
			dataFile.delete();
			decryptedFile.delete();

			if (crc != crcCalc) {
				throw new IllegalStateException("Niepoprawna suma kontrolna - manipulowano przy pliku?");
			}

		} catch (IllegalStateException e) {
			// IllegalStateExceptions from the header and CRC checks pass through unchanged. Every
			// other failure below is wrapped with the same corrupted-file message.
			throw e;

		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Plik uszkodzony - manipulowano przy pliku?", e);

		} finally {
			// Repeats the cleanup for the case where an exception stopped execution before the
			// earlier deletes. Deleting a file that is already gone just returns false.
			if (in != null) {
				in.close();
			} 

			if (crcFile != null) {
				crcFile.delete();
			}

			if (dataFile != null) {
				dataFile.delete();
			}

			if (decryptedFile != null) {
				decryptedFile.delete();
			}
			
		}

		return result;
	}

	/**
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static synchronized Object importGWP(File file) throws Exception {
		Object[] result = importGWPWithCrc(file);
		return result[0];
	}


	/** Test for file with zip header
	 * @param zipFile
	 * @return
	 * @throws IOException
	 */
	public static boolean isZip(File zipFile) throws IOException {
		  boolean isZip = true;
		  InputStream is = new FileInputStream(zipFile);
		  byte[] b = new byte[ZIP_HEADER.length];
		  is.read(b);
		  // Compares only the first ZIP_HEADER.length bytes and stops at the first mismatch.
		  for (int i = 0; i < ZIP_HEADER.length && isZip; i++) {
		    isZip = ZIP_HEADER[i] == b[i];
		  }
		  is.close();
		  return isZip;
		}

	
	private final static void copyInputStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int len;

		// read returns -1 at the end of the stream. Both streams are closed afterwards, so each
		// call needs fresh streams.
		while((len = in.read(buffer)) >= 0) {
			out.write(buffer, 0, len);
		}

		in.close();
		out.close();
	}




	private static long readCrc(File file) throws NumberFormatException, IOException {
		BufferedReader br = new BufferedReader(new FileReader(file));
		try {
			// Only the first line is read. Long.valueOf throws NumberFormatException when that
			// line is empty, missing or non-numeric.
			return Long.valueOf(br.readLine());
		} finally {
			br.close();
		}
	}


	/** Reads XML object from binary data.
	 * @param data
	 * @return
	 * @throws Exception 
	 */
	public static Object readXML(byte[] data) throws Exception {
		InputStream inputStream = new ByteArrayInputStream(data);
		return readXML(inputStream);
	}


	/** Reads XML object from source file. 
	 * @param file XML file to read.
	 * @return
	 * @throws Exception 
	 */
	public static Object readXML(File file) throws Exception {
		FileInputStream inputStream = new FileInputStream(file); 
		return readXML(inputStream);
	}


	/**
	 * @param inputStream
	 * @throws UnsupportedEncodingException
	 * @throws MarshalException
	 * @throws ValidationException
	 */
	public static Object readXML(InputStream inputStream)
			throws Exception {

		Object result = null;

		InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF8");
		Reader reader = new BufferedReader(streamReader);

		try {
			// Castor is asked for an ArrayList root, so the returned object is the list the XML
			// describes.
			Unmarshaller unmarshaller = new Unmarshaller(ArrayList.class);
			result = unmarshaller.unmarshal(reader);
		} finally {
			// Both closes run even when unmarshalling throws.
			inputStream.close();
			streamReader.close();
		}

		return result;
	}




	private FileUtils() {
	}

	public static File checkExtension(File testedFile, String extension) {
		File result = null;
		String absolutePath = testedFile.getAbsolutePath();
		
		// Only an exact suffix match counts. With ".xml", "a.XML" becomes "a.XML.xml".
		if (absolutePath.endsWith(extension)) {
			result = testedFile;
			
		} else {
			result = new File(absolutePath + extension);
		}
		return result;
	}


	/** Oblicza sumę kontrolną z podanego pliku.
	 * @param absolutePath
	 * @return
	 */
	public static long getChecksum(String absolutePath) {
		return getChecksum(new File(absolutePath));
	}


	/** Tworzy archiwum na podstawie pliku wraz z sumą kontrolnym.
	 * @param source
	 * @throws IOException
	 */
	public static File createZipFile(File source) throws IOException {
		// The archive is created in the temp directory as the source's base name plus ".zip".
		File outFile = getFile(source,EXT_ZIP, true);

		// Create a buffer for reading the files
		byte[] buf = new byte[1024];

		// Create the ZIP file
		FileOutputStream fos = new FileOutputStream(outFile);
		ZipOutputStream out = new ZipOutputStream(fos);


		// Compress the files
		FileInputStream in = new FileInputStream(source);

		// Add ZIP entry to output stream.
		out.putNextEntry(new ZipEntry(source.getName()));
		// Transfer bytes from the file to the ZIP file
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}

		// Complete the entry
		out.closeEntry();
		in.close();
		// Create file with CRC

		File crc = createCrcFile(source);
		// Add ZIP entry to output stream.
		in = new FileInputStream(crc);
		out.putNextEntry(new ZipEntry(crc.getName()));

		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}

		// Complete the entry
		out.closeEntry();
		in.close();
		crc.delete();
		// Complete the ZIP file
		out.close();
		fos.close();
		in.close();

		return outFile;
	}



	private static File createCrcFile(File source) throws IOException {
		File crc = getFile(source, EXT_CRC);
		FileWriter fw = new FileWriter(crc);
		fw.write(String.valueOf(getChecksum(source)));
		fw.close();

		return crc;
	}


	public static void unzipFile(File source) {
		try {
			ZipFile zip = new ZipFile(source);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Each entry is written beside the archive under its own entry name.
				File target = new File(source.getAbsoluteFile().getParentFile(), entry.getName());
				copyInputStream(zip.getInputStream(entry), new BufferedOutputStream(new FileOutputStream(target)));
			}
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	public final static File getFile(File file, String ext, boolean useTemporary) {
		if (useTemporary) {
			String tempDir = System.getProperty("java.io.tmpdir");
			// Only the file name is used here. For example, "report.v2.gwp" gives "report.v2" plus
			// ext inside java.io.tmpdir.
			String fileName = trimExtension(file.getName()) + ext;
			return new File(tempDir + File.separatorChar + fileName);

		} else {
			// This variant keeps the directory. For example, /d/a.gwp with ".crc" gives /d/a.crc.
			return new File(trimExtension(file.getAbsolutePath()) + ext);
		}
	}

	public final static File getFile(File file, String ext) {
		return getFile(file, ext, false);
	}


	public final static String trimExtension(String fileName) {
		String result = fileName;
		int lastIndex = fileName.lastIndexOf(".");
		// A name without a dot is returned unchanged; otherwise everything from the last dot
		// onward is dropped.
		if (lastIndex >= 0) {
			result = fileName.substring(0, lastIndex);
		}

		return result;
	}



	public static void saveStackTrace(Exception e) {
		// Zapisanie informacji do pliku
		String fileName = FormatUtils.YYYY_MM_DD_HH_MM_SS.format(new Date());
		PrintWriter pw;
		try {
			pw = new PrintWriter(fileName +".err");
			e.printStackTrace(pw);
			// The trace goes both to the file and to standard error.
			e.printStackTrace();

			pw.close();
		} catch (FileNotFoundException e1) {
			System.err.println(e1.getMessage());
		}
		
	}


	public static void main(String[] args) throws Exception {
	}

}
