/*
 * Holds the properties shared by every item of a URI in the 1.4 format and fills them either from
 * an XML description or from an item of an earlier format. bcApplyXML walks the child elements of
 * an item node and hands each one, by name, to a private setter. The border setters rebuild or
 * change the Swing Border kept in the border field, reading its current color, thickness, corners
 * and title through the getBorder* helpers so that each change keeps the others.
 * convertOldVersionGeneralProperties instead pulls the same values by reflection from the bcGet*
 * getters of an older item class, while subclasses supply their customizable attributes, their own
 * XML handling and their own conversion.
 */
package BackwardCompatibility.URI_Items_1_4.Abstract_Classes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.font.TextAttribute;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * URI_Items is the abstract mother class of all the particular items of a URI (panels, labels, pushbuttons, radiobuttons)
 * <br>It handles some generic properties which are common to all the items: the id, the location,
 * whether it is initially visible or not, and the list of the names of the customizable elements
 *
 */
public abstract class URI_Item {
	
	public final static String version="1.4";
	
	// the lowest (and highest) compatible versions of the URI UR Cap and of the URI Builder
	public final static String lowest_compatible_URIURCap_version = "1.2.6.1";
	/**
	 * Kept as plain strings; nothing in this class compares them.
	 */
	public final static String lowest_compatible_URIBuilder_version = "1.2.5.0";
	public final static String highest_compatible_URIBuilder_version = "1.2.5.3";
	
	/* the subcategories of the different item types (panels, labels, etc...) which are included in an URI object
	 */
	public static final String URITYPE_VARIABLES = "Variables";
	/**
	 * Each group constant names the XML element holding all items of one kind, and its _CHILD
	 * partner names the element of a single item inside it; bcGetAttributeNames returns the same
	 * pairs as literals for every group but Variables.
	 */
	public static final String URITYPE_VARIABLES_CHILD = "Variable";
	public static final String URITYPE_PANELS = "Panels";
	public static final String URITYPE_PANELS_CHILD = "Panel";
	public static final String URITYPE_LAYEREDPANES = "LayeredPanes";
	public static final String URITYPE_LAYEREDPANES_CHILD = "LayeredPane";
	public static final String URITYPE_PUSHBUTTONS = "PushButtons";
	public static final String URITYPE_PUSHBUTTONS_CHILD = "PushButton";
	public static final String URITYPE_RADIOBUTTONS = "RadioButtons";
	public static final String URITYPE_RADIOBUTTONS_CHILD = "RadioButton";
	public static final String URITYPE_TEXTAREAS = "TextAreas";
	public static final String URITYPE_TEXTAREAS_CHILD = "TextArea";
	public static final String URITYPE_TEXTFIELDS = "TextFields";
	public static final String URITYPE_TEXTFIELDS_CHILD = "TextField";
	public static final String URITYPE_PASSWORDFIELDS = "PasswordFields";
	public static final String URITYPE_PASSWORDFIELDS_CHILD = "PasswordField";
	public static final String URITYPE_LABELS = "Labels";
	public static final String URITYPE_LABELS_CHILD = "Label";
	public static final String URITYPE_LISTS = "Lists";
	public static final String URITYPE_LISTS_CHILD = "List";
	public static final String URITYPE_COMBOBOXES = "Comboboxes";
	public static final String URITYPE_COMBOBOXES_CHILD = "Combobox";
	public static final String URITYPE_CHECKBOXES = "CheckBoxes";
	public static final String URITYPE_CHECKBOXES_CHILD = "CheckBox";
	public static final String URITYPE_SLIDERS = "Sliders";
	public static final String URITYPE_SLIDERS_CHILD = "Slider";
	
	/* identifier of the item
	*/
	protected String id;
	
	/* identifier of the parent container of the item
	*/
	protected String parent;
	
	/* location in the parent container
	*/
	protected Point location;
	
	/* size of the item
	*/
	protected Dimension size;
	
	/* the background color of the element
	 */
	protected Color backgroundColor;
	
	/* the foreground color of the element
	 */
	protected Color foregroundColor;
	
	/* border
	 */
	protected Border border;
	
