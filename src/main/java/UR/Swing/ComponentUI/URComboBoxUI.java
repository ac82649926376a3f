/*
 * The combo box UI of the builder's item set.
 */
package UR.Swing.ComponentUI;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class URComboBoxUI extends BasicComboBoxUI {

	/** The prefix of the UIManager keys that the combo box renderer reads. */
	public static String getPropertyPrefix() {
		return "ComboBox.";
	}
}
