package org.jdesktop.swingx;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JList;

/**
 * Stand-in for SwingX's JXCheckList, which no registry serves: a plain JList that only keeps
 * which indexes are checked. It draws no check boxes.
 */
public class JXCheckList extends JList<Object> {

	private static final long serialVersionUID = 1L;

	private final Set<Integer> checked = new HashSet<Integer>();

	public void setChecked(int index, boolean isChecked) {
		if (isChecked) {
			checked.add(index);
		} else {
			checked.remove(index);
		}
	}

	public boolean isChecked(int index) {
		return checked.contains(index);
	}
}