	/* item is initially visible?
	*/
	protected boolean bVisible;
	
	/* item is initially enabled?
	*/
	protected boolean bEnabled;
	
	/* the layer position of the item relative to the others (-1 by default)
	*/
	private int layerPosition;
	
	/* root parent name (basically, represents the URI object)
	*/
	public final static String ROOTPARENT_NAME = "URI";
	
	/* XML attribute tags
	*/
	protected final static String ATTRIBUTE_ID = "ID";
	/**
	 * Element names read by bcApplyXML and its helpers; Location, Size, Border and Font head
	 * nested elements whose children use the names listed after them. "Size" serves both as the
	 * item size and as the font size inside Border/Font, told apart only by which parent element
	 * is being read.
	 */
	protected final static String ATTRIBUTE_PARENT = "Parent";
	protected final static String ATTRIBUTE_VISIBLE = "Visible";
	protected final static String ATTRIBUTE_ENABLED = "Enabled";
	protected final static String ATTRIBUTE_LOCATION = "Location";
	protected final static String ATTRIBUTE_LOCATION_X = "x";
	protected final static String ATTRIBUTE_LOCATION_Y = "y";
	protected final static String ATTRIBUTE_SIZE = "Size";
	protected final static String ATTRIBUTE_SIZE_WIDTH = "Width";
	protected final static String ATTRIBUTE_SIZE_HEIGHT = "Height";
	protected final static String ATTRIBUTE_LAYERPOSITION = "LayerPosition";
	protected final static String ATTRIBUTE_BACKGROUNDCOLOR= "BackgroundColor";
	protected final static String ATTRIBUTE_FOREGROUNDCOLOR= "ForegroundColor";
	protected final static String ATTRIBUTE_BORDER = "Border";
	protected final static String ATTRIBUTE_BORDER_TYPE = "Type";
	protected final static String ATTRIBUTE_BORDER_COLOR = "Color";
	protected final static String ATTRIBUTE_BORDER_THICKNESS = "Thickness";
	protected final static String ATTRIBUTE_BORDER_ROUNDEDCORNERS = "RoundedCorners";
	protected final static String ATTRIBUTE_BORDER_TEXT = "Text";
	protected final static String ATTRIBUTE_BORDER_FONT = "Font";
	protected final static String ATTRIBUTE_BORDER_FONT_FAMILY = "Family";
	protected final static String ATTRIBUTE_BORDER_FONT_STYLE = "Style";
	protected final static String ATTRIBUTE_BORDER_FONT_SIZE = "Size";
	protected final static String ATTRIBUTE_BORDER_FONT_UNDERLINE = "Underline";
	
	/**
	 * BorderTypes names must match the Type text of a Border element exactly, because
	 * setBorderInfo uses valueOf, which throws IllegalArgumentException on any other spelling,
	 * including a different letter case.
	 */
	public enum BorderTypes { Empty, Line, Title };
	public enum AlignTypes { Leading, XCenter, Trailing, Top, YCenter, Bottom };
	
	/**
	 * URI_Items constructor
	 * @param id the identifier of the element
	 */
	protected URI_Item(String id)
	{
		// Every item starts visible at (0,0) under the root, 60 by 20, with an empty border, layer
		// position -1, a white background and black foreground; bcApplyXML or
		// convertOldVersionGeneralProperties then overwrite whatever they find.
		this.id=id;
		this.parent = ROOTPARENT_NAME;
		this.bVisible=true;
		this.bEnabled=true;
		this.location=new Point(0,0);
		this.size=new Dimension(60,20);
		this.border = BorderFactory.createEmptyBorder();
		this.layerPosition = -1;
		this.backgroundColor = Color.WHITE;
		this.foregroundColor = Color.BLACK;
	}
	
	/** must be overridden by subclasses to add their own customizable attributes
	 * @return an array of String containing the attributes
	 */
	protected abstract String[] getCustomizableAttributes();
	
