/*
 * Renders combo box list cells in two passes. The standard list renderer fills in the label first.
 * The label is then handed to the first registered ElementCellRenderer that supports the value, or
 * to a fallback that accepts everything and changes nothing. That renderer's hasError picks the
 * colours: error cells get italic text on the warning colour, and other cells get selection or
 * default colours. The renderer list is static and shared by every instance, and every cell gets
 * the same fixed height.
 */
package UR.Swing.renderers;

import UR.Swing.ComponentUI.URComboBoxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

public class DefaultURComboBoxRenderer extends DefaultListCellRenderer {
	
	private static final long serialVersionUID = -2955282537723901091L;
	
	/**
	 * This value and the colours below are read once, when the class is initialized, so later
	 * changes to these UIManager entries are not picked up.
	 */
	public static final int MAX_HEIGHT = UIManager.getInt(URComboBoxUI.getPropertyPrefix() + "cellHeight");
	
	private static final Color UNDEFINED_WARNING = UIManager.getColor("undefined.warning");
	private static final Color SELECTED_BACKGROUND = UIManager.getColor(URComboBoxUI.getPropertyPrefix() + "selectionBackground");
	private static final Color SELECTED_FOREGROUND = UIManager.getColor(URComboBoxUI.getPropertyPrefix() + "selectionForeground");
	private static final Color DEFAULT_BACKGROUND = UIManager.getColor(URComboBoxUI.getPropertyPrefix() + "background");
	private static final Color DEFAULT_FOREGROUND = UIManager.getColor(URComboBoxUI.getPropertyPrefix() + "foreground");

	private static final ElementCellRenderer<Object> defaultRenderer = new DoNothingElementCellRenderer();
	
	private static List<ElementCellRenderer<Object>> rendererList = new ArrayList<ElementCellRenderer<Object>>();
	
	/**
	 * The set is copied into a new list, so later changes to the set have no effect here. The
	 * set's iteration order becomes the lookup order, because the first renderer that supports a
	 * value wins.
	 */
	public static void setRendererList(Set<ElementCellRenderer<Object>> rendererList) {
		DefaultURComboBoxRenderer.rendererList = new ArrayList<ElementCellRenderer<Object>>(rendererList);
	}
	
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Component result = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		ElementCellRenderer<Object> renderer = getElementCellRenderer(value);
		renderer.renderElement((JLabel)result, list, value);
		
		// An error is only shown when the list has items, and in that case the foreground stays as
		// the base renderer set it.
		if (renderer.hasError(value) && hasItems(list)) {
			setFont(getFont().deriveFont(Font.ITALIC));
			setBackground(UNDEFINED_WARNING);
		}else if (isSelected) {
			setBackground(SELECTED_BACKGROUND);
			setForeground(SELECTED_FOREGROUND);
		} else {
			setFont(getFont().deriveFont(Font.PLAIN));
			setBackground(DEFAULT_BACKGROUND);
			setForeground(DEFAULT_FOREGROUND);
		}
		
		// The size fixed for the previous cell is cleared, so this cell's content is measured.
		result.setPreferredSize(null);
		Dimension dim = getSize();
		// Keeps the wider of the current and preferred widths, while the height is then forced to
		// the fixed value whatever the content needs.
		dim.width = Math.max(dim.width, getPreferredSize().width);
		
		// fixed cell height
		dim.height = DefaultURComboBoxRenderer.MAX_HEIGHT;
		
		result.setPreferredSize(dim);
		return result;
	}

	boolean hasError(Object o) {
		return getElementCellRenderer(o).hasError(o);
	}
	
	private boolean hasItems(JList<?> list) {
		return list.getModel().getSize() > 0;
	}
	
	ElementCellRenderer<Object> getElementCellRenderer(Object value){
		for (ElementCellRenderer<Object> each : rendererList) {
			if (each.supportsType(value)) {
				return each;
			}
		}
		return defaultRenderer;
	}
	
	/**
	 * This is the fallback returned when no registered renderer supports a value, so every cell
	 * gets some renderer.
	 */
	private static class DoNothingElementCellRenderer implements ElementCellRenderer<Object>{
		@Override
		public boolean supportsType(Object value) {
			return true;
		}

		@Override
		public boolean hasError(Object value) {
			return false;
		}

		@Override
		public void renderElement(JLabel label, JList list, Object value) {
			// do nothing
		}
	}
	
}
