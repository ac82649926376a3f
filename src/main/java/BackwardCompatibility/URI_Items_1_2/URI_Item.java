/*
 * Holds the common state of one graphical item of the 1.2 setup format and fills it either from an
 * XML element or, by reflection, from an item object of an older format. The constructor sets
 * defaults, then bcApplyXML walks the element's children in document order and hands each known
 * child to a private setter, so a later child overwrites an earlier one. Border handling depends
 * on order: the Type child builds a fresh Swing border, while Color, Text and Font children only
 * change a border of a matching kind that already exists. The static helpers map a root element
 * name to its pair of root and child element names.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A URI item stands for all graphical items on the URI. Among other things,
 * this includes panels, labels and textfields.
 * 
 * Items have an id, an optional parent, as well as information about 
 * location, size, border and visibility.
 */
public abstract class URI_Item {
	// version of the URI item format
	public static final String version = "1.2";
	/**
	 * Compatibility bounds kept as dotted version strings; no code in this class reads or compares
	 * them.
	 */
	public static final String lowest_compatible_URIURCap_version = "1.2.2.0";
	public static final String lowest_compatible_URIBuilder_version = "1.2.0.0";
	public static final String highest_compatible_URIBuilder_version = "1.2.1.1";
	
	// root and child element names of the URI item types
	public final static String URITYPE_VARIABLES = "Variables";
	/**
	 * Each root element name pairs with the element name used for one entry beneath it, and
	 * bcGetAttributeNames returns such pairs.
	 */
	public final static String URITYPE_VARIABLES_CHILD = "Variable";
	public final static String URITYPE_PANELS = "Panels";
	public final static String URITYPE_PANELS_CHILD = "Panel";
	public final static String URITYPE_LAYEREDPANES = "LayeredPanes"; // root attribute
	public final static String URITYPE_LAYEREDPANES_CHILD = "LayeredPane"; 
	public final static String URITYPE_PUSHBUTTONS = "PushButtons";
	public final static String URITYPE_PUSHBUTTONS_CHILD = "PushButton";
	public final static String URITYPE_RADIOBUTTONS = "RadioButtons";
	public final static String URITYPE_RADIOBUTTONS_CHILD = "RadioButton";
	public final static String URITYPE_TEXTAREAS = "TextAreas";
	public final static String URITYPE_TEXTAREAS_CHILD = "TextArea";
	public final static String URITYPE_TEXTFIELDS = "TextFields";
	public final static String URITYPE_TEXTFIELDS_CHILD = "TextField";
	public final static String URITYPE_LABELS = "Labels";
	public final static String URITYPE_LABELS_CHILD = "Label";
	public final static String URITYPE_LISTS = "Lists"; // root attribute
	public final static String URITYPE_LISTS_CHILD = "List";
	public final static String URITYPE_COMBOBOXES = "Comboboxes"; // root attribute
	public final static String URITYPE_COMBOBOXES_CHILD = "Combobox";
	
	// id of URI item and of parent URI item
	protected String id;
	/**
	 * Id of the containing item, or "URI" when the item sits at the top level.
	 */
	protected String parent;
	
	// location and border of the URI item
	protected Point location;
	protected Dimension size;
	protected Border border;
	protected boolean bVisible;
	
	// position in the different layers of a layered pane (if applicable)
	protected int layerPosition;
	
	// the name of the parent of all URIs
	private static final String ROOTPARENT_NAME = "URI";
	