	// CALL THIS FUNCTION TO CHECK FOR CUSTOMIZABLE ATTRIBUTES
	/**
	 * returns true if the specified attribute is customizable
	 * @param attribute  the attribute to check customization for
	 * @return if customizable, returns true, otherwise false
	 */
	protected boolean isAttributeCustomizable(String attribute)
	{
		// The subclass builds the list on each call and the check is a linear, case-sensitive
		// match; a null array from the subclass would make Arrays.asList throw
		// NullPointerException.
		String[] customizableAttributes = this.getCustomizableAttributes();
		return(Arrays.asList(customizableAttributes).contains(attribute));
	}
	
	/* apply the general properties of the URI_Item
	*/
	protected void bcApplyXML(Node xmlItemNode)
	{
		// read the child nodes of the item and apply the general properties they describe

		NodeList listOfAttributes = xmlItemNode.getChildNodes();
	    // Only direct children are scanned: whitespace text nodes, comments and unknown names
	    // match no branch and are skipped, and a repeated element overwrites the earlier one. A
	    // NumberFormatException from any setter stops the loop with the earlier children already
	    // applied.
	    for (int i = 0; i < listOfAttributes.getLength(); i++){
	        Node attribute = listOfAttributes.item(i);
	        if (ATTRIBUTE_ID.equals(attribute.getNodeName()))
	        	setIDInfo(attribute);
	        else if (ATTRIBUTE_PARENT.equals(attribute.getNodeName()))
	        	setParentInfo(attribute);
	        else if (ATTRIBUTE_LAYERPOSITION.equals(attribute.getNodeName()))
	        	setLayerPositionInfo(attribute);
	        else if (ATTRIBUTE_VISIBLE.equals(attribute.getNodeName()))
	        	setVisibleInfo(attribute);
	        else if (ATTRIBUTE_ENABLED.equals(attribute.getNodeName()))
	        	setEnabledInfo(attribute);
	        else if (ATTRIBUTE_LOCATION.equals(attribute.getNodeName()))
	        	setLocationInfo(attribute);
	        else if (ATTRIBUTE_SIZE.equals(attribute.getNodeName()))
	        	setSizeInfo(attribute);
	        else if (ATTRIBUTE_BORDER.equals(attribute.getNodeName()))
	        	setBorderInfo(attribute);
	        else if (ATTRIBUTE_BACKGROUNDCOLOR.equals(attribute.getNodeName()))
	        	setBackgroundInfo(attribute);
	        else if (ATTRIBUTE_FOREGROUNDCOLOR.equals(attribute.getNodeName()))
	        	setForegroundInfo(attribute);
		}
	}
	
	/**
	 * bcApplyXML handles only the shared elements; each subclass reads its own elements here.
	 */
	public abstract void bcApplyXMLToComponent(Node xmlItemNode);
	
	private void setIDInfo(Node identifierNode)
	{
		// Replaces the id given to the constructor; surrounding whitespace is dropped, and an
		// empty element gives an empty id.
		this.id = identifierNode.getTextContent().trim();
	}
	
	private void setParentInfo(Node parentNode)
	{
		String sParent = parentNode.getTextContent().trim();
		// A blank Parent element falls back to the root name, so the item is then treated as top
		// level.
		if(sParent.isEmpty())
			sParent = ROOTPARENT_NAME;
		this.parent = sParent;
	}
	
	private void setLayerPositionInfo(Node layerPositionNode)
	{		
		String sLayerPosition = layerPositionNode.getTextContent().trim();
		// Blank text keeps the current value (-1 unless set before); other text must be an integer
		// or parseInt throws NumberFormatException.
		if (!sLayerPosition.isEmpty())
			this.layerPosition = Integer.parseInt(sLayerPosition);
	}
	
	private void setVisibleInfo(Node visibleNode)
	{
		String sVisible = visibleNode.getTextContent().trim();
		// Blank counts as visible; otherwise parseBoolean yields true only for "true" in any
		// letter case, so "yes" or "1" hide the item.
		if(sVisible.isEmpty())
			sVisible = "true";
		this.bVisible = Boolean.parseBoolean(sVisible);
	}
	
	private void setEnabledInfo(Node enabledNode)
	{
		String sEnabled = enabledNode.getTextContent().trim();
		// Blank counts as enabled, as for Visible.
		if(sEnabled.isEmpty())
			sEnabled = "true";
		this.bEnabled = Boolean.parseBoolean(sEnabled);
	}
	
