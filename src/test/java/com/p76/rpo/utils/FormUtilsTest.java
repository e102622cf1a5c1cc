/*
 * Checks FormUtils helpers on real Swing components. It covers filling combo boxes from entities
 * and selecting by id, name or position, selecting one or several entries in lists and check
 * lists, and trimming text fields. It also covers remaining-character labels, header names for a
 * year range, line breaks in long text, image scaling and the shared not-applicable list. ENTITIES
 * is shared by all tests and only read.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.p76.rpo.vo.Entity;
import com.p76.rpo.vo.IEntity;

import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXCheckList;
import org.junit.Test;

public class FormUtilsTest {

	private static Entity entity(long id, String nazwa) {
		Entity entity = new Entity();
		entity.setId(id);
		entity.setNazwa(nazwa);
		return entity;
	}

	private static final ArrayList<Entity> ENTITIES = new ArrayList<Entity>(
			Arrays.asList(entity(1, "Projekt A"), entity(2, "Projekt B"), entity(3, "Projekt C")));

	@Test
	public void comboIsFilledAndSelected() {
		JComboBox<Object> combo = new JComboBox<Object>();
		combo.addItem("stary");
		// With true, old items are dropped and a null entry goes first, so three entities give
		// four items and each entity index shifts by one.
		FormUtils.fill(combo, ENTITIES, true);
		assertEquals(4, combo.getItemCount());
		assertNull(combo.getItemAt(0));

		// Entities match by id, not name, so id 2 under another name selects index 2. A string
		// matches a name ignoring case, and no match leaves the selection as it was.
		FormUtils.selectEntity(combo, entity(2, "inna nazwa"));
		assertEquals(2, combo.getSelectedIndex());
		FormUtils.selectEntity(combo, "projekt c");
		assertEquals(3, combo.getSelectedIndex());
		FormUtils.selectEntity(combo, entity(9, "brak"));
		assertEquals(3, combo.getSelectedIndex());
		// Selects ENTITIES.get(0), which sits at combo index 1 after the leading null.
		FormUtils.selectEntity(ENTITIES, 0, combo);
		assertEquals(1, combo.getSelectedIndex());

		FormUtils.fill(combo, ENTITIES);
		assertEquals(3, combo.getItemCount());
		// With true and no null entry, id 3 is index 2 and an unknown id clears the selection to
		// -1. The not-applicable entry keeps the earlier selection instead.
		FormUtils.selectEntity(combo, entity(3, "C"), true);
		assertEquals(2, combo.getSelectedIndex());
		FormUtils.selectEntity(combo, entity(0, "zero"), true);
		assertEquals(-1, combo.getSelectedIndex());
		combo.setSelectedIndex(1);
		FormUtils.selectEntity(combo, FormUtils.getNieDotyczyList().get(0), true);
		assertEquals(1, combo.getSelectedIndex());
	}

	@Test
	public void listSelectsOneOrSeveral() {
		JList<Object> list = new JList<Object>(ENTITIES.toArray());
		// The cast picks the single-entity overload; the selected value is the list's own
		// instance, found by id.
		FormUtils.selectEntity(list, (IEntity) entity(2, "B"));
		assertSame(ENTITIES.get(1), list.getSelectedValue());

		// Selection follows list order and skips id 7, which is absent; an empty argument clears
		// it.
		FormUtils.selectEntity(list, Arrays.asList(entity(3, "C"), entity(1, "A"), entity(7, "X")));
		assertArrayEquals(new int[] { 0, 2 }, list.getSelectedIndices());
		FormUtils.selectEntity(list, new ArrayList<Entity>());
		assertTrue(list.isSelectionEmpty());
	}

	@Test
	public void checkListOnlyAddsChecks() {
		JXCheckList list = new JXCheckList();
		list.setListData(ENTITIES.toArray());
		// On a check list each call adds checks and keeps earlier ones.
		FormUtils.selectEntity(list, Arrays.asList(entity(1, "A")));
		FormUtils.selectEntity(list, Arrays.asList(entity(3, "C")));
		assertTrue(list.isChecked(0));
		assertFalse(list.isChecked(1));
		assertTrue(list.isChecked(2));
	}

	@Test
	public void textIsTrimmedAndRemainderShown() {
		JTextArea area = new JTextArea("abcdef");
		// Text over the limit is cut to its first characters; shorter text is untouched.
		FormUtils.trimTextField(area, 4);
		assertEquals("abcd", area.getText());
		JTextField field = new JTextField("abc");
		FormUtils.trimTextField(field, 4);
		assertEquals("abc", field.getText());
		FormUtils.trimTextField(field, 2);
		assertEquals("ab", field.getText());

		JLabel label = new JLabel("przed");
		// Shows the limit minus the count, 200 - 150 = 50; a count over the limit leaves the
		// previous text.
		FormUtils.setFormattedText(label, new MessageFormat("Pozostało {0} znaków"), 150, 200);
		assertEquals("Pozostało 50 znaków", label.getText());
		FormUtils.setFormattedText(label, new MessageFormat("Pozostało {0} znaków"), 201, 200);
		assertEquals("Pozostało 50 znaków", label.getText());
	}

	@Test
	public void headerNamesForYears() {
		List<String> names = new ArrayList<String>(Arrays.asList("stara"));
		// Earlier contents are replaced: NBSP_HTML comes first, then two columns for costs up to
		// the first year, then two per year from 2010 to 2012 inclusive.
		FormUtils.addHeaderNames(2010, 2012, names);
		assertEquals(Arrays.asList(FormUtils.NBSP_HTML, "Poniesione do 2010", "Poniesione do 2010",
				"2010", "2010", "2011", "2011", "2012", "2012"), names);
	}

	@Test
	public void brInsertedEveryPositionCharacters() {
		// With four-letter words and single spaces, every second space becomes <br>, one break per
		// ten input characters; shorter text comes back unchanged.
		assertEquals("aaaa bbbb<br>cccc dddd<br>eeee ffff<br>gggg hhhh<br>iiii jjjj<br>kkkk llll<br>mmmm nnnn",
				FormUtils.insertBrAt("aaaa bbbb cccc dddd eeee ffff gggg hhhh iiii jjjj kkkk llll mmmm nnnn", 10));
		assertEquals("krótki", FormUtils.insertBrAt("krótki", 10));
	}

	@Test
	public void imagesAreScaled() {
		BufferedImage image = new BufferedImage(75, 40, BufferedImage.TYPE_INT_RGB);
		// Each axis is scaled separately and truncated: 75 × 0.5 = 37.5 gives 37, and 40 × 2 = 80.
		ImageIcon scaled = FormUtils.getScaledImage(image, 0.5, 2);
		assertEquals(37, scaled.getIconWidth());
		assertEquals(80, scaled.getIconHeight());
		scaled = FormUtils.getScaledImage(new ImageIcon(image), 2, 0.5);
		assertEquals(150, scaled.getIconWidth());
		assertEquals(20, scaled.getIconHeight());
	}

	@Test
	public void nieDotyczyListIsShared() {
		List<IEntity> list = FormUtils.getNieDotyczyList();
		// Every call returns the same list, holding one entry with id -100 named NIE_DOTYCZY.
		assertSame(list, FormUtils.getNieDotyczyList());
		assertEquals(1, list.size());
		assertEquals(-100L, list.get(0).getId());
		assertEquals(FormUtils.NIE_DOTYCZY, list.get(0).getNazwa());
	}
}
