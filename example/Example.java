/*
 * Writes two sample entities to a GWP file and reads them back with their checksums. Then prints a
 * two-page trial PDF whose page event receives the computed checksum and an instance of this
 * FormUtils subclass. Finally it writes a copy of that PDF with page numbers. All paths are
 * relative, under target.
 */
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.p76.rpo.utils.FileUtils;
import com.p76.rpo.utils.FormUtils;
import com.p76.rpo.utils.pdf.PdfUtils;
import com.p76.rpo.utils.pdf.TrialPrintoutWatermark;
import com.p76.rpo.vo.Entity;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Wydruk próbny z numerami stron oraz zapis i odczyt pliku GWP. Uruchamiany z katalogu projektu
 * po zbudowaniu.
 */
public class Example extends FormUtils {

	public String getVersion() {
		return "1.0";
	}

	public JLabel getVersionLabel() {
		return new JLabel(getVersion());
	}

	public Color getColor() {
		return BLUE;
	}

	public Color getLightColor() {
		return LIGHT_BLUE;
	}

	public static void main(String[] args) throws Exception {
		ArrayList<Entity> entities = new ArrayList<Entity>();
		for (long id = 1; id <= 2; id++) {
			Entity entity = new Entity();
			entity.setId(id);
			entity.setNazwa("Wniosek o płatność nr " + id);
			entities.add(entity);
		}
		File gwp = new File("target/przyklad.gwp");
		FileUtils.saveAsGWP(entities, gwp);
		// importGWPWithCrc returns an array: index 0 holds the entities read, 1 the checksum
		// stored in the file, 2 the one computed while reading. The last line prints both.
		Object[] read = FileUtils.importGWPWithCrc(gwp);

		String pdf = "target/przyklad.pdf";
		Document document = new Document();
		// Margins are in iText points, 72 per inch: 36 left and right, 110 top, 90 bottom.
		document.setMargins(36, 36, 110, 90);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdf));
		// Registered before open so that the event also receives the first page.
		writer.setPageEvent(new TrialPrintoutWatermark(writer, document, false, (Long) read[2], new Example()));
		document.open();
		document.add(new Paragraph("Strona pierwsza wniosku", PdfUtils.FONT_HELVETICA_12));
		document.newPage();
		document.add(new Paragraph("Strona druga wniosku", PdfUtils.FONT_HELVETICA_12));
		document.close();
		String numbered = "target/przyklad-strony.pdf";
		// Reads the finished file from disk, so it must come after document.close.
		PdfUtils.addPageNumbers(pdf, numbered, false, true);

		System.out.println("Wydruk: " + pdf + ", z numerami stron: " + numbered);
		System.out.println("Plik GWP: " + gwp + ", odczytano: " + read[0]);
		System.out.println("Suma kontrolna odczytana: " + read[1] + ", obliczona: " + read[2]);
	}
}