	private void setLocationInfo(Node locationNode)
	{
		NodeList locationValueNodes = locationNode.getChildNodes();
	    // x and y are read separately and written into the existing Point, so a Location with only
	    // <x>10</x> moves a default item to (10,0) and keeps y. The null checks rebuild a Point
	    // when conversion stored null in the field.
	    for (int j = 0; j < locationValueNodes.getLength(); j++){
	        Node locationValueNode = locationValueNodes.item(j);
	        String nodeName = locationValueNode.getNodeName();
	        if (ATTRIBUTE_LOCATION_X.equals(nodeName)){
	        	if (this.location == null) this.location = new Point();
	        	this.location.x = Integer.parseInt(locationValueNode.getTextContent().trim());
	        } else if (ATTRIBUTE_LOCATION_Y.equals(nodeName)) {
	        	if (this.location == null) this.location = new Point();
	        	this.location.y = Integer.parseInt(locationValueNode.getTextContent().trim());
	        } 
	    }
	}
	
	private void setSizeInfo(Node sizeNode)
	{
		NodeList sizeValueNodes = sizeNode.getChildNodes();
	    // Width and height are applied independently, like the location; a Dimension created by
	    // the null checks starts at 0 by 0, so a missing partner value stays 0.
	    for (int j = 0; j < sizeValueNodes.getLength(); j++){
	        Node sizeValueNode = sizeValueNodes.item(j);
	        String nodeName = sizeValueNode.getNodeName();
	        if (ATTRIBUTE_SIZE_WIDTH.equals(nodeName)){
	        	if (this.size == null) this.size = new Dimension();
	        	this.size.width = Integer.parseInt(sizeValueNode.getTextContent().trim());
	        } else if (ATTRIBUTE_SIZE_HEIGHT.equals(nodeName)) {
	        	if (this.size == null) this.size = new Dimension();
	        	this.size.height = Integer.parseInt(sizeValueNode.getTextContent().trim());
	        } 
	    }
	}
	
	private void setBorderInfo(Node borderNode)
	{
		NodeList borderAttributes = borderNode.getChildNodes();
		// Children apply in document order, and the Thickness, RoundedCorners, Color, Text and
		// Font setters do nothing while the border is empty (or, for Text and Font, not titled),
		// so Type must come before them. A Type that comes later builds a fresh border that keeps
		// color, thickness and corners, and the title text only if the old border was already
		// titled; an earlier title font is not carried over.
		for (int j = 0; j < borderAttributes.getLength(); j++){
	        Node attribute = borderAttributes.item(j);
	        String nodeName = attribute.getNodeName();
	        if (ATTRIBUTE_BORDER_TYPE.equals(nodeName)){
	        	String borderType = attribute.getTextContent().trim();
	        	setNewBorderType(BorderTypes.valueOf(borderType));
	        } else if (ATTRIBUTE_BORDER_THICKNESS.equals(nodeName)) {
	        	int borderThickness = Integer.parseInt(attribute.getTextContent().trim());
	        	setNewBorderLineThickness(borderThickness);
	        } else if (ATTRIBUTE_BORDER_ROUNDEDCORNERS.equals(nodeName)) {
	        	boolean bBorderRoundedCorners = Boolean.parseBoolean(attribute.getTextContent().trim());
	        	setNewBorderRoundedCorners(bBorderRoundedCorners);
	        } else if (ATTRIBUTE_BORDER_COLOR.equals(nodeName)) {
	        	String borderColor = attribute.getTextContent().trim();
	        	// The text is one decimal int read as ARGB, alpha in the top byte since the true
	        	// flag keeps it; for example -1 gives opaque white.
	        	setNewBorderColor( new Color(Integer.parseInt(borderColor), true) );
	        } else if (ATTRIBUTE_BORDER_TEXT.equals(nodeName)) {
	        	setNewBorderTitleText( attribute.getTextContent().trim() );
	        } else if (ATTRIBUTE_BORDER_FONT.equals(nodeName)) {
	        	setBorderFontInfo(attribute);
	        }
	    }
	}
	
