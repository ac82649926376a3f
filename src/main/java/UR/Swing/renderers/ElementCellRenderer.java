/*
 * Contract for rendering combo box cells by value type and for flagging values in error.
 */
package UR.Swing.renderers;

import javax.swing.JLabel;
import javax.swing.JList;

public interface ElementCellRenderer<T>{

	boolean supportsType(Object value);
	
	public void renderElement(JLabel label, JList list, T value);
	
	public boolean hasError(T value);

}
