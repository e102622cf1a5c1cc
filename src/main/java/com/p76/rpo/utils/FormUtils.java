package com.p76.rpo.utils;

import com.p76.rpo.vo.Entity;
import com.p76.rpo.vo.IEntity;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.jdesktop.swingx.JXCheckList;

/**
 * Static Swing form helpers, plus abstract getters for the version label and colours that each
 * subclass supplies.
 */
public abstract class FormUtils {

	public abstract String getVersion();

	public abstract JLabel getVersionLabel();

	public abstract Color getColor();

	public abstract Color getLightColor();

	public static final int FRAME_MINIMUM_WIDTH = 800;

	public static final int FRAME_MINIMUM_HEIGHT = 700;

	public static final int PANEL_MINIMUM_WIDTH = 200;

	public static final int PANEL_MINIMUM_HEIGHT = 570;

	/**
	 * Heights step by 15 pixels: 30, 45, 60, 75, 90, so Xn means n times 15.
	 */
	public static Dimension HEADER_HEIGHT = new Dimension(10000, 30);

	public static Dimension HEADER_HEIGHT_X3 = new Dimension(10000, 45);

	public static Dimension HEADER_HEIGHT_X4 = new Dimension(10000, 60);

	public static Dimension HEADER_HEIGHT_X5 = new Dimension(10000, 75);

	public static Dimension HEADER_HEIGHT_X6 = new Dimension(10000, 90);

	public static final Dimension PANEL_SIZE = new Dimension(PANEL_MINIMUM_WIDTH, PANEL_MINIMUM_HEIGHT);

	public static final Dimension DATE_TEXT_FIELD = new Dimension(65, 20);

	/**
	 * Read once at class load from a path relative to the working directory; getHerbIcon returns
	 * this shared instance.
	 */
	private static final ImageIcon HERB_ICON = new ImageIcon("res/herb_0.png");

	public static final String TAK = "TAK";

	public static final String NIE = "NIE";

	public static final String MYSLNIK = "-";

	public static final String NIE_DOTYCZY = "NIE DOTYCZY";

	public static final String NIEROZPOCZETE = "Nierozpoczęte";

	public static final String ROZPOCZETE = "Rozpoczęte";

	public static final String KONTYNUOWANE = "Kontynuowane";

	public static final String ZAKONCZONE = "Zakończone";

	public static final String ZALICZKA = "zaliczka";

	public static final String POSREDNIA = "pośrednia";

	public static final String KONCOWA = "końcowa";

	public static final String PUSTE = "";

	public static final String INWESTYCYJNY = "inwestycyjny";

	public static final String BIEZACY = "bieżący";

	public static final Color BLUE = new Color(153, 204, 153);

	public static final Color LIGHT_BLUE = new Color(204, 255, 204);

	public static final Color VERY_LIGHT_GRAY = new Color(238, 235, 219);

	public static final int PRODUKTY_SHIFT = 0;

	public static final int REZULTATY_SHIFT = 1;

	public static final String PRZENIESIONE_DO = "Poniesione do";

	/**
	 * PRZENIESIONE_DO plus a trailing space, so addHeaderNames can append a year.
	 */
	public static final String PRZENIESIONE_DO_SPACJA = "Poniesione do ";

	public static final String NBSP_HTML = "<html>&nbsp;</html>";

	/**
	 * Both are made once at class load, so CURRENT_DATE holds the load time, not the time of use.
	 */
	public static final Calendar CALENDAR = Calendar.getInstance();

	public static final Date CURRENT_DATE = new Date();

	public static final Color SCROLLBAR_COLOR = new Color(0, 153, 51);

	public static final String ZWOLNIONY = "ZWOLNIONY";

	public static final String ZGODNY = "ZGODNY";

	public static final String NIEZGODNY = "NIEZGODNY";

	/**
	 * One placeholder entity with id -100 and name NIE_DOTYCZY; getNieDotyczyList returns this
	 * list itself, so all callers share it.
	 */
	private static List<IEntity> NIE_DOTYCZY_LIST = new ArrayList<IEntity>();

	public static final String DASH = "-";

	public static final String NIE_DOTYCZ_SMALL = "nie dotyczy";

	static {

		IEntity e = new Entity();

		// Selection matches by id, so this entry is chosen only for a target that also has id
		// -100.
		e.setId(-100L);

		e.setNazwa(NIE_DOTYCZY);

		NIE_DOTYCZY_LIST.add(e);
	}