	// constants for attributes and values used in the setup XMLs
	protected static final String ATTRIBUTE_ID = "ID";
	protected static final String ATTRIBUTE_PARENT = "Parent";
	protected static final String ATTRIBUTE_VISIBLE = "Visible";
	protected static final String ATTRIBUTE_LOCATION = "Location";
	protected static final String ATTRIBUTE_LOCATION_X = "x";
	protected static final String ATTRIBUTE_LOCATION_Y = "y";
	protected static final String ATTRIBUTE_SIZE = "Size";
	protected static final String ATTRIBUTE_SIZE_WIDTH = "Width";
	protected static final String ATTRIBUTE_SIZE_HEIGHT = "Height";
	protected static final String ATTRIBUTE_LAYERPOSITION = "LayerPosition";
	protected static final String ATTRIBUTE_BORDER = "Border";
	protected static final String ATTRIBUTE_BORDER_TYPE = "Type";
	protected static final String ATTRIBUTE_BORDER_COLOR = "Color";
	protected static final String ATTRIBUTE_BORDER_TEXT = "Text";
	protected static final String ATTRIBUTE_BORDER_FONT = "Font";
	protected static final String ATTRIBUTE_BORDER_FONT_SIZE = "Size";
	
	/**
	 * Constants used for identifying the type of border the URI item has.
	 */
	private static enum BorderTypes {
		Empty,
		Line,
		Title
	}
		
	/**
	 * Constants used for identifying the border color of the URI item.
	 */
	private static enum BorderColors {
		Black,
		Blue,
		Red,
		Green
	}
	
	/**
	 * Constructor. All parameters other than the id are initialized
	 * in case they are not defined in the setup file.
	 * 
	 * @param id
	 */
	protected URI_Item(String id) {
		// These defaults stand until bcApplyXML or convertOldVersionGeneralProperties overwrites
		// them: top-level parent, visible, at the origin, 60x20, an empty border, and layer -1,
		// meaning the item is not in a layered pane.
		this.id = id;
		parent = ROOTPARENT_NAME;
		bVisible = true;
		location = new Point(0, 0);
		size = new Dimension(60, 20);
		border = BorderFactory.createEmptyBorder();
		layerPosition = -1;
	}

	/**
	 * Applies the information of the xml node used to create the URI item that
	 * is common to all URI items (id, parent, layer position, visibility,
	 * location, size and border).
	 * 
	 * @param xmlItemNode
	 */
	protected void bcApplyXML(Node xmlItemNode) {
		// process all attributes of the xml node	
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		
		// Child names that match no attribute here, such as whitespace "#text" nodes or the
		// subclass's Text and Font elements, are skipped, which lets URI_TextItem walk the same
		// list again afterwards.
		for(int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// set ID
			if(ATTRIBUTE_ID.equals(attribute.getNodeName()))
				setIDInfo(attribute);
			// Set parent
			else if(ATTRIBUTE_PARENT.equals(attribute.getNodeName()))
				setParentInfo(attribute);
			// set layer position (if available)
			else if(ATTRIBUTE_LAYERPOSITION.equals(attribute.getNodeName()))
				setLayerPositionInfo(attribute);
			// Set visibility
			else if(ATTRIBUTE_VISIBLE.equals(attribute.getNodeName()))
				setVisibleInfo(attribute);
			// Set location
			else if(ATTRIBUTE_LOCATION.equals(attribute.getNodeName()))
				setLocationInfo(attribute);
			// Set size
			else if(ATTRIBUTE_SIZE.equals(attribute.getNodeName()))
				setSizeInfo(attribute);
			// Set border
			else if(ATTRIBUTE_BORDER.equals(attribute.getNodeName()))
				setBorderInfo(attribute);
		}		
	}
	
	/**
	 * Applies the information of the xml node used to create the URI item. Only the
	 * particular graphical URI information is used for such an application.
	 * 
	 * @param item_node
	 */
	public abstract void bcApplyXMLToComponent(Node item_node);
	
	/**
	 * Sets the unique id of the URI item.
	 * 
	 * @param identifierNode the identifier node contains the id
	 */
	private void setIDInfo(Node identifierNode) {
		// Text content is trimmed, so indentation inside the element is dropped, and an empty ID
		// element gives an empty id.
		id = identifierNode.getTextContent().trim();
	}
	