	private void setBorderFontInfo(Node borderFontNode)
	{
		// Each font part absent from the XML keeps these defaults, so a Font holding only Size 16
		// yields a plain 16-point Dialog font.
		String fontFamily = "Dialog"; // default font family
		int fontStyle = Font.PLAIN; // default font style
		int fontSize = 13; // default font size
		// -1 is the TextAttribute.UNDERLINE value meaning no underline, so the title is not
		// underlined unless the XML gives another value.
		int fontUnderline = -1;
		
		NodeList borderAttributes = borderFontNode.getChildNodes();
		for (int j = 0; j < borderAttributes.getLength(); j++){
	        Node attribute = borderAttributes.item(j);
	        String nodeName = attribute.getNodeName();
	        if (ATTRIBUTE_BORDER_FONT_FAMILY.equals(nodeName)){
	        	fontFamily = attribute.getTextContent().trim();
	        } else if (ATTRIBUTE_BORDER_FONT_STYLE.equals(nodeName)){
	        	// Style is the int of Font's style bits, for instance 1 for bold and 3 for bold
	        	// italic.
	        	fontStyle = Integer.parseInt(attribute.getTextContent().trim());
	        } else if (ATTRIBUTE_BORDER_FONT_SIZE.equals(nodeName)){
	        	fontSize = Integer.parseInt(attribute.getTextContent().trim());
	        } else if (ATTRIBUTE_BORDER_FONT_UNDERLINE.equals(nodeName)){
	        	fontUnderline = Integer.parseInt(attribute.getTextContent().trim());
	        }
	    }
		
		
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
		fontAttributes.put(TextAttribute.UNDERLINE, fontUnderline);
		// deriveFont layers the attribute map over family, style and size, which is how the
		// underline is added; the font reaches the border only if it is already titled.
		Font newFont = new Font(fontFamily, fontStyle, fontSize).deriveFont(fontAttributes);
		setNewBorderFont(newFont);
	}
	
	private void setBackgroundInfo(Node backgroundColorNode)
	{
		String sColor = backgroundColorNode.getTextContent().trim();
		// An empty value resets to white instead of keeping an earlier color; other text is
		// decoded as ARGB like the border color.
		if(!sColor.isEmpty())
			this.backgroundColor = new Color(Integer.parseInt(sColor), true);
		else
			this.backgroundColor = Color.WHITE;
	}

	private void setForegroundInfo(Node foregroundColorNode)
	{
		String sColor = foregroundColorNode.getTextContent().trim();
		// Same rule as the background, with black as the reset value.
		if(!sColor.isEmpty())
			this.foregroundColor = new Color(Integer.parseInt(sColor), true);
		else
			this.foregroundColor = Color.BLACK;
	}
	