	/**
	 * Wybiera w podanym {@link JComboBox} element którego {@link IEntity#getId()}
	 * jest takie samo jak {@link IEntity#getId()} podanego jako parametr.
	 *
	 * @param combo    pole w którym należy szukać
	 * @param selected szukany element
	 */
	public static void selectEntity(JComboBox combo, IEntity selected) {

		if (selected == null) {

			return;
		}

		for (int index = 0; index < combo.getItemCount(); index++) {

			IEntity entity = (IEntity) combo.getItemAt(index);

			// Matches by id, not equals, and stops at the first hit; null items such as the empty
			// line from fill are skipped, and with no match the selection stays.
			if (entity != null && entity.getId() == selected.getId()) {

				combo.setSelectedIndex(index);

				return;
			}
		}
	}

	/**
	 * Wybiera w podanym {@link JList} element którego {@link IEntity#getId()} jest
	 * takie samo jak {@link IEntity#getId()} podanego jako parametr.
	 *
	 * @param list     lista w której należy szukać
	 * @param selected szukany element
	 */
	public static void selectEntity(JList list, IEntity selected) {

		if (selected == null) {

			return;
		}

		ListModel model = list.getModel();

		for (int index = 0; index < model.getSize(); index++) {

			IEntity entity = (IEntity) model.getElementAt(index);

			if (entity != null && entity.getId() == selected.getId()) {

				list.setSelectedValue(entity, true);

				return;
			}
		}
	}

	/**
	 * Wybiera w podanym {@link JComboBox} element o takim samym
	 * {@link IEntity#getId()} jak element z <code>values</code> pod indeksem
	 * <code>selectedIndex</code>.
	 *
	 * @param values        lista elementów
	 * @param selectedIndex indeks szukanego elementu w <code>values</code>
	 * @param combo         pole w którym należy szukać
	 */
	public static void selectEntity(ArrayList<?> values, int selectedIndex, JComboBox combo) {

		// Only the upper bound is checked: an index at or past the end does nothing, and
		// selectedIndex must not be negative.
		if (values != null && values.size() > selectedIndex) {

			IEntity entity = (IEntity) values.get(selectedIndex);

			FormUtils.selectEntity(combo, entity);
		}
	}

	/**
	 * Wypełnia listę elementami. Usuwa poprzednie.
	 *
	 * @param combo  lista do uzupełnienia
	 * @param values elementy do umieszczenia
	 */
	public static void fill(JComboBox combo, ArrayList<?> values) {

		FormUtils.fill(combo, values, false);
	}

	/**
	 * Wypełnia listę elementami. Usuwa poprzednie.
	 *
	 * @param combo     lista do uzupełnienia
	 * @param values    elementy do umieszczenia
	 * @param emptyLine ustaw true jeśli chcesz aby na początek listy wstawić pustą
	 *                  linię
	 */
	public static void fill(JComboBox combo, ArrayList<?> values, boolean emptyLine) {

		// values must not be null; old items and the selection go first.
		combo.removeAllItems();

		if (emptyLine) {
			combo.addItem(null);
		}

		for (Object object : values) {

			combo.addItem(object);
		}
	}

	/**
	 * Wybiera w podanym {@link JList} elementy których {@link IEntity#getId()} są
	 * takie same jak {@link IEntity#getId()} elementów podanych jako parametr.
	 *
	 * @param list     lista w której należy szukać
	 * @param selected szukane elementy
	 */
	public static void selectEntity(JList list, List<? extends IEntity> selected) {

		if (selected == null) {

			return;
		}

		List<Integer> indices = new ArrayList<Integer>();

		ListModel model = list.getModel();

		for (int index = 0; index < model.getSize(); index++) {

			IEntity entityOnList = (IEntity) model.getElementAt(index);

			for (IEntity selectedEntity : selected) {

				if (entityOnList != null && entityOnList.getId() == selectedEntity.getId()) {

					indices.add(index);

					break;
				}
			}
		}

		int[] selectedIndices = new int[indices.size()];

		for (int i = 0; i < selectedIndices.length; i++) {

			selectedIndices[i] = indices.get(i);
		}

		// Replaces any previous selection, so an empty selected list clears it; the break adds
		// each index once.
		list.setSelectedIndices(selectedIndices);
	}

