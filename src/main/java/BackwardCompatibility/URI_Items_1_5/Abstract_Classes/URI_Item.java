/*
 * Rebuilds user-interface items from saved XML, or from objects of an older item class, into one
 * shared set of fields: id, parent, layer, layer position, tree index, location, size, visibility,
 * enabled state, colours and border. bcApplyXML walks an item element's children and passes each
 * recognised child to a private setter. Border children go through a further group of setters, and
 * each of these rebuilds the Swing Border from the colour, thickness and rounded-corner state of
 * the current border. convertOldVersionGeneralProperties fills the same fields by calling the old
 * class's bc getters through reflection. Text holding a literal backslash-n marker is converted to
 * and from the line-break form each subclass displays, and checkFont maps fonts onto the DejaVu
 * families.
 */
package BackwardCompatibility.URI_Items_1_5.Abstract_Classes;

import BackwardCompatibility.URI_Items_1_5.URILayeredPane;
import BackwardCompatibility.URI_Items_1_5.URITextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.font.TextAttribute;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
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
 * Subclasses supply their customizable attribute names, apply XML to their own component and
 * convert old items. This class holds the state shared by every item and the XML type names, where
 * each plural group name pairs with a singular child name, such as Panels with Panel.
 */
public abstract class URI_Item {

	/* INFO ON COMPATIBILITY WITH URIBUILDER AND URURCAP VERSIONS */
	public static final String version = "1.5";
	public static final String lowest_compatible_URIURCap_version = "1.5.1.51";
	public static final String lowest_compatible_URIBuilder_version = "1.6.0.0";
	public static final String highest_compatible_URIBuilder_version = "1.7.0.3";
	
	/* CONSTANT VALUES USED THROUGHOUT THE LIBRARY CLASSES: TYPES OF DIFFERENT ITEMS */
	public static final String	URITYPE_VARIABLES				= "Variables",
								URITYPE_VARIABLES_CHILD			= "Variable";
	public static final String	URITYPE_PANELS					= "Panels",
								URITYPE_PANELS_CHILD			= "Panel";
	public static final String	URITYPE_LAYEREDPANES			= "LayeredPanes",
								URITYPE_LAYEREDPANES_CHILD		= "LayeredPane";
	public static final String	URITYPE_PUSHBUTTONS				= "PushButtons",
								URITYPE_PUSHBUTTONS_CHILD		= "PushButton";
	public static final String	URITYPE_RADIOBUTTONS			= "RadioButtons",
								URITYPE_RADIOBUTTONS_CHILD		= "RadioButton";
	public static final String	URITYPE_CHECKBOXES				= "CheckBoxes",
								URITYPE_CHECKBOXES_CHILD		= "CheckBox";
	public static final String	URITYPE_TEXTAREAS				= "TextAreas",
								URITYPE_TEXTAREAS_CHILD			= "TextArea";
	public static final String	URITYPE_TEXTFIELDS				= "TextFields",
								URITYPE_TEXTFIELDS_CHILD		= "TextField";
	public static final String	URITYPE_PASSWORDFIELDS			= "PasswordFields",
								URITYPE_PASSWORDFIELDS_CHILD	= "PasswordField";
	public static final String	URITYPE_LABELS					= "Labels",
								URITYPE_LABELS_CHILD			= "Label";
	public static final String	URITYPE_LISTS					= "Lists",
								URITYPE_LISTS_CHILD				= "List";
	public static final String	URITYPE_COMBOBOXES				= "Comboboxes",
								URITYPE_COMBOBOXES_CHILD		= "Combobox";
	public static final String	URITYPE_SLIDERS					= "Sliders",
								URITYPE_SLIDERS_CHILD			= "Slider";

	/* ATTRIBUTES WITH UNIVERSAL PURPOSES */
	protected String id;
	/**
	 * Starts as ROOTPARENT_NAME, and an empty Parent element resets it to that name, so bcApplyXML
	 * never leaves it empty.
	 */
	protected String parent;
	/**
	 * Starts as the Default layer. The XML names the Layers constant, and bcGetLayer exposes only
	 * that constant's int layer field.
	 */
	private URILayeredPane.Layers layer;
	/**
	 * Stays -1 until the XML or an old item sets it. An empty LayerPosition element keeps the
	 * current value.
	 */
	private int layerPosition;
	/**
	 * Stays -1 until a TreeIndex element sets it. Conversion from an old item always resets it to
	 * -1.
	 */
	private int treeIndex;
	/**
	 * Location and size are mutable AWT objects. The XML setters update them field by field and
	 * the getters return them directly, so a caller that changes the returned object changes this
	 * item.
	 */
	protected Point location;
	protected Dimension size;
	protected Color backgroundColor;
	protected Color foregroundColor;
	/**
	 * When built from XML this is an empty border, a LineBorder, or a TitledBorder wrapping a
	 * LineBorder. The border setters below work on that shape.
	 */
	protected Border border;
	protected boolean bVisible;
	protected boolean bEnabled;

	/* CONSTANT VALUES USED THROUGHOUT THE LIBRARY CLASSES: OTHER */
	public static final String ROOTPARENT_NAME = "iSee Ui";
	/**
	 * LIBOBJECTSIZE is 60 by 30, unlike the 60 by 25 size the constructor gives new items.
	 */
	public static final Dimension LIBOBJECTSIZE = new Dimension(60, 30);
	protected static final Color PANEL_BACKGROUND = Color.WHITE;
	public static int minCompSizeDim = 20;

