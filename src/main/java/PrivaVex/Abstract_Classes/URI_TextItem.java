/*
 * Base of the items that show a text. The text is kept HTML-formatted (see SOLNENEX.URIHTML): its
 * body holds the lines and the body style holds the font and colour. The text property panel edits
 * the lines, the font and the colour, and the text position; every change is one undoable edit.
 */
package PrivaVex.Abstract_Classes;

import SOLNENEX.URIHTML;

import GarmeNo.URIExpression;

import URI_Builder.URI_Builder_contribution;

import UndoRedo.URI_TextItem.UndoableTextEdit;
import UndoRedo.URI_TextItem.UndoableTextPositionEdit;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds an item's text as one formatted string whose body carries the lines and whose style
 * carries the font and colour, and shows it through abstract hooks that each subclass implements
 * for its own component. The property panel's text area, font controls and colour button each
 * rebuild the whole string and pass it to applyNewText, which stores it, pushes it to the
 * component and registers one undo event only when the string actually changed. The position boxes
 * call the subclass's position setters directly and register their own undo events. The same
 * string, plus both positions, is written to and read from XML child elements, copied to
 * duplicates and built from old-version items.
 */
public abstract class URI_TextItem extends URI_Item {

	/**
	 * Must stay above the text field, because the text's initializer reads this font and fields
	 * initialize in declaration order.
	 */
	protected Font font = getDefaultFont();
	/**
	 * The default is the word Text, placed in the default format, with the default font applied on
	 * top.
	 */
	protected String text = URIHTML.setTextFormatFont(font, URIHTML.setTextInTextFormat("Text", URIHTML.getDefaultTextFormat()));

	/**
	 * Child element names that writeTextXML writes and applyXML reads back, so both sides must
	 * keep using the same constants.
	 */
	protected static final String ATTRIBUTE_TEXT = "Text";
	protected static final String ATTRIBUTE_TEXT_HORIZONTALPOSITION = "TextHorizontalPosition";
	protected static final String ATTRIBUTE_TEXT_VERTICALPOSITION = "TextVerticalPosition";

	/**
	 * If the current font's family is not in this list, the non-editable family box keeps its
	 * first entry, and the next font change applies that family.
	 */
	private static final String[] FONT_FAMILIES = {"DejaVu Sans", "DejaVu Sans Condensed", "DejaVu Sans Light",
			"DejaVu Sans Mono", "DejaVu Serif", "DejaVu Serif Condensed"};
	/**
	 * The labels match both position arrays by index, so entry 0 is LEFT or TOP, 1 is CENTER and 2
	 * is RIGHT or BOTTOM.
	 */
	private static final String[] POSITION_LABELS = {"Left/Top", "Center", "Right/Bottom"};
	private static final int[] HORIZONTAL_POSITIONS = {SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT};
	private static final int[] VERTICAL_POSITIONS = {SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM};


	protected URI_TextItem(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
	}