	/**
	 * sets the parent URI item.
	 * 
	 * @param parentNode
	 */
	private void setParentInfo(Node parentNode) {
		String sParent = parentNode.getTextContent().trim();
		// An empty Parent element is treated as top level rather than as an empty parent name.
		if(sParent.isEmpty())
			sParent = ROOTPARENT_NAME;
		parent = sParent;
	}
	
	/**
	 * Sets the information on the layer position of the URI item. Only present
	 * if used in a layered pane.
	 * 
	 * @param layerPositionNode
	 */
	private void setLayerPositionInfo(Node layerPositionNode) {
		String sLayerPosition = layerPositionNode.getTextContent().trim();
		
		// An empty element keeps the current value (-1 by default); non-numeric text makes
		// Integer.parseInt throw a NumberFormatException out of bcApplyXML.
		if(!sLayerPosition.isEmpty())
			layerPosition = Integer.parseInt(sLayerPosition);
	}

	/**
	 * Sets the visibility of the URI item.
	 * 
	 * @param visibleNode
	 */
	private void setVisibleInfo(Node visibleNode) {
		String sVisible = visibleNode.getTextContent().trim();
		// Empty means visible; otherwise Boolean.parseBoolean accepts "true" in any letter case
		// and maps everything else, e.g. "yes" or "1", to false.
		if(sVisible.isEmpty())
			sVisible = "true";
		bVisible = Boolean.parseBoolean(sVisible);		
	}
	
	/**
	 * Sets the location of the URI item in its parent coordinates.
	 * 
	 * @param locationNode
	 */
	private void setLocationInfo(Node locationNode) {
		// A fresh point starts at (0, 0), so a coordinate missing from the element becomes 0
		// rather than keeping its earlier value.
		location = new Point();
		
		NodeList locationValueNodes = locationNode.getChildNodes();
		for(int j = 0; j < locationValueNodes.getLength(); j++) {
			Node locationValueNode = locationValueNodes.item(j);		
			if(ATTRIBUTE_LOCATION_X.equals(locationValueNode.getNodeName()))
				location.x = Integer.parseInt(locationValueNode.getTextContent().trim());
			else if(ATTRIBUTE_LOCATION_Y.equals(locationValueNode.getNodeName()))
				location.y = Integer.parseInt(locationValueNode.getTextContent().trim());
		}
	}
	
	/**
	 * Sets the size of the URI item in its parent coordinates.
	 * 
	 * @param sizeNode
	 */
	private void setSizeInfo(Node sizeNode) {
		// A fresh Dimension starts at 0x0, so a Size element with only Width 100 yields 100x0, not
		// 100x20 from the constructor default.
		size = new Dimension();
		
		NodeList sizeValueNodes = sizeNode.getChildNodes();
		for(int j = 0; j < sizeValueNodes.getLength(); j++) {
			Node sizeValueNode = sizeValueNodes.item(j);			
			if(ATTRIBUTE_SIZE_WIDTH.equals(sizeValueNode.getNodeName()))
				size.width = Integer.parseInt(sizeValueNode.getTextContent().trim());
			else if(ATTRIBUTE_SIZE_HEIGHT.equals(sizeValueNode.getNodeName()))
				size.height = Integer.parseInt(sizeValueNode.getTextContent().trim());				
		}
	}
	
