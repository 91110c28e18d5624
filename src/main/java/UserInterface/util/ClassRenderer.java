package UserInterface.util;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each Class of a list or combo by its name.
 */
public class ClassRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		if (value instanceof Class)
			value = ((Class) value).getName();
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
