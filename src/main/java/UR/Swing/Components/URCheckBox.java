/*
 * The check box component of the builder's item set.
 */
package UR.Swing.Components;

import javax.swing.JCheckBox;

public class URCheckBox extends JCheckBox {

	private static final long serialVersionUID = 1L;
}