	/**
	 * Sets border information of the URI item. This includes border type, color, 
	 * title text and title font.
	 * 
	 * @param borderNode
	 */
	private void setBorderInfo(Node borderNode) {
		NodeList borderAttributes = borderNode.getChildNodes();
		
		// Children are applied in document order, and each later step only edits the border built
		// so far, so Type must come before Color, Text and Font for those to take effect; e.g.
		// Text placed before Type=Title is dropped because the border is still empty, and the
		// titled border then gets an empty title.
		for(int j = 0; j < borderAttributes.getLength(); j++) {
			Node attribute = borderAttributes.item(j);
						
			// set the type of border of the URI item
			if(ATTRIBUTE_BORDER_TYPE.equals(attribute.getNodeName())) {
				String borderType = attribute.getTextContent().trim();
				// The text must match an enum constant exactly (Empty, Line or Title); anything
				// else makes valueOf throw an IllegalArgumentException, which is not caught here.
				setNewBorderType(BorderTypes.valueOf(borderType));
			}
			// set the color of the border of the URI item (if applicable)
			else if(ATTRIBUTE_BORDER_COLOR.contentEquals(attribute.getNodeName())) {
				String borderColor = attribute.getTextContent().trim();
				
				// a predefined color name, otherwise a numeric RGB value
				BorderColors eborderColor;
				// valueOf throws for any name other than the four constants, and that exception is
				// turned into null to select the numeric branch below.
				try {
					eborderColor = BorderColors.valueOf(borderColor);
				} catch(IllegalArgumentException e) {
					eborderColor = null;
				}
				if(eborderColor != null) {
					setNewBorderColor(eborderColor);
					continue;
				}
				// For a non-named color, the text is parsed as a signed decimal int and passed
				// with hasalpha true, so its top 8 bits become the alpha value; non-numeric text
				// throws a NumberFormatException.
				setNewBorderColor(new Color(Integer.parseInt(borderColor), true));
			}
			// set border title text (if applicable)
			else if(ATTRIBUTE_BORDER_TEXT.contentEquals(attribute.getNodeName())) {
				// This only changes a titled border; on any other border kind the text is dropped.
				setNewBorderTitleText(attribute.getTextContent().trim());
			}
			// set the font of the title (if applicable)
			else if(ATTRIBUTE_BORDER_FONT.contentEquals(attribute.getNodeName())) {
				setBorderFontInfo(attribute);
			}
		}		
	}
	
	/**
	 * Set font information of the border of the URI item.
	 * 
	 * @param borderFontNode
	 */
	private void setBorderFontInfo(Node borderFontNode) {
		NodeList borderAttributes = borderFontNode.getChildNodes();
		
		for(int j = 0; j < borderAttributes.getLength(); j++) {
			Node attribute = borderAttributes.item(j);
			
			// set the size of the border font
			if(ATTRIBUTE_BORDER_FONT_SIZE.equals(attribute.getNodeName())) {
				// Only the Size child is read; the title font's family and style are fixed by
				// setNewBorderFontSize.
				int fontSize = Integer.parseInt(attribute.getTextContent().trim());
				setNewBorderFontSize(fontSize);
			}
		}
	}

	/**
	 * Sets a new border type for the border of the URI item.
	 * 
	 * @param newBorderType to be set
	 */
	private void setNewBorderType(BorderTypes newBorderType) {
		Color newBorderColor;
		
		// create the new border according to the border type
		switch (newBorderType) {
			case Empty:
				border = BorderFactory.createEmptyBorder();
				break;
			case Line:
				newBorderColor = getBorderColor();
				if(newBorderColor == null)
					newBorderColor = Color.BLACK;
				border = BorderFactory.createLineBorder(newBorderColor);
				break;
			case Title:
				newBorderColor = getBorderColor();
				if(newBorderColor == null)
					newBorderColor = Color.BLACK;
				border = BorderFactory.createTitledBorder(
						BorderFactory.createLineBorder(newBorderColor), 
						getBorderText());		
				break;
		}
	}

	/**
	 * Sets the color of the border of the URI item. Changes this color
	 * only for certain border types, namely lines and titled borders.
	 * 
	 * @param newBorderColor
	 */
	private void setNewBorderColor(BorderColors newBorderColor) {
		// A null constant is ignored.
		if(newBorderColor == null)
			return;
		
		// check whether border type exists
		if(!(border instanceof LineBorder) && !(border instanceof TitledBorder))
			return;
		
		// first get the inner border
		Border newBorder = border;
		if(border instanceof TitledBorder)
			newBorder = ((TitledBorder)border).getBorder();
		
		// add new border color
		switch (newBorderColor) {
			case Black:
				newBorder = BorderFactory.createLineBorder(Color.BLACK);
				break;
			case Blue:
				newBorder = BorderFactory.createLineBorder(Color.BLUE);
				break;
			case Red:
				newBorder = BorderFactory.createLineBorder(Color.RED);
				break;
			case Green:
				newBorder = BorderFactory.createLineBorder(Color.GREEN);
				break;
		}
		
		// reinsert the inner border
		if(border instanceof TitledBorder)
			((TitledBorder)border).setBorder(newBorder);
		else
			border = newBorder;
	}