	/* NAMES OF THE XML ATTRIBUTES */
	protected static final String	ATTRIBUTE_ID						= "ID";
	protected static final String	ATTRIBUTE_PARENT					= "Parent";
	protected static final String	ATTRIBUTE_VISIBLE					= "Visible";
	protected static final String	ATTRIBUTE_ENABLED					= "Enabled";
	protected static final String	ATTRIBUTE_LOCATION					= "Location";
	protected static final String	ATTRIBUTE_LOCATION_X				= "x";
	protected static final String	ATTRIBUTE_LOCATION_Y				= "y";
	protected static final String	ATTRIBUTE_SIZE						= "Size";
	protected static final String	ATTRIBUTE_SIZE_WIDTH				= "Width";
	protected static final String	ATTRIBUTE_SIZE_HEIGHT				= "Height";
	protected static final String	ATTRIBUTE_LAYER						= "Layer";
	protected static final String	ATTRIBUTE_LAYERPOSITION				= "LayerPosition";
	protected static final String	ATTRIBUTE_BACKGROUNDCOLOR			= "BackgroundColor";
	protected static final String	ATTRIBUTE_FOREGROUNDCOLOR			= "ForegroundColor";
	protected static final String	ATTRIBUTE_BORDER					= "Border";
	protected static final String	ATTRIBUTE_BORDER_TYPE				= "Type";
	protected static final String	ATTRIBUTE_BORDER_COLOR				= "Color";
	protected static final String	ATTRIBUTE_BORDER_THICKNESS			= "Thickness";
	protected static final String	ATTRIBUTE_BORDER_ROUNDEDCORNERS		= "RoundedCorners";
	protected static final String	ATTRIBUTE_BORDER_TEXT				= "Text";
	protected static final String	ATTRIBUTE_BORDER_FONT				= "Font";
	protected static final String	ATTRIBUTE_BORDER_FONT_FAMILY		= "Family";
	protected static final String	ATTRIBUTE_BORDER_FONT_STYLE			= "Style";
	protected static final String	ATTRIBUTE_BORDER_FONT_SIZE			= "Size";
	protected static final String	ATTRIBUTE_BORDER_FONT_UNDERLINE		= "Underline";
	protected static final String	ATTRIBUTE_TREEINDEX					= "TreeIndex";

	/* description: the enums BorderTypes, BorderJustifications and BorderPositions describe the configurations of the borders;
		the label of each value is the text shown for it, while its enum name identifies it
	 */
	public static enum BorderTypes	{
										/**
										 * setBorderInfo matches these names with valueOf against
										 * the Type text, so that text must be exactly Empty, Line
										 * or Title.
										 */
										Empty,
										Line,
										Title
									}
	/**
	 * Each value equals the matching Swing TitledBorder justification constant, from
	 * DEFAULT_JUSTIFICATION 0 to TRAILING 5.
	 */
	public static enum BorderJustifications	{
												Left(		"Left",		1),
												Center(		"Center",	2),
												Right(		"Right",	3),
												Leading(	"Leading",	4),
												Trailing(	"Trailing",	5),
												Default_Justification( "Default", 0);

												public final String label;
												public final int value;

												private BorderJustifications(String label, int value)	{
													this.label = label;
													this.value = value;
												}
												/**
												 * Returns the labels in declaration order, so index
												 * 5 holds Default. Each loop step calls values()
												 * again, and each call builds a fresh array.
												 */
												public static String[] labelValues()	{
													String[] labels = new String[values().length];
													for (int i = 0; i < labels.length; i++)
														labels[i] = values()[i].label;
													return labels;
												}
											}
	public static enum BorderPositions	{
											Above_top(		"Above top",	1),
											Top(			"Top",			2),
											Below_Top(		"Below top",	3),
											Above_Bottom(	"Above bottom",	4),
											Bottom(			"Bottom",		5),
											Below_Bottom(	"Below bottom",	6),
											Default_Position( "Default", 0);

											public final String label;
											public final int value;

											private BorderPositions(String label, int value)	{
												this.label = label;
												this.value = value;
											}
										}

	/* description: the enumerations AlignToType and AlignTypes and the enumeration DistributeTypes list the options 
	for the alignment and the distribution of UI items */
	public static enum AlignToType	{
										Selection("Selection"),
										FirstSelected("First selected"),
										LastSelected("Last selected"),
										Parent("Parent"),
										MainScreen("Main screen");

										public final String label;

										private AlignToType(String label)	{
											this.label = label;
										}
										/**
										 * Does a linear, case-sensitive match on the label, so
										 * "First selected" gives FirstSelected. An unknown label
										 * returns null instead of throwing as valueOf does.
										 */
										public static AlignToType valueOfLabel(String label)	{
											for (AlignToType e : values())	{
												if (e.label.equals(label))
													return e;
											}
											return null;
										}
										/**
										 * Labels come back in declaration order, matching
										 * values(), so the index of a chosen label is also the
										 * ordinal of its constant.
										 */
										public static String[] labels()	{
											final AlignToType[] values = values();
											final String[] labels = new String[values.length];
											for (int i = 0; i < labels.length; i++)
												labels[i] = values[i].label;
											return labels;
										}
									}
	public static enum AlignTypes	{
										Leading,XCenter,Trailing,Top,YCenter,Bottom
									}
	public static enum DistributeTypes	{
											LeftEdge,XCenter,RightEdge,HorizontalGap,TopEdge,YCenter,BottomEdge,VerticalGap
										}