	protected abstract void setNewTextToComponent(String newText);
	protected abstract void setNewTextToComponent(String newText, JComponent comp);
	protected abstract String getCurrentTextOfComponent(JComponent comp);
	public abstract void setTextVerticalPosition(int verticalPosition);
	protected abstract int getTextVerticalPosition();
	public abstract void setTextHorizontalPosition(int horizontalPosition);
	protected abstract int getTextHorizontalPosition();

	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		// Pushes the stored text into the component so that what is shown matches the field from
		// the start.
		setNewTextToComponent(text);
	}

	@Override
	protected void initializeComponent() {
		super.initializeComponent();
		// Runs after the component exists, because the check reads the component's own text.
		checkNoEmptyText(getComponent());
	}

	/** A component left without text gets the default one. */
	protected void checkNoEmptyText(JComponent comp) {
		String currentText = getCurrentTextOfComponent(comp);
		// Null counts as empty, and so does any text whose HTML-free form is empty.
		if (currentText == null || URIHTML.removeHTMLFromText(currentText).isEmpty()) {
			// Only the component is filled here, and the field keeps its value; the word Text goes
			// into the stored format so the font and colour stay the same.
			setNewTextToComponent(URIHTML.setTextInTextFormat("Text", text), comp);
		}
	}

	public String getText() {
		return text;
	}

	/**
	 * Registers no undo event, so copyGeneralProperties can reuse it, while panel edits go through
	 * applyNewText instead.
	 */
	public void setNewText(String newText) {
		this.text = newText;
		setNewTextToComponent(newText);
	}

	/** The text items of this version have no expression of their own; subclasses handle theirs. */
	public void setNewURIExpression(URIExpression newExpression, URIExpression source) {
	}

	private void applyNewText(String newText, URI_Builder_contribution contribution) {
		// A null or unchanged string is dropped, so repeated events with the same result add no
		// undo entries.
		if (newText != null && !newText.equals(text)) {
			// The old string is captured before setNewText overwrites the field, giving the undo
			// edit both states.
			String oldText = text;
			setNewText(newText);
			contribution.registerNewUndoEvent(new UndoableTextEdit(this, oldText, newText, true));
		}
	}

	/** The lines, font, colour and position of the text. */
	protected JPanel getPropertyText(URI_Builder_contribution contribution) {
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		textPanel.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);
		textPanel.setBackground(PANEL_BACKGROUND);

		// The area shows only the lines; on focus loss they are put back into the current string,
		// so font and colour survive a line edit.
		JTextArea textArea = new JTextArea(URIHTML.getTextInTextFormat(text), 3, 14);
		textArea.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent e) {
				applyNewText(URIHTML.setTextInTextFormat(textArea.getText(), text), contribution);
			}
		});
		textPanel.add(getPropertyRow("Text: ", new JScrollPane(textArea)));

		Font currentFont = font;
		JComboBox<String> familyBox = new JComboBox<String>(FONT_FAMILIES);
		familyBox.setSelectedItem(currentFont.getFamily());
		JSpinner sizeSpinner = new JSpinner(new SpinnerNumberModel(currentFont.getSize(), 1, 200, 1));
		JCheckBox boldBox = new JCheckBox("B", currentFont.isBold());
		JCheckBox italicBox = new JCheckBox("I", currentFont.isItalic());
		JCheckBox underlineBox = new JCheckBox("U", TextAttribute.UNDERLINE_ON.equals(currentFont.getAttributes().get(TextAttribute.UNDERLINE)));
		// Rebuilds the font from every control each time, so one change keeps the others; for
		// example, bold and italic both checked give style BOLD | ITALIC = 3.
		Runnable applyFont = () -> {
			Font newFont = new Font((String) familyBox.getSelectedItem(),
					(boldBox.isSelected() ? Font.BOLD : 0) | (italicBox.isSelected() ? Font.ITALIC : 0), (Integer) sizeSpinner.getValue());
			java.util.Map<TextAttribute, Integer> attributes = new java.util.HashMap<TextAttribute, Integer>();
			attributes.put(TextAttribute.UNDERLINE, underlineBox.isSelected() ? TextAttribute.UNDERLINE_ON : -1);
			// The field is set before the text is rebuilt, because setTextFormatFont is given this
			// new font.
			font = newFont.deriveFont(attributes);
			applyNewText(URIHTML.setTextFormatFont(font, text), contribution);
		};
		familyBox.addActionListener(e -> applyFont.run());
		// A spinner fires on every step, so each size step becomes its own applyNewText call.
		sizeSpinner.addChangeListener(e -> applyFont.run());
		boldBox.addActionListener(e -> applyFont.run());
		italicBox.addActionListener(e -> applyFont.run());
		underlineBox.addActionListener(e -> applyFont.run());
		textPanel.add(getPropertyRow("Font: ", familyBox, sizeSpinner));
		textPanel.add(getPropertyRow("Style: ", boldBox, italicBox, underlineBox));

		JButton colorButton = new JButton(" ");
		colorButton.addActionListener(e -> {
			// showDialog returns null when the dialog is cancelled, and then nothing changes.
			Color newColor = JColorChooser.showDialog(colorButton, "Text color", foregroundColor);
			if (newColor != null) {
				// The colour field is set apart from the text string, so the button and later
				// dialogs start from the chosen colour.
				foregroundColor = newColor;
				colorButton.setBackground(newColor);
				applyNewText(URIHTML.setTextFormatColor(newColor, text), contribution);
			}
		});
		colorButton.setBackground(foregroundColor);
		textPanel.add(getPropertyRow("Text color: ", colorButton));

		textPanel.add(getPropertyPosition("Horizontal: ", HORIZONTAL_POSITIONS, getTextHorizontalPosition(), UndoableTextPositionEdit.TextPositionProperty.Horizontal, contribution));
		textPanel.add(getPropertyPosition("Vertical: ", VERTICAL_POSITIONS, getTextVerticalPosition(), UndoableTextPositionEdit.TextPositionProperty.Vertical, contribution));
		return textPanel;
	}

	private JPanel getPropertyPosition(String label, int[] positions, int currentPosition,
			UndoableTextPositionEdit.TextPositionProperty property, URI_Builder_contribution contribution) {
		JComboBox<String> positionBox = new JComboBox<String>(POSITION_LABELS);
		// If no entry equals the current position, the box keeps its first label.
		for (int i = 0; i < positions.length; i++) {
			if (positions[i] == currentPosition)
				positionBox.setSelectedIndex(i);
		}
		positionBox.addActionListener(e -> {
			// The selected index maps back to a SwingConstants value; for example, index 2 in the
			// vertical row gives BOTTOM.
			int newPosition = positions[positionBox.getSelectedIndex()];
			boolean bHorizontal = property == UndoableTextPositionEdit.TextPositionProperty.Horizontal;
			// The old value is read from the item, not from the box, so it holds even after undo
			// or redo changed the position.
			int oldPosition = bHorizontal ? getTextHorizontalPosition() : getTextVerticalPosition();
			if (newPosition != oldPosition) {
				if (bHorizontal)
					setTextHorizontalPosition(newPosition);
				else
					setTextVerticalPosition(newPosition);
				contribution.registerNewUndoEvent(new UndoableTextPositionEdit(this, property, oldPosition, newPosition, true));
			}
		});
		return getPropertyRow(label, positionBox);
	}


	// ===========================================================
	// XML

	@Override
	protected void applyXML(Node xmlItemNode) {
		super.applyXML(xmlItemNode);
		// Each child element is matched by name and the rest are ignored; a position that is not a
		// number makes Integer.parseInt throw.
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			String value = attribute.getTextContent().trim();
			if (ATTRIBUTE_TEXT.equals(attribute.getNodeName())) {
				// a plain text (older files) takes the current format
				text = value.startsWith("<html") ? value : URIHTML.setTextInTextFormat(value, text);
				// The font is read back from the loaded string, so the panel starts from the
				// stored font and not the default.
				font = URIHTML.getTextFormatFont(text);
			} else if (ATTRIBUTE_TEXT_HORIZONTALPOSITION.equals(attribute.getNodeName())) {
				// Calls the subclass setter, so the component takes the loaded position at once.
				setTextHorizontalPosition(Integer.parseInt(value));
			} else if (ATTRIBUTE_TEXT_VERTICALPOSITION.equals(attribute.getNodeName())) {
				setTextVerticalPosition(Integer.parseInt(value));
			}
		}
	}

	@Override
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		// A failure while writing the text does not stop the write; a message naming the item is
		// added to the list.
		super.getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
		try {
			writeTextXML(xmlURIComponent, document);
		} catch (Exception e) {
			listOfFailedWritings.add("Failed to write property '" + ATTRIBUTE_TEXT + "' for item " + id);
		}
	}

	@Override
	protected void bcGetGeneralURIXMLInfo(Element xmlURIComponent, Document document) {
		super.bcGetGeneralURIXMLInfo(xmlURIComponent, document);
		// Unlike getGeneralURIXMLInfo, this variant lets any exception from writing reach the
		// caller.
		writeTextXML(xmlURIComponent, document);
	}

	private void writeTextXML(Element xmlURIComponent, Document document) {
		// The full formatted string is written, so font and colour are saved with the lines.
		xmlURIComponent.appendChild(createElement(document, ATTRIBUTE_TEXT, text));
		xmlURIComponent.appendChild(createElement(document, ATTRIBUTE_TEXT_HORIZONTALPOSITION, Integer.toString(getTextHorizontalPosition())));
		xmlURIComponent.appendChild(createElement(document, ATTRIBUTE_TEXT_VERTICALPOSITION, Integer.toString(getTextVerticalPosition())));
	}

	@Override
	protected void copyGeneralProperties(URI_Item copyOfItem) {
		super.copyGeneralProperties(copyOfItem);
		// The copy must be a URI_TextItem, or the cast throws ClassCastException.
		URI_TextItem copyOfTextItem = (URI_TextItem) copyOfItem;
		// The font is set before the text, so the copy's font field matches the formatting its
		// text already carries.
		copyOfTextItem.font = font;
		copyOfTextItem.setNewText(text);
		copyOfTextItem.setTextHorizontalPosition(getTextHorizontalPosition());
		copyOfTextItem.setTextVerticalPosition(getTextVerticalPosition());
	}

	/** The old text (lines divided by the two characters backslash and n, or html) takes the old font. */
	@Override
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		// Both old values come through the invoke helper, called with the named methods of the old
		// class.
		String oldText = (String) invoke(old_uri_item, oldURI_Items_class, "bcGetText");
		font = checkFont((Font) invoke(old_uri_item, oldURI_Items_class, "bcGetFont"));
		// The Java literal "\\n" is the two characters backslash and n; both it and <br> become
		// real line breaks, and a null text becomes an empty one.
		String lines = oldText == null ? "" : oldText.replace("\\n", "\n").replace("<br>", "\n");
		// Built from the inside out: the lines go into the current format, then the checked font
		// is applied, then the colour.
		text = URIHTML.setTextFormatColor(foregroundColor, URIHTML.setTextFormatFont(font, URIHTML.setTextInTextFormat(lines, text)));
	}
}