	/**
	 * Sets a user defined color for the border of the URI item.
	 * 
	 * @param newBorderColor
	 */
	private void setNewBorderColor(Color newBorderColor) {
		// Same flow as the named-color overload, but it takes any Color, such as one parsed from a
		// numeric value.
		if(newBorderColor == null)
			return;
		
		// check whether border type exists
		if(!(border instanceof LineBorder) && !(border instanceof TitledBorder))
			return;
		
		// first get the inner border
		Border newBorder = border;
		if(border instanceof TitledBorder)
			newBorder = ((TitledBorder)border).getBorder();
		
		// add new border color
		newBorder = BorderFactory.createLineBorder(newBorderColor);
		
		// reinsert the inner border
		if(border instanceof TitledBorder)
			((TitledBorder)border).setBorder(newBorder);
		else
			border = newBorder;
	}
	
	/**
	 * Sets a new title text of the titled border of the URI item.
	 * 
	 * @param text new title text of the titled border
	 */
	private void setNewBorderTitleText(String text) {
		if(!(border instanceof TitledBorder))
			return;
		
		((TitledBorder)border).setTitle(text);
	}
	
	/**
	 * Sets the new font size of the text of a titled border of the URI item.
	 * 
	 * @param newFontSize
	 */
	private void setNewBorderFontSize(int newFontSize) {
		if(!(border instanceof TitledBorder))
			return;
		
		// The title font is always plain Dialog, and only the point size comes from the setup,
		// e.g. Size 14 gives plain Dialog at 14 points.
		Font borderFont = new Font("Dialog", Font.PLAIN, newFontSize);
		((TitledBorder)border).setTitleFont(borderFont);
	}
	
	/**
	 * Returns the title text of a possible titled border of the URI item.
	 * 
	 * @return either an empty string or the title text
	 */
	private String getBorderText() {
		return getBorderText(border);
	}
	
	/**
	 * Returns the title text of the given border if it is a titled border.
	 * 
	 * @param border
	 * @return either an empty string or the title text
	 */
	private String getBorderText(Border border) {
		// Any non-titled border, including null, yields the empty string.
		String borderTitleText = "";
		
		if(border instanceof TitledBorder)
			borderTitleText = ((TitledBorder)border).getTitle();
		
		return borderTitleText;
	}
	
	/**
	 * Returns the line color of the border of the URI item.
	 * 
	 * @return either null or the line color of the border
	 */
	private Color getBorderColor() {
		return getBorderColor(border);
	}
	
	
	/**
	 * Returns the line color of the given border, which is either a line border
	 * or a titled border with a line border as its inner border.
	 * 
	 * @param border
	 * @return either null or the line color of the border
	 */
	private Color getBorderColor(Border border) {
		// check whether border exists
		if(!(border instanceof LineBorder) && !(border instanceof TitledBorder))
			return null;
		
		// first get the inner border
		LineBorder lineBorder = null;
		// Returns null for empty or other borders; for a titled border, the inner border is read
		// as a LineBorder, the kind that setNewBorderType and the color setters put there.
		if(border instanceof LineBorder)
			lineBorder = (LineBorder)border;
		else
			lineBorder = (LineBorder)(((TitledBorder)border).getBorder());
		
		return lineBorder.getLineColor();
	}

	/**
	 * Returns the id of the URI item.
	 * 
	 * @return id of the URI item
	 */
	public String bcGetID() {
		return id;
	}
	