	/* CONSTANT VALUES USED THROUGHOUT THE LIBRARY FOR CHECKING FONTS */
	// maps font family names to the DejaVu families replacing them
	protected static final HashMap<String, String> fontNameChangeMap = new HashMap<String, String>();
	static {
		// Keys must match the name returned by Font.getFamily exactly, case included. Only
		// checkFont reads this map.
		fontNameChangeMap.put("DEFAULT", "DejaVu Sans");	// fallback for unknown families
		fontNameChangeMap.put("Dialog", "DejaVu Sans");
		fontNameChangeMap.put("DejaVu Sans", "DejaVu Sans");
		fontNameChangeMap.put("Monospaced", "DejaVu Sans Mono");
		fontNameChangeMap.put("Serif", "DejaVu Serif");		
	}
	/**
	 * Builds a new Font on each call. It supplies the font of every new titled border and the
	 * starting values when a Font element omits family, style or size.
	 */
	protected Font getDefaultFont() {	// plain 12pt "DejaVu Sans"
		final String defaultFamily = "DejaVu Sans";
		final int defaultStyle = Font.PLAIN;
		final int defaultSize = 12;
		return new Font(defaultFamily,defaultStyle,defaultSize);
	}


	/**
	 * Each new item starts visible and enabled at the origin, 60 by 25, with an empty border, a
	 * white background and a black foreground under the root parent. XML that omits an element
	 * leaves that default in place.
	 */
	protected URI_Item(final String id) {
		this.id = id;
		this.parent =		ROOTPARENT_NAME;
		this.layer =		URILayeredPane.Layers.Default;
		this.layerPosition = -1;
		this.bVisible =		true;
		this.bEnabled =		true;
		this.location =		new Point(0,0);
		this.size =			new Dimension(60,25);
		this.border =		BorderFactory.createEmptyBorder();
		this.backgroundColor = Color.WHITE;
		this.foregroundColor = Color.BLACK;
		this.treeIndex = -1;
	}

	public abstract String[] 		getCustomizableAttributes();
	/**
	 * Does an exact, case-sensitive match against the array the subclass returns, and fetches that
	 * array again on every call.
	 */
	protected boolean isAttributeCustomizable(final String attribute)	{
		String[] customizableAttributes = getCustomizableAttributes();
		return Arrays.asList(customizableAttributes).contains(attribute);
	}