	/**
	 * Wybiera w podanym {@link JXCheckList} elementy których {@link IEntity#getId()} są
	 * takie same jak {@link IEntity#getId()} elementów podanych jako parametr.
	 *
	 * @param list     lista w której należy szukać
	 * @param selected szukane elementy
	 */
	public static void selectEntity(JXCheckList list, List<? extends IEntity> selected) {

		if (selected == null) {

			return;
		}

		ListModel model = list.getModel();

		for (int index = 0; index < model.getSize(); index++) {

			IEntity entityOnList = (IEntity) model.getElementAt(index);

			for (IEntity selectedEntity : selected) {

				if (entityOnList != null && entityOnList.getId() == selectedEntity.getId()) {

					// Only adds checks; marks already set stay, unlike the JList variant, which
					// replaces the whole selection.
					list.setChecked(index, true);

					break;
				}
			}
		}
	}

	/**
	 * Wybiera w podanym {@link JComboBox} element którego toString jest takie samo
	 * jak ten określony przez argument.
	 *
	 * @param combo  pole w którym należy szukać
	 * @param string szukany element tekstowy
	 */
	public static void selectEntity(JComboBox combo, String string) {

		if (string == null) {

			return;
		}

		int itemsCount = combo.getItemCount();

		for (int i = 0; i < itemsCount; i++) {

			// Compares toString ignoring case and takes the first match; null items are skipped.
			if (combo.getItemAt(i) != null && string.equalsIgnoreCase(combo.getItemAt(i).toString())) {

				combo.setSelectedIndex(i);

				return;
			}
		}
	}

	/**
	 * Jeśli aktualna długość tekstu w podanym polu jest większa niż zadeklarowana
	 * tutaj metoda odcina nadmiar.
	 *
	 * @param textField pole do edycji
	 * @param maxLength długość maksymalna pola
	 */
	public static void trimTextField(JTextArea textField, int maxLength) {

		if (textField != null) {

			int currentLength = textField.getText().length();

			String currentText = textField.getText();

			// maxLength must not be negative, or substring throws; only longer text is cut, e.g.
			// "abcdef" with 4 becomes "abcd".
			if (currentLength > maxLength) {

				textField.setText(currentText.substring(0, maxLength));
			}
		}
	}

	/**
	 * Jeśli aktualna długość tekstu w podanym polu jest większa niż zadeklarowana
	 * tutaj metoda odcina nadmiar.
	 *
	 * @param textField pole do edycji
	 * @param maxLength długość maksymalna pola
	 */
	public static void trimTextField(JTextField textField, int maxLength) {

		if (textField != null) {

			int currentLength = textField.getText().length();

			String currentText = textField.getText();

			if (currentLength > maxLength) {

				textField.setText(currentText.substring(0, maxLength));
			}
		}
	}

	/**
	 * Ustawia w etykiecie tekst z <code>message</code>, wstawiając różnicę
	 * <code>maxLength</code> - <code>currentLength</code>, pod warunkiem że
	 * <code>maxLength</code> nie jest mniejsze od <code>currentLength</code>.
	 *
	 * @param field         etykieta do ustawienia
	 * @param message       format komunikatu
	 * @param currentLength aktualna długość
	 * @param maxLength     długość maksymalna
	 */
	public static void setFormattedText(JLabel field, MessageFormat message, int currentLength, int maxLength) {

		// Shows what is left, e.g. maxLength 200 and currentLength 150 format 50; past the limit
		// the label keeps its previous text.
		int length = maxLength - currentLength;

		if (length >= 0) {

			Object[] obj = { length };

			field.setText(message.format(obj));
		}
	}

	/**
	 * Zwraca ikonę z pliku res/herb_0.png.
	 */
	public static Icon getHerbIcon() {

		return FormUtils.HERB_ICON;
	}

	/**
	 * Uzupełnia listę nagłówków tabeli elementami odpowiednio od roku
	 * <code>startYear</code> do roku <code>endYear</code>.
	 *
	 * @param startYear   od kiedy dodawać
	 * @param endYear     do kiedy dodawać
	 * @param columnNames lista nagłówków do uzupełnienia
	 */
	public static void addHeaderNames(int startYear, int endYear, List<String> columnNames) {

		// Any old names are dropped. The list gets 3 + 2 * (endYear - startYear + 1) entries: the
		// blank column, two carried-over columns labelled with startYear and two per year, so
		// three years give 9 names.
		columnNames.clear();

		// pusty nagłówek pierwszej kolumny
		columnNames.add(FormUtils.NBSP_HTML);

		columnNames.add(FormUtils.PRZENIESIONE_DO_SPACJA + startYear);

		columnNames.add(FormUtils.PRZENIESIONE_DO_SPACJA + startYear);

		// a teraz zwykłe lata
		for (int i = startYear; i <= endYear; i++) {

			columnNames.add(String.valueOf(i));

			columnNames.add(String.valueOf(i));
		}
	}