	/**
	 * Returns parent of the URI item.
	 * 
	 * @return parent of the URI item
	 */
	public String bcGetParent() {
		return parent;
	}

	/**
	 * Returns the layer position of the URI item if available, otherwise -1.
	 * 
	 * @return layer position
	 */
	public int bcGetLayerPosition() {
		return layerPosition;
	}
	
	/**
	 * Returns the location of the URI item.
	 * 
	 * @return location of the URI item
	 */
	public Point bcGetLocation() {
		return location;
	}
	
	/**
	 * Returns the size of the URI item.
	 * 
	 * @return size of the URI item
	 */
	public Dimension bcGetSize() {
		return size;
	}
	
	/**
	 * Returns the border of the URI item.
	 * 
	 * @return border of the URI item
	 */
	public Border bcGetBorder() {
		return border;
	}
	
	/**
	 * Returns whether the URI item is visible.
	 * 
	 * @return visibility of the URI item
	 */
	public boolean bcGetVisible() {
		return bVisible;
	}
	
	/**
	 * Converts all general graphical information of a URI item of an older
	 * version in such a way that it can be handled by this version.	
	 * 
	 * @param old_uri_item URI item of the old version to be converted
	 * @param oldURI_Items_class class of the old version to be converted
	 */
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) 
		throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		// read the data of the old URI item via reflection
		Method bcGetID_method = oldURI_Items_class.getMethod("bcGetID");
		// Each getter is looked up by name as a public no-argument method of the given class and
		// invoked on the old object; a missing method throws a NoSuchMethodException, and the
		// casts expect the old getters to return these same types.
		String oldURI_id = (String) bcGetID_method.invoke(old_uri_item);
		id = oldURI_id;
		
		Method bcGetParent_method = oldURI_Items_class.getMethod("bcGetParent");
		String oldURI_parent = (String) bcGetParent_method.invoke(old_uri_item);
		parent = oldURI_parent;
		
		// no layer position when converting
		layerPosition = -1;
		
		Method bcGetLocation_method = oldURI_Items_class.getMethod("bcGetLocation");
		Point oldURI_location = (Point) bcGetLocation_method.invoke(old_uri_item);
		location = oldURI_location;
		
		Method bcGetSize_method = oldURI_Items_class.getMethod("bcGetSize");
		Dimension oldURI_size = (Dimension) bcGetSize_method.invoke(old_uri_item);
		size = oldURI_size;
		
		Method bcGetBorder_method = oldURI_Items_class.getMethod("bcGetBorder");
		Border oldURI_border = (Border) bcGetBorder_method.invoke(old_uri_item);
		border = oldURI_border;

		Method bcGetVisible_method = oldURI_Items_class.getMethod("bcGetVisible");
		// The cast unboxes the Boolean returned by invoke, so a null return would throw a
		// NullPointerException.
		boolean oldURI_visible = (boolean) bcGetVisible_method.invoke(old_uri_item);
		bVisible = oldURI_visible;
	}
	
	/**
	 * Converts all information of a URI item of an older version in such a
	 * way that it can be handled by this version.	
	 * 
	 * @param old_uri_item URI item of the old version to be converted
	 * @param oldURI_Items_class class of the old version to be converted
	 */
	public abstract void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException;

	/**
	 * Returns the root and child attribute name in an array for this version.
	 * 
	 * @param attributeRootName name of the root attribute of an URI item
	 * @return an array containing root and child name of the attribute,
	 * in this order
	 */
	public static String[] bcGetAttributeNames(String attributeRootName) {
		// Returns a two-element array with the root name first, or null when the name matches no
		// case.
		String[] attributeNames = null;
		
		switch(attributeRootName) {
			case URITYPE_PANELS:
				attributeNames = new String[] {URITYPE_PANELS, URITYPE_PANELS_CHILD};
				break;
			case URITYPE_PUSHBUTTONS:
				attributeNames = new String[] {URITYPE_PUSHBUTTONS, URITYPE_PUSHBUTTONS_CHILD};
				break;
			case URITYPE_RADIOBUTTONS:
				attributeNames = new String[] {URITYPE_RADIOBUTTONS, URITYPE_RADIOBUTTONS_CHILD};
				break;
			case URITYPE_TEXTAREAS:
				attributeNames = new String[] {URITYPE_TEXTAREAS, URITYPE_TEXTAREAS_CHILD};
				break;
			case URITYPE_TEXTFIELDS:
				attributeNames = new String[] {URITYPE_TEXTFIELDS, URITYPE_TEXTFIELDS_CHILD};
				break;
			case URITYPE_LABELS:
				attributeNames = new String[] {URITYPE_LABELS, URITYPE_LABELS_CHILD};
				break;
			case URITYPE_LISTS:
				attributeNames = new String[] {URITYPE_LISTS, URITYPE_LISTS_CHILD};
				break;	
			case URITYPE_LAYEREDPANES:
				attributeNames = new String[] {URITYPE_LAYEREDPANES, URITYPE_LAYEREDPANES_CHILD};
				break;
			case URITYPE_COMBOBOXES:
				attributeNames = new String[] {URITYPE_COMBOBOXES, URITYPE_COMBOBOXES_CHILD};
				break;	
			default:
				// this shouldn't occur for the current version!
				if(!"#text".equals(attributeRootName))
					System.out.println("in method bcGetAttributeNames of URI_Item_1_2, unknown attribute name " + attributeRootName);
		}
		
		return attributeNames;
	}
	
	/**
	 * Returns the root and child attribute names of this version which correspond
	 * to the given root attribute name of version 1_1.
	 * 
	 * @param attributeRootNamePrevVersion
	 * @return an array containing root and child name of the corresponding attribute,
	 * in this order
	 */
	public static String[] bcGetCorrespondingAttributeNames(String attributeRootNamePrevVersion) {
		// The seven types shared with the previous format use the same strings, so the result
		// repeats them; LayeredPanes and Comboboxes have no counterpart and, like unknown names,
		// give null after a console message.
		String[] correspondingAttributeNames = null;
		
		switch(attributeRootNamePrevVersion) {
			case URITYPE_PANELS:
				correspondingAttributeNames = new String[] {URITYPE_PANELS, URITYPE_PANELS_CHILD};
				break;
			case URITYPE_PUSHBUTTONS:
				correspondingAttributeNames = new String[] {URITYPE_PUSHBUTTONS, URITYPE_PUSHBUTTONS_CHILD};
				break;
			case URITYPE_RADIOBUTTONS:
				correspondingAttributeNames = new String[] {URITYPE_RADIOBUTTONS, URITYPE_RADIOBUTTONS_CHILD};
				break;
			case URITYPE_TEXTAREAS:
				correspondingAttributeNames = new String[] {URITYPE_TEXTAREAS, URITYPE_TEXTAREAS_CHILD};
				break;
			case URITYPE_TEXTFIELDS:
				correspondingAttributeNames = new String[] {URITYPE_TEXTFIELDS, URITYPE_TEXTFIELDS_CHILD};
				break;
			case URITYPE_LABELS:
				correspondingAttributeNames = new String[] {URITYPE_LABELS, URITYPE_LABELS_CHILD};
				break;
			case URITYPE_LISTS:
				correspondingAttributeNames = new String[] {URITYPE_LISTS, URITYPE_LISTS_CHILD};
				break;
			case URITYPE_LAYEREDPANES:
				System.out.println("BUG! Version 1_1 does not have a LayeredPanes root attribute name!");
				break;
			case URITYPE_COMBOBOXES:
				System.out.println("BUG! Version 1_1 does not have a Comboboxes root attribute name!");
				break;	
			default:
				// this shouldn't occur!
				System.out.println("unknown attribute name of version 1_1: " + attributeRootNamePrevVersion);
		}
		
		return correspondingAttributeNames;
	}
	
}