    /* bcApplyXML: Apply configurations from a given xmlItem to this URI_Item object. */
	protected void bcApplyXML(Node xmlItemNode) {
		// Children are handled in document order, so a repeated element overrides an earlier one.
		// Text and comment nodes have names starting with #, match no attribute name and are
		// skipped. A parse error in a setter propagates and stops the loop, and the fields set
		// before it keep their new values.
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);	// attribute can be of different node types
			if (ATTRIBUTE_ID.equals(attribute.getNodeName())) {
				setIDInfo(attribute);
			} else if (ATTRIBUTE_PARENT.equals(attribute.getNodeName())) {
				setParentInfo(attribute);
			} else if (ATTRIBUTE_LAYER.equals(attribute.getNodeName())) {
				setLayerInfo(attribute);
			} else if (ATTRIBUTE_LAYERPOSITION.equals(attribute.getNodeName())) {
				setLayerPositionInfo(attribute);
			} else if (ATTRIBUTE_TREEINDEX.equals(attribute.getNodeName())) {
				setTreeIndexInfo(attribute);
			} else if (ATTRIBUTE_VISIBLE.equals(attribute.getNodeName())) {
				setVisibleInfo(attribute);
			} else if (ATTRIBUTE_ENABLED.equals(attribute.getNodeName())) {
				setEnabledInfo(attribute);
			} else if (ATTRIBUTE_LOCATION.equals(attribute.getNodeName())) {
				setLocationInfo(attribute);
			} else if (ATTRIBUTE_SIZE.equals(attribute.getNodeName())) {
				setSizeInfo(attribute);
			} else if (ATTRIBUTE_BORDER.equals(attribute.getNodeName())) {
				setBorderInfo(attribute);
			} else if (ATTRIBUTE_BACKGROUNDCOLOR.equals(attribute.getNodeName())) {
				setBackgroundInfo(attribute);
			} else if (ATTRIBUTE_FOREGROUNDCOLOR.equals(attribute.getNodeName())) {
				setForegroundInfo(attribute);
			}
		}
	}

    public abstract void bcApplyXMLToComponent(Node xmlItemNode);

    private void setIDInfo(Node identifierNode)	{
    	// Unlike the parent, an empty ID element is accepted and leaves the id as an empty string.
    	String sID = identifierNode.getTextContent().trim();
    	this.id = sID;
    }

    private void setParentInfo(Node parentNode)	{
    	String sParent = parentNode.getTextContent().trim();
    	if (sParent.isEmpty())
			sParent = URI_Item.ROOTPARENT_NAME;
    	this.parent = sParent;
    }

    private void setLayerInfo(Node layerNode)	{
    	String sLayer = layerNode.getTextContent().trim();
    	// An empty Layer element keeps the current layer. A name that is not a Layers constant
    	// makes valueOf throw IllegalArgumentException.
    	if (!sLayer.isEmpty())
    		this.layer = URILayeredPane.Layers.valueOf(sLayer);
	}

    private void setLayerPositionInfo(Node layerPositionNode)	{
    	String sLayerPosition = layerPositionNode.getTextContent().trim();
    	// Text that is not an integer throws NumberFormatException. Surrounding whitespace has
    	// already been removed by trim.
    	if (!sLayerPosition.isEmpty())
    		this.layerPosition = Integer.parseInt(sLayerPosition);
	}

    private void setTreeIndexInfo(Node treeIndexNode)	{
    	String sTreeIndex = treeIndexNode.getTextContent().trim();
    	if (!sTreeIndex.isEmpty())
    		this.treeIndex = Integer.parseInt(sTreeIndex);
	}

    private void setVisibleInfo(Node visibleNode)	{
    	String sVisible = visibleNode.getTextContent().trim();
		// An empty element counts as true. Any text other than a case-insensitive "true" gives
		// false, so "Yes" becomes false.
		if (sVisible.isEmpty())	{
			sVisible = true+"";
		}
		this.bVisible = Boolean.parseBoolean(sVisible);
	}

    private void setEnabledInfo(Node enabledNode)	{
    	String sEnabled = enabledNode.getTextContent().trim();
		// Same rule as visibility: empty means true, "TRUE" gives true and "1" gives false.
		if (sEnabled.isEmpty())	{
			sEnabled = true+"";
		}
		this.bEnabled = Boolean.parseBoolean(sEnabled);
	}

    private void setLocationInfo(Node locationNode)	{
		NodeList locationValueNodes = locationNode.getChildNodes();
		// Only the x and y children are read, and a missing one keeps its old coordinate. A
		// Location with only x 15 on a new item yields (15, 0).
		for (int j = 0; j < locationValueNodes.getLength(); j++) {
			Node locationValueNode = locationValueNodes.item(j);
			if (ATTRIBUTE_LOCATION_X.equals(locationValueNode.getNodeName())) {
				// Recreates the point if conversion from an old item left the field null.
				if (this.location == null)
					this.location = new Point();
				this.location.x = Integer.parseInt(locationValueNode.getTextContent().trim());
			} else if (ATTRIBUTE_LOCATION_Y.equals(locationValueNode.getNodeName())) {
				if (this.location == null)
					this.location = new Point();
				this.location.y = Integer.parseInt(locationValueNode.getTextContent().trim());
			}
		}
	}

    private void setSizeInfo(Node sizeNode)	{
		NodeList sizeValueNodes = sizeNode.getChildNodes();
		for (int j = 0; j < sizeValueNodes.getLength(); j++) {
			Node sizeValueNode = sizeValueNodes.item(j);
			// Width and Height are set separately, so a Size with only Height 40 on a new item
			// yields 60 by 40.
			if (ATTRIBUTE_SIZE_WIDTH.equals(sizeValueNode.getNodeName())) {
				if (this.size == null)
					this.size = new Dimension();
				this.size.width = Integer.parseInt(sizeValueNode.getTextContent().trim());
			} else if (ATTRIBUTE_SIZE_HEIGHT.equals(sizeValueNode.getNodeName())) {
				if (this.size == null)
					this.size = new Dimension();
				this.size.height = Integer.parseInt(sizeValueNode.getTextContent().trim());
			}
		}
	}

    private void setBorderInfo(Node borderNode)	{
		NodeList borderAttributes = borderNode.getChildNodes();
		// Children apply in document order and Type rebuilds the whole border, so Type must come
		// first. Before a Type, Thickness, Color and RoundedCorners are dropped while the border
		// is empty, and Text or Font are lost when Type creates a fresh titled border. Line
		// colour, thickness and corners already on the border carry over into the new one.
		for (int j = 0; j < borderAttributes.getLength(); j++) {
			Node attribute = borderAttributes.item(j);
			if (ATTRIBUTE_BORDER_TYPE.equals(attribute.getNodeName())) {
				String borderType = attribute.getTextContent().trim();
				setNewBorderType(BorderTypes.valueOf(borderType));
			} else if (ATTRIBUTE_BORDER_THICKNESS.equals(attribute.getNodeName())) {
				int borderThickness = Integer.parseInt(attribute.getTextContent().trim());
				setNewBorderLineThickness(borderThickness);
			} else if (ATTRIBUTE_BORDER_ROUNDEDCORNERS.equals(attribute.getNodeName())) {
				// parseBoolean never throws, and any text but "true" gives square corners.
				boolean bBorderRoundedCorners = Boolean.parseBoolean(attribute.getTextContent().trim());
				setNewBorderRoundedCorners(bBorderRoundedCorners);
			} else if (ATTRIBUTE_BORDER_COLOR.equals(attribute.getNodeName())) {
				String borderColor = attribute.getTextContent().trim();
				// The colour is one signed int in ARGB order with its alpha kept. For example,
				// -16777216 is 0xFF000000, opaque black, and 16711680 is 0x00FF0000, fully
				// transparent red.
				setNewBorderColor(new Color(Integer.parseInt(borderColor), true));
			} else if (ATTRIBUTE_BORDER_TEXT.equals(attribute.getNodeName())) {
				setNewBorderTitleText(attribute.getTextContent().trim());
			} else if (ATTRIBUTE_BORDER_FONT.equals(attribute.getNodeName())) {
				setBorderFontInfo(attribute);
			}
		}
	}
    private void setBorderFontInfo(Node borderFontNode)	{
    	Font defaultFont = getDefaultFont();	// values not given in the XML are taken from the default Font
    	String fontFamily = defaultFont.getFamily();
    	int fontStyle = defaultFont.getStyle();
    	int fontSize = defaultFont.getSize();
    	int fontUnderline = -1;	// -1 means "no underline"
		NodeList borderAttributes = borderFontNode.getChildNodes();
		for (int j = 0; j < borderAttributes.getLength(); j++) {
			Node attribute = borderAttributes.item(j);
			if (ATTRIBUTE_BORDER_FONT_FAMILY.equals(attribute.getNodeName())) {
				fontFamily = attribute.getTextContent().trim();
			} else if (ATTRIBUTE_BORDER_FONT_STYLE.equals(attribute.getNodeName())) {
				// Style is the raw Font int, so 3 means Font.BOLD | Font.ITALIC.
				fontStyle = Integer.parseInt(attribute.getTextContent().trim());
			} else if (ATTRIBUTE_BORDER_FONT_SIZE.equals(attribute.getNodeName())) {
				fontSize = Integer.parseInt(attribute.getTextContent().trim());
			} else if (ATTRIBUTE_BORDER_FONT_UNDERLINE.equals(attribute.getNodeName())) {
				fontUnderline = Integer.parseInt(attribute.getTextContent().trim());
			}
		}
		// The underline value, -1 when the element is absent, is always set as an attribute.
		// checkFont then swaps a family that is not available for a DejaVu one, keeping style,
		// size and that underline value.
		Map<TextAttribute,Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
		fontAttributes.put(TextAttribute.UNDERLINE, fontUnderline);
		Font newFont = checkFont(new Font(fontFamily,fontStyle,fontSize).deriveFont(fontAttributes));
		setNewBorderFont(newFont);
    }
    private void setBackgroundInfo(Node backgroundColorNode)	{
		String sColor = backgroundColorNode.getTextContent().trim();
		// Parsed as an ARGB int, as for border colours. An empty element resets the colour to
		// white instead of keeping the current one.
		if (!sColor.isEmpty())
			this.backgroundColor = new Color(Integer.parseInt(sColor), true);
		else
			this.backgroundColor = Color.WHITE;
	}

    private void setForegroundInfo(Node foregroundColorNode)	{
		String sColor = foregroundColorNode.getTextContent().trim();
		// Same ARGB parsing. An empty element resets the colour to black.
		if (!sColor.isEmpty())	
			this.foregroundColor = new Color(Integer.parseInt(sColor), true);
		else	
			this.foregroundColor = Color.BLACK;
	}

    /**
     * Reads colour, thickness and corners from the current border before replacing it, so
     * switching from Line to Title keeps the line's look. From an empty border these values fall
     * back to black, 1 and square corners. The Empty case discards them, and Title always starts
     * with an empty title and the default font, dropping any earlier text or font.
     */
    private void setNewBorderType(BorderTypes newBorderType) {
    	// border color, thickness and roundedCorners properties
    	Color newBorderColor = getBorderColor();
    	// getBorderColor returns null for an empty border, so black is used in its place.
    	if (newBorderColor == null)
    		newBorderColor = Color.BLACK;
    	int thickness = getBorderLineThickness();
    	boolean bRoundedCorners = getBorderRoundedCorners();
    	switch (newBorderType)	{
    				case Empty:
    					border = BorderFactory.createEmptyBorder();
    					break;
    				case Line:
    					border = BorderFactory.createLineBorder(newBorderColor,thickness,bRoundedCorners);
    					break;
    				case Title:
    					border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(newBorderColor,thickness,bRoundedCorners),"",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,getDefaultFont());
    					break;
    	}
    }
    private void setNewBorderLineThickness(int newLineThickness)	{
    	// Only line and titled borders have a line to change, so an empty border ignores the
    	// thickness.
    	if (!(border instanceof LineBorder) && !(border instanceof TitledBorder))
    		return;
    	// border color, rounded corners properties
    	Color borderColor = getBorderColor();
    	boolean bRoundedCorners = getBorderRoundedCorners();
    	Border newBorder = BorderFactory.createLineBorder(borderColor, newLineThickness, bRoundedCorners);
    	// A titled border keeps its title, justification, position and font; only its inner line
    	// border is replaced.
    	if (border instanceof TitledBorder)	{
    		((TitledBorder)border).setBorder(newBorder);
    	} else	{
    		border = newBorder;
    	}
    }
    private void setNewBorderRoundedCorners(boolean bNewRoundedCorners)	{
    	// Same early return and same rebuild of the inner line as for thickness, with only the
    	// corner flag changed.
    	if (!(border instanceof LineBorder) && !(border instanceof TitledBorder))
    		return;
    	// line color, thickness properties
    	Color borderColor = getBorderColor();
    	int lineThickness = getBorderLineThickness();
    	Border newBorder = BorderFactory.createLineBorder(borderColor, lineThickness, bNewRoundedCorners);
    	if (border instanceof TitledBorder)	{
    		((TitledBorder)border).setBorder(newBorder);
    	} else	{
    		border = newBorder;
    	}
    }
    private void setNewBorderColor(Color newBorderColor)	{
    	// A null colour and a border that has no line both leave the border unchanged.
    	if (newBorderColor == null)
    		return;
    	if (!(border instanceof LineBorder) && !(border instanceof TitledBorder))
    		return;
    	// line thickness, rounded corners properties
    	int lineThickness = getBorderLineThickness();
    	boolean bRoundedCorners = getBorderRoundedCorners();
    	Border newBorder = BorderFactory.createLineBorder(newBorderColor, lineThickness, bRoundedCorners);
    	if (border instanceof TitledBorder)	{
    		((TitledBorder)border).setBorder(newBorder);
    	} else	{
    		border = newBorder;
    	}
    }
    private void setNewBorderTitleText(String text)	{
    	// Ignored unless the current border is titled, so a Text element that precedes Type Title
    	// is lost.
    	if (!(border instanceof TitledBorder))
    		return;
		// line breaks of the title text are formatted before setting it
    	String formattedText = formatText(text);
    	((TitledBorder)border).setTitle(formattedText);
    }
    private void setNewBorderFont(Font newFont)	{
    	// Ignored unless the current border is titled. setBorderFontInfo has already passed the
    	// font through checkFont.
    	if (!(border instanceof TitledBorder))
    		return;
    	((TitledBorder)border).setTitleFont(newFont);
    }

    private int getBorderLineThickness() {
    	return getBorderLineThickness(border);
    }
    /**
     * A titled border is unwrapped to its inner border. Anything that is not a LineBorder reports
     * thickness 1, which is why a line made from an empty border is 1 pixel wide.
     */
    private int getBorderLineThickness(Border border) {
    	int thickness = 1; // non-negative value
    	Border lineBorder = border;
    	if (border instanceof TitledBorder)	{
    		lineBorder = ((TitledBorder)border).getBorder();
    	}
    	if (lineBorder instanceof LineBorder)	{
    		thickness = ((LineBorder)lineBorder).getThickness();
    	}
    	return thickness;
    }
    private boolean getBorderRoundedCorners() {
    	return getBorderRoundedCorners(border);
    }
    /**
     * Unwraps the border as the thickness lookup does. A border without a line reports square
     * corners.
     */
    private boolean getBorderRoundedCorners(Border border) {
    	boolean bRoundedCorners = false;
    	Border lineBorder = border;
    	if (border instanceof TitledBorder)	{
    		lineBorder = ((TitledBorder)border).getBorder();
    	}
    	if (lineBorder instanceof LineBorder)	{
    		bRoundedCorners = ((LineBorder)lineBorder).getRoundedCorners();
    	}
    	return bRoundedCorners;
    }
    private Color getBorderColor() {
    	return getBorderColor(border);
    }
    /**
     * Returns null for a border that is neither line nor titled. For a titled border, the inner
     * border is cast to LineBorder, which is the form setNewBorderType builds.
     */
    private Color getBorderColor(Border border) {
    	if (!(border instanceof LineBorder) && !(border instanceof TitledBorder))
    		return null;
    	LineBorder lineBorder = null;
    	if (border instanceof LineBorder)	{
    		lineBorder = (LineBorder)border;
    	} else if (border instanceof TitledBorder)	{
    		lineBorder = (LineBorder)((TitledBorder)border).getBorder();
    	}
    	return lineBorder.getLineColor();
    }

	// method to format a text whose lines are divided by the symbol "\n" in a way that is suitable for each URI_Item subclass
    protected String formatText(String newText) {
    	if (newText == null)
    		return null;
    	// The marker is the two characters backslash and n, not a newline character. Text without
    	// the marker is returned unchanged, with no html wrapping.
    	if (newText.indexOf("\\n") > -1) {
    		String formattedText = "";
    		// Text areas show real newlines, so a text made of "a", a backslash, "n" and "b"
    		// becomes "a", a newline, then "b".
    		if (this instanceof URITextArea) {
    			while (newText.indexOf("\\n") > -1) {
	    			formattedText = formattedText+newText.substring(0, newText.indexOf("\\n"))+"\n";
	    			newText = newText.substring(newText.indexOf("\\n")+"\\n".length());
	    		}
	    		newText = formattedText+newText;
    		} else {
    			// Other components render html, so the same input becomes <html>a<br>b</html>.
    			// Each pass appends the text before the first marker to the result and cuts the
    			// input just past the marker's two characters.
    			formattedText = "<html>";
    			while (newText.indexOf("\\n") > -1) {
    				formattedText = formattedText+newText.substring(0, newText.indexOf("\\n"))+"<br>";
    				newText = newText.substring(newText.indexOf("\\n")+"\\n".length());
    			}
    			newText = formattedText+newText+"</html>";
    		}
    	}
    	return newText;
    }

	// method to unformat a text whose lines are divided by a suitable symbol for each URI_Item subclass so that the result unformatted text has lines divided by the symbol "\n"
	protected String unformatText(String newText) {
		if (newText == null)
			return null;
		String unformattedText = "";
		// Reverses formatText: in a text area, each newline character becomes the two-character
		// backslash-n marker.
		if (this instanceof URITextArea) {
			while (newText.indexOf("\n") > -1) {
				unformattedText = unformattedText+newText.substring(0, newText.indexOf("\n"))+"\\n";
				newText = newText.substring(newText.indexOf("\n")+"\n".length());
			}
			newText = unformattedText+newText;
		} else {
			unformattedText = "";
			// Without an <html> tag the text is returned unchanged. With one, only the part
			// between <html> and </html> is kept, so <html>a<br>b</html> gives "a", the marker,
			// then "b".
			if (newText.indexOf("<html>") > -1)	{
				newText = newText.substring(newText.indexOf("<html>")+"<html>".length(), newText.indexOf("</html>"));
				while (newText.indexOf("<br>") > -1) {
					unformattedText = unformattedText+newText.substring(0, newText.indexOf("<br>"))+"\\n";
					newText = newText.substring(newText.indexOf("<br>")+"<br>".length());
				}
				newText = unformattedText+newText;
			}
		}
		return newText;
	}

	/* METHODS TO ACCESS INFO OF AN URI_ITEM OBJECT */
	public String bcGetID() {
		return this.id;
	}

	public String bcGetParent() {
		return this.parent;
	}

	public int bcGetLayer() {
		// Returns the int layer field of the Layers constant, not its ordinal.
		return this.layer.layer;
	}

	public int bcGetLayerPosition() {
		return this.layerPosition;
	}

	public int bcGetTreeIndex() {
		return this.treeIndex;
	}

	public Point bcGetLocation() {
		return this.location;
	}

	public Dimension bcGetSize() {
		return this.size;
	}

	/**
	 * Returns the Border object itself, so a caller can change a titled border's title or font
	 * through it.
	 */
	public Border bcGetBorder() {
		return this.border;
	}

	public boolean bcGetVisible() {
		return this.bVisible;
	}

	public boolean bcGetEnabled() {
		return this.bEnabled;
	}

	public Color bcGetBackgroundColor() {
		return this.backgroundColor;
	}

	public Color bcGetForegroundColor() {
		return this.foregroundColor;
	}

    protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class)	throws	NoSuchMethodException,
    																											SecurityException,
																												IllegalAccessException,
																												IllegalArgumentException,
																												InvocationTargetException	{
		// Each getter is looked up by name as a public no-argument method of the given class and
		// invoked on the old item, so that class must offer all ten bc getters read here. A
		// missing one throws NoSuchMethodException, and any fields assigned before it keep their
		// new values.
		Method bcGetID_method = oldURI_Items_class.getMethod("bcGetID");
		String oldURI_id = (String)bcGetID_method.invoke(old_uri_item);
		this.id = oldURI_id;
		Method bcGetParent_method = oldURI_Items_class.getMethod("bcGetParent");
		String oldURI_parent = (String)bcGetParent_method.invoke(old_uri_item);
		this.parent = oldURI_parent;
		// The old layer is not read: layer is reset to Default, and treeIndex to -1, whatever the
		// old item held.
		this.layer = URILayeredPane.Layers.Default;
		Method bcGetLayerPosition_method = oldURI_Items_class.getMethod("bcGetLayerPosition");
		// The int and boolean casts unbox the wrapper object that invoke returns for a primitive
		// result.
		int oldURI_layerPosition = (int) bcGetLayerPosition_method.invoke(old_uri_item);
		this.layerPosition = oldURI_layerPosition;
		this.treeIndex = -1;
		Method bcGetVisible_method = oldURI_Items_class.getMethod("bcGetVisible");
		boolean oldURI_visible = (boolean)bcGetVisible_method.invoke(old_uri_item);
		this.bVisible = oldURI_visible;
		Method bcGetEnabled_method = oldURI_Items_class.getMethod("bcGetEnabled");
		boolean oldURI_enabled = (boolean)bcGetEnabled_method.invoke(old_uri_item);
		this.bEnabled = oldURI_enabled;
		Method bcGetLocation_method = oldURI_Items_class.getMethod("bcGetLocation");
		Point oldURI_location = (Point)bcGetLocation_method.invoke(old_uri_item);
		// Location, size, border and colours keep the objects the old getters return. Nothing here
		// copies them, so the old and new items may share them.
		this.location = oldURI_location;
		Method bcGetSize_method = oldURI_Items_class.getMethod("bcGetSize");
		Dimension oldURI_size = (Dimension)bcGetSize_method.invoke(old_uri_item);
		this.size = oldURI_size;
		Method bcGetBorder_method = oldURI_Items_class.getMethod("bcGetBorder");
		Border oldURI_border = (Border)bcGetBorder_method.invoke(old_uri_item);
		this.border = oldURI_border;
		// Only a border whose runtime class is exactly TitledBorder, not a subclass, has its title
		// font passed through checkFont, so a Monospaced title becomes DejaVu Sans Mono.
		if	(	(this.border != null) && (this.border instanceof TitledBorder)
				&& "javax.swing.border.TitledBorder".equals(this.border.getClass().getCanonicalName())	)	{
			// replace the title font with an available one if needed
			Font borderFont = ((TitledBorder)this.border).getTitleFont();
			((TitledBorder)this.border).setTitleFont(checkFont(borderFont));
		}
		Method bcGetBackgroundColor_method = oldURI_Items_class.getMethod("bcGetBackgroundColor");
		Color oldURI_backgroundColor = (Color)bcGetBackgroundColor_method.invoke(old_uri_item);
		this.backgroundColor = oldURI_backgroundColor;
		Method bcGetForegroundColor_method = oldURI_Items_class.getMethod("bcGetForegroundColor");
		Color oldURI_foregroundColor = (Color)bcGetForegroundColor_method.invoke(old_uri_item);
		this.foregroundColor = oldURI_foregroundColor;
	}
    /** checkFont:
     * This method checks whether the family of the argument Font is one of the available DejaVu families:
 	 * if not, a new font with a replacing family and the same style, size and underline is returned */
    protected Font checkFont(Font fontToCheck) {
    	// The list of available families is built on each call, and membership is an exact match
    	// on getFamily.
    	ArrayList<String> availableFonts = new ArrayList<String>(Arrays.asList("DejaVu Sans",
    																			"DejaVu Sans Condensed",
    																			"DejaVu Sans Light",
    																			"DejaVu Sans Mono",
    																			"DejaVu Serif",
    																			"DejaVu Serif Condensed"));
    	Font newFont = fontToCheck;
    	if (!availableFonts.contains(fontToCheck.getFamily()))	{
    		// A known family maps through fontNameChangeMap and any other goes to the DEFAULT
    		// entry, so Serif becomes DejaVu Serif and Arial becomes DejaVu Sans.
    		String newFontFamily = fontNameChangeMap.containsKey(fontToCheck.getFamily())? fontNameChangeMap.get(fontToCheck.getFamily()) : fontNameChangeMap.get("DEFAULT");
    		// Underline is carried over only when the font holds it as an Integer; otherwise -1 is
    		// set. No other attribute of the checked font reaches the new one except style and
    		// size.
    		Object underlineValue = fontToCheck.getAttributes().get(TextAttribute.UNDERLINE);
    		Map<TextAttribute,Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
 			fontAttributes.put(TextAttribute.UNDERLINE, underlineValue instanceof Integer? (Integer)underlineValue : -1);
    		newFont =	new Font(newFontFamily,fontToCheck.getStyle(),fontToCheck.getSize()).
    						deriveFont(fontAttributes);
    	}
    	return newFont;
    }

    public abstract void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException;

	/**
	 * Maps a plural group name to itself and its singular child name, so Lists gives {Lists,
	 * List}. Variables and unknown names give null, and each of them except #text, the DOM name of
	 * text nodes such as whitespace, prints a message. A null name makes the string switch throw
	 * NullPointerException.
	 */
	public static String[] bcGetAttributeNames(String attributeRootName)	{
		String [] attributeNames = null;
		switch (attributeRootName) {
			case URITYPE_PANELS:
				attributeNames = new String[] {URITYPE_PANELS,URITYPE_PANELS_CHILD};
				break;
			case URITYPE_PUSHBUTTONS:
				attributeNames = new String[] {URITYPE_PUSHBUTTONS,URITYPE_PUSHBUTTONS_CHILD};
				break;
			case URITYPE_RADIOBUTTONS:
				attributeNames = new String[] {URITYPE_RADIOBUTTONS,URITYPE_RADIOBUTTONS_CHILD};
				break;
			case URITYPE_CHECKBOXES:
				attributeNames = new String[] {URITYPE_CHECKBOXES,URITYPE_CHECKBOXES_CHILD};
				break;
			case URITYPE_TEXTAREAS:
				attributeNames = new String[] {URITYPE_TEXTAREAS,URITYPE_TEXTAREAS_CHILD};
				break;
			case URITYPE_TEXTFIELDS:
				attributeNames = new String[] {URITYPE_TEXTFIELDS,URITYPE_TEXTFIELDS_CHILD};
				break;
			case URITYPE_PASSWORDFIELDS:
				attributeNames = new String[] {URITYPE_PASSWORDFIELDS,URITYPE_PASSWORDFIELDS_CHILD};
				break;
			case URITYPE_LABELS:
				attributeNames = new String[] {URITYPE_LABELS,URITYPE_LABELS_CHILD};
				break;
			case URITYPE_LISTS:
				attributeNames = new String[] {URITYPE_LISTS,URITYPE_LISTS_CHILD};
				break;
			case URITYPE_LAYEREDPANES:
				attributeNames = new String[] {URITYPE_LAYEREDPANES,URITYPE_LAYEREDPANES_CHILD};
				break;
			case URITYPE_COMBOBOXES:
				attributeNames = new String[] {URITYPE_COMBOBOXES,URITYPE_COMBOBOXES_CHILD};
				break;
			case URITYPE_SLIDERS:
				attributeNames = new String[] {URITYPE_SLIDERS,URITYPE_SLIDERS_CHILD};
				break;
			default:	if (!"#text".equals(attributeRootName))
							System.out.println("in method bcGetAttributeNames of URI_Item_1_5, unknown attribute name "+attributeRootName);
		}
		return attributeNames;
	}

	/**
	 * Same mapping as bcGetAttributeNames, each group name giving itself and its singular. Unlike
	 * that method, #text is not exempt here, so whitespace text nodes also print a message and
	 * return null.
	 */
	public static String[] bcGetCorrespondingAttributeNames(String attributeRootNamePrevVersion)	{
		String [] correspondingAttributeNames = null;
		switch (attributeRootNamePrevVersion) {
			case URITYPE_PANELS:
				correspondingAttributeNames = new String[] {URITYPE_PANELS,URITYPE_PANELS_CHILD};
				break;
			case URITYPE_PUSHBUTTONS:
				correspondingAttributeNames = new String[] {URITYPE_PUSHBUTTONS,URITYPE_PUSHBUTTONS_CHILD};
				break;
			case URITYPE_RADIOBUTTONS:
				correspondingAttributeNames = new String[] {URITYPE_RADIOBUTTONS,URITYPE_RADIOBUTTONS_CHILD};
				break;
			case URITYPE_CHECKBOXES:
				correspondingAttributeNames = new String[] {URITYPE_CHECKBOXES,URITYPE_CHECKBOXES_CHILD};
				break;
			case URITYPE_TEXTAREAS:
				correspondingAttributeNames = new String[] {URITYPE_TEXTAREAS,URITYPE_TEXTAREAS_CHILD};
				break;
			case URITYPE_TEXTFIELDS:
				correspondingAttributeNames = new String[] {URITYPE_TEXTFIELDS,URITYPE_TEXTFIELDS_CHILD};
				break;
			case URITYPE_PASSWORDFIELDS:
				correspondingAttributeNames = new String[] {URITYPE_PASSWORDFIELDS,URITYPE_PASSWORDFIELDS_CHILD};
				break;
			case URITYPE_LABELS:
				correspondingAttributeNames = new String[] {URITYPE_LABELS,URITYPE_LABELS_CHILD};
				break;
			case URITYPE_LISTS:
				correspondingAttributeNames = new String[] {URITYPE_LISTS,URITYPE_LISTS_CHILD};
				break;
			case URITYPE_LAYEREDPANES:
				correspondingAttributeNames = new String[] {URITYPE_LAYEREDPANES,URITYPE_LAYEREDPANES_CHILD};
				break;
			case URITYPE_COMBOBOXES:
				correspondingAttributeNames = new String[] {URITYPE_COMBOBOXES,URITYPE_COMBOBOXES_CHILD};
				break;
			case URITYPE_SLIDERS:
				correspondingAttributeNames = new String[] {URITYPE_SLIDERS,URITYPE_SLIDERS_CHILD};
				break;
			default:	System.out.println("in method bcGetCorrespondingAttributeNames of URI_Item_1_5, unknown attribute name of version 1_4: "+attributeRootNamePrevVersion);
		}
		return correspondingAttributeNames;
	}
}