	private void setNewBorderType(BorderTypes newBorderType)
	{
		/* we must keep a maximum of the old attributes of the border
		 */
		Color newBorderColor = getBorderColor();
		int thickness = getBorderLineThickness();
		boolean bRoundedCorners = getBorderRoundedCorners();
		
		if(newBorderColor == null)
			newBorderColor = Color.BLACK;
		
		// Title wraps a new line border and reuses the current title text, which is empty unless
		// the old border was titled; each case replaces the border object, so any earlier title
		// font is lost.
		switch(newBorderType){
		case Empty:
			this.border = BorderFactory.createEmptyBorder();
			break;
		case Line:
			this.border = BorderFactory.createLineBorder(newBorderColor, thickness, bRoundedCorners);
			break;
		case Title:
			this.border = BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(newBorderColor, thickness, bRoundedCorners),
					getBorderText());
			break;
		default:
			break;
		}
	}
	
	private void setNewBorderLineThickness(int newLineThickness)
	{
		// Only line and titled borders carry a thickness; on an empty border the call changes
		// nothing.
		if(	!(this.border instanceof javax.swing.border.LineBorder)
				&& !(this.border instanceof javax.swing.border.TitledBorder))
			return; // cannot change the thickness of an empty border
		Border newBorder = this.border;
		if(this.border instanceof TitledBorder)
			newBorder = ((TitledBorder) this.border).getBorder();
		
		Color borderColor = getBorderColor();
		boolean bRoundedCorners = getBorderRoundedCorners();
		// A LineBorder offers no setters, so a new one is built from the current color and corners
		// with the new thickness.
		newBorder = BorderFactory.createLineBorder(borderColor, newLineThickness, bRoundedCorners);
		
		// need to save the new border into the border variable of the object
		if(this.border instanceof javax.swing.border.TitledBorder)
			((TitledBorder) this.border).setBorder(newBorder);
		else
			this.border = newBorder;
	}
	
	private void setNewBorderRoundedCorners(boolean bNewRoundedCorners)
	{
		if(	!(this.border instanceof javax.swing.border.LineBorder)
				&& !(this.border instanceof javax.swing.border.TitledBorder))
			return; // cannot change the corners of an empty border
		Border newBorder = this.border;
		if(this.border instanceof TitledBorder)
			newBorder = ((TitledBorder) this.border).getBorder();
		
		Color borderColor = getBorderColor();
		int lineThickness = getBorderLineThickness();
		newBorder = BorderFactory.createLineBorder(borderColor, lineThickness, bNewRoundedCorners);
		
		// need to save the new border into the border variable of the object
		if(this.border instanceof javax.swing.border.TitledBorder)
			((TitledBorder) this.border).setBorder(newBorder);
		else
			this.border = newBorder;
	}
	
	private void setNewBorderColor(Color newBorderColor)
	{
		// A null color leaves the border untouched, before any type check.
		if(newBorderColor == null)
			return;
		if(	!(this.border instanceof javax.swing.border.LineBorder)
				&& !(this.border instanceof javax.swing.border.TitledBorder))
			return; // cannot change color of empty border
		Border newBorder = this.border;
		if(this.border instanceof TitledBorder)
			newBorder = ((TitledBorder) this.border).getBorder();
		int lineThickness = getBorderLineThickness();
		boolean bRoundedCorners = getBorderRoundedCorners();
		// The titled border, if any, keeps its title and font because only its inner line is
		// replaced below.
		newBorder = BorderFactory.createLineBorder(newBorderColor, lineThickness, bRoundedCorners);
		
		// need to save the new border into the border variable of the object
		if(this.border instanceof javax.swing.border.TitledBorder)
			((TitledBorder) this.border).setBorder(newBorder);
		else
			this.border = newBorder;
	}
	
	private void setNewBorderTitleText(String text)
	{
		// Only a titled border has a title; for any other border the text is dropped, which is why
		// Type must precede Text in the XML.
		if(!(this.border instanceof javax.swing.border.TitledBorder))
			return;
		((TitledBorder) this.border).setTitle(text);
	}
	
	private void setNewBorderFont(Font newFont)
	{	
		if(!(this.border instanceof javax.swing.border.TitledBorder))
			return;

		((TitledBorder) this.border).setTitleFont(newFont);
	}
	
	private int getBorderLineThickness()
	{
		return this.getBorderLineThickness(this.border);
	}
	
	private int getBorderLineThickness(Border border)
	{
		// 1 is returned for any border without a line, the same thickness a line gets when first
		// built from an empty border.
		int thickness = 1;
		
		Border lineBorder = border;
		if(border instanceof TitledBorder)
			lineBorder = ((TitledBorder)border).getBorder();
		if(lineBorder instanceof LineBorder)
			thickness = ((LineBorder)lineBorder).getThickness();
		
		return(thickness);
	}
	
	private boolean getBorderRoundedCorners()
	{
		return this.getBorderRoundedCorners(this.border);
	}
	
	private boolean getBorderRoundedCorners(Border border)
	{
		// Square corners are assumed whenever no line border is found.
		boolean bRoundedCorners = false;
		
		Border lineBorder = border;
		if(border instanceof TitledBorder)
			lineBorder = ((TitledBorder)border).getBorder();
		if(lineBorder instanceof LineBorder)
			bRoundedCorners = ((LineBorder)lineBorder).getRoundedCorners();
		
		return(bRoundedCorners);
	}
	
	private Color getBorderColor()
	{
		return this.getBorderColor(this.border);
	}
	
	private Color getBorderColor(Border border)
	{
		// null means there is no line color; setNewBorderType turns that into black and
		// setNewBorderLineThickness passes it on as is.
		if(	!(border instanceof javax.swing.border.LineBorder)
				&& !(border instanceof javax.swing.border.TitledBorder))
			return null;
		LineBorder lineBorder = null;
		if(border instanceof LineBorder)
			lineBorder = (LineBorder)border;
		else
			lineBorder = (LineBorder)((TitledBorder) border).getBorder();
		
		return(lineBorder.getLineColor());
	}
	
	private String getBorderText()
	{
		return this.getBorderText(this.border);
	}
	
	private String getBorderText(Border border)
	{
		// An empty string, not null, is returned for non-titled borders, so switching to Title
		// from them gives an empty title.
		String borderTitleText = "";
		if(border instanceof TitledBorder)
			borderTitleText = ((TitledBorder)border).getTitle();
		return borderTitleText;
	}
	
	/**
	 * These getters return the fields themselves, not copies, so changing a returned Point,
	 * Dimension or Border changes this item.
	 */
	public String bcGetID()
	{
		return this.id;
	}
	
	public String bcGetParent()
	{
		return this.parent;
	}
	
	public int bcGetLayerPosition()
	{
		return this.layerPosition;
	}
	
	public Point bcGetLocation()
	{
		return this.location;
	}
	
	public Dimension bcGetSize()
	{
		return this.size;
	}
	
	public Border bcGetBorder()
	{
		return this.border;
	}
	
	public boolean bcGetVisible()
	{
		return this.bVisible;
	}
	
	public boolean bcGetEnabled()
	{
		return this.bEnabled;
	}
	
	public Color bcGetBackgroundColor()
	{
		return this.backgroundColor;
	}
	
	public Color bcGetForegroundColor()
	{
		return this.foregroundColor;
	}
	
	/* converts the general properties (ID, parent, layer position, location, size, border, visibility) from the version previous to this one (or any previous version)
	 */
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
			
		// the old item is read through reflection, as its class comes from another version
		Method bcGetID_method = oldURI_Items_class.getMethod("bcGetID");
		// getMethod finds only public no-argument methods with these exact names; if the old class
		// lacks one, NoSuchMethodException stops the copy with the fields assigned so far already
		// changed. Exceptions raised inside a getter arrive wrapped in InvocationTargetException.
		String oldURI_id = (String)bcGetID_method.invoke(old_uri_item);
		this.id = oldURI_id;
		
		Method bcGetParent_method = oldURI_Items_class.getMethod("bcGetParent");
		String oldURI_parent = (String)bcGetParent_method.invoke(old_uri_item);
		this.parent = oldURI_parent;
		
		Method bcGetLayerPosition_method = oldURI_Items_class.getMethod("bcGetLayerPosition");
		// invoke returns a boxed Integer for a primitive getter, and the (int) cast unboxes it; a
		// getter of another type would throw ClassCastException.
		int oldURI_layerPosition = (int)bcGetLayerPosition_method.invoke(old_uri_item);
		this.layerPosition = oldURI_layerPosition;
		
		Method bcGetLocation_method = oldURI_Items_class.getMethod("bcGetLocation");
		Point oldURI_location = (Point)bcGetLocation_method.invoke(old_uri_item);
		// The references returned are stored as given, with no copy made here.
		this.location = oldURI_location;
		
		Method bcGetSize_method = oldURI_Items_class.getMethod("bcGetSize");
		Dimension oldURI_size = (Dimension)bcGetSize_method.invoke(old_uri_item);
		this.size = oldURI_size;
		
		Method bcGetBorder_method = oldURI_Items_class.getMethod("bcGetBorder");
		Border oldURI_border = (Border)bcGetBorder_method.invoke(old_uri_item);
		this.border = oldURI_border;
		
		Method bcGetVisible_method = oldURI_Items_class.getMethod("bcGetVisible");
		boolean oldURI_visible = (boolean)bcGetVisible_method.invoke(old_uri_item);
		this.bVisible = oldURI_visible;
		
		Method bcGetBackgroundColor_method = oldURI_Items_class.getMethod("bcGetBackgroundColor");
		this.backgroundColor = (Color)bcGetBackgroundColor_method.invoke(old_uri_item);
		
		Method bcGetForegroundColor_method = oldURI_Items_class.getMethod("bcGetForegroundColor");
		this.foregroundColor = (Color)bcGetForegroundColor_method.invoke(old_uri_item);
		
		// the enabled state can't be found in older versions
		this.bEnabled = true;
	}
	
	public abstract void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException;

	public static String[] bcGetAttributeNames(String attributeRootName)
	{
		String[] attributeNames = null;
		// Returns {group element name, child element name}, e.g. "Labels" gives {"Labels",
		// "Label"}. Any other name, Variables included, yields null; "#text", the DOM name of text
		// nodes such as whitespace between elements, passes silently, while other names are also
		// printed to standard output.
		switch(attributeRootName){
		case "Panels":
			attributeNames = new String[]{"Panels","Panel"};
			break;
		case "PushButtons":
			attributeNames = new String[]{"PushButtons","PushButton"};
			break;
		case "RadioButtons":
			attributeNames = new String[]{"RadioButtons","RadioButton"};
			break;
		case "TextAreas":
			attributeNames = new String[]{"TextAreas","TextArea"};
			break;
		case "TextFields":
			attributeNames = new String[]{"TextFields","TextField"};
			break;
		case "PasswordFields":
			attributeNames = new String[]{"PasswordFields","PasswordField"};
			break;
		case "Labels":
			attributeNames = new String[]{"Labels", "Label"};
			break;
		case "Lists":
			attributeNames = new String[]{"Lists", "List"};
			break;
		case "LayeredPanes":
			attributeNames = new String[]{"LayeredPanes", "LayeredPane"};
			break;
		case "Comboboxes":
			attributeNames = new String[]{"Comboboxes", "Combobox"};
			break;
		case "CheckBoxes":
			attributeNames = new String[]{"CheckBoxes", "CheckBox"};
			break;
		case "Sliders":
			attributeNames = new String[]{"Sliders", "Slider"};
			break;
		default:
			if("#text".equals(attributeRootName))
				break;
			System.out.println("in method bcGetAttributeNames of URI_Item_1_4, unknown attribute name " + attributeRootName);
		}
		return attributeNames;
	}
	
	// this one is used between versions 1_3 and 1_4 to find the name of the equivalent attributes
	public static String[] bcGetCorrespondingAttributeNames(String attributeRootNamePrevVersion)
	{
		String[] correspondingAttributeNames = null;
		// Maps a group name of the previous format to the group and child names of this one; every
		// listed pair maps to itself. Unlisted names, including Variables and
		// "#text", print a message and return null.
		switch(attributeRootNamePrevVersion){
		case "Panels":
			correspondingAttributeNames = new String[]{"Panels","Panel"};
			break;
		case "PushButtons":
			correspondingAttributeNames = new String[]{"PushButtons","PushButton"};
			break;
		case "RadioButtons":
			correspondingAttributeNames = new String[]{"RadioButtons","RadioButton"};
			break;
		case "TextAreas":
			correspondingAttributeNames = new String[]{"TextAreas","TextArea"};
			break;
		case "TextFields":
			correspondingAttributeNames = new String[]{"TextFields","TextField"};
			break;
		case "Labels":
			correspondingAttributeNames = new String[]{"Labels", "Label"};
			break;
		case "Lists":
			correspondingAttributeNames = new String[]{"Lists", "List"};
			break;
		case "LayeredPanes":
			correspondingAttributeNames = new String[]{"LayeredPanes", "LayeredPane"};
			break;
		case "PasswordFields":
			correspondingAttributeNames = new String[]{"PasswordFields","PasswordField"};
			break;
		case "Comboboxes":
			correspondingAttributeNames = new String[]{"Comboboxes", "Combobox"};
			break;
		default:
			System.out.println("unknown attribute name of version 1_3: " + attributeRootNamePrevVersion);
		}
		return correspondingAttributeNames;
	}
}
