/*
 * Checks that the combo box renderer sizes each list cell from that cell's own value, by rendering
 * a one-letter entry and a much longer entry in turn through the same renderer instance.
 */
package UR.Swing.renderers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JList;

import org.junit.jupiter.api.Test;

class DefaultURComboBoxRendererTest {

	@Test
	void eachCellIsMeasuredForItsOwnText() {
		JList<String> list = new JList<String>(new String[] {"A", "A much longer entry of the list"});
		DefaultURComboBoxRenderer renderer = new DefaultURComboBoxRenderer();
		Component shortCell = renderer.getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false);
		// The short width is read before the second call because a Swing renderer commonly returns
		// one shared component; read afterwards, it would already hold the long text.
		int shortWidth = shortCell.getPreferredSize().width;
		Component longCell = renderer.getListCellRendererComponent(list, list.getModel().getElementAt(1), 1, false, false);
		assertTrue(longCell.getPreferredSize().width > shortWidth);
	}
}