	/**
	 * <p>
	 * Skaluje obrazek zgodnie z podanymi współczynnikami.
	 * </p>
	 *
	 * @param myLoadedImage obrazek do przeskalowania
	 * @param xFactor  jak zwiększyć lub zmniejszyć obrazek w osi X
	 * @param yFactor  -||- w osi Y
	 *
	 * @return przeskalowany obrazek
	 */
	public static ImageIcon getScaledImage(Image myLoadedImage, double xFactor, double yFactor) {

		// The casts truncate, e.g. factor 0.5 on width 75 gives 37.
		int scaledX = (int) (xFactor * myLoadedImage.getWidth(null));

		int scaledY = (int) (yFactor * myLoadedImage.getHeight(null));

		Image scaledImage = myLoadedImage.getScaledInstance(scaledX, scaledY, Image.SCALE_SMOOTH);

		return new ImageIcon(scaledImage);
	}

	/**
	 * <p>
	 * Skaluje obrazek zgodnie z podanymi współczynnikami.
	 * </p>
	 *
	 * @param myLoadedImageIcon ikona do przeskalowania
	 * @param xFactor  jak zwiększyć lub zmniejszyć obrazek w osi X
	 * @param yFactor  -||- w osi Y
	 *
	 * @return przeskalowany obrazek
	 */
	public static ImageIcon getScaledImage(ImageIcon myLoadedImageIcon, double xFactor, double yFactor) {

		Image myImage = myLoadedImageIcon.getImage();

		int scaledX = (int) (xFactor * myImage.getWidth(null));

		int scaledY = (int) (yFactor * myImage.getHeight(null));

		Image scaledImage = myImage.getScaledInstance(scaledX, scaledY, Image.SCALE_SMOOTH);

		return new ImageIcon(scaledImage);
	}

	/**
	 * Zamienia co <code>position</code> spację na znacznik &lt;br&gt; by tekst
	 * przenosił się w HTML.
	 *
	 * @param input    tekst wejściowy
	 * @param position co ile zamienić spację
	 *
	 * @return napis z &lt;br&gt;
	 */
	public static String insertBrAt(String input, int position) {

		StringBuilder sb = new StringBuilder(input);

		int calculatedPosition = position;

		// position must be positive; with 0 the loop never advances on non-empty input. A space at
		// index 0 is never replaced.
		while (calculatedPosition < sb.length()) {

			// Each pass looks back from a point position characters of text past the last one;
			// each <br> makes the builder 3 characters longer, so it moves that point by 3 too.
			int indexOfSpace = sb.lastIndexOf(" ", calculatedPosition);

			if (sb.length() > calculatedPosition && indexOfSpace > 0) {

				sb.replace(indexOfSpace, indexOfSpace + 1, "<br>");

				calculatedPosition = calculatedPosition + 3;
			}

			calculatedPosition = calculatedPosition + position;
		}

		return sb.toString();
	}

	public static List<IEntity> getNieDotyczyList() {

		return NIE_DOTYCZY_LIST;
	}

	/**
	 * Wybiera w podanym {@link JComboBox} element o indeksie
	 * {@link IEntity#getId()} - 1 elementu podanego jako parametr.
	 *
	 * @param combo    pole w którym należy wybrać element
	 * @param selected szukany element
	 * @param fast     nieużywany
	 */
	public static void selectEntity(JComboBox combo, IEntity selected, boolean fast) {

		if (selected == null) {

			return;
		}

		// Assumes the item with id n sits at index n - 1, e.g. id 3 selects index 2; fast is
		// ignored. Id 0 gives -1, which clears the selection, and an index past the end or a
		// negative id such as NIE_DOTYCZY's changes nothing.
		int itemIndex = (int) selected.getId() - 1;

		if (itemIndex >= -1 && itemIndex < combo.getItemCount()) {

			combo.setSelectedIndex(itemIndex);
		}
	}
}
