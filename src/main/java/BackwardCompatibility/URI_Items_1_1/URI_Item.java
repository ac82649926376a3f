/*
 * Holds the shared state of one interface item (id, parent name, location, size, Swing border and
 * visibility) and fills it either from an XML element or, by reflection, from an item object of an
 * older class. Subclasses implement bcApplyXMLToComponent and call bcApplyXML, which walks the
 * element's direct children and hands each recognised child name to a private reader. The border
 * readers build a Swing Border step by step, so later Border children modify what earlier ones
 * created. Conversion goes through the subclass's convertOldVersion, which relies on
 * convertOldVersionGeneralProperties to copy the shared fields through the old class's public bc
 * getters. Two static lookups map a group tag such as "Panels" to its group and child tag pair.
 */
package BackwardCompatibility.URI_Items_1_1;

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
 * Superclass for all URI_Items.
 * Class containing information and the location of a URI item.
 */
public abstract class URI_Item
{
    /*
     * The version of this URI_Items version
     * */
    public final static String version = "1.1" ;

    /**
     * The lowest compatible URIURCap version from which this URI_Items class is backward compatible
     */
    public final static String lowest_compatible_URIURCap_version = "1.2.0.0" ;

    /**
     * the lowest compatible URIBuilder project URI_Items version. Lower versions can be converted to this version.
     */
    public final static String lowest_compatible_URIBuilder_version = "1.1.0.0" ;

    /**
     * the highest compatible URIBuilder project URI_Items version. Higher versions can be converted to this version.
     */
    public final static String highest_compatible_URIBuilder_version = "1.1.2.6" ;


    //Items of the URI
    public  static final String URITYPE_PANELS                  = "Panels";
    /**
     * Each plural group tag pairs with the tag of its child elements; both static lookups at the
     * end of the class return these pairs in the order {group, child}.
     */
    public  static final String URITYPE_PANELS_CHILD            = "Panel";

    public  static final String URITYPE_PUSHBUTTONS            = "PushButtons";
    public  static final String URITYPE_PUSHBUTTONS_CHILD      = "PushButton";

    public  static final String URITYPE_RADIOBUTTONS           = "RadioButtons";
    public  static final String URITYPE_RADIOBUTTONS_CHILD     = "RadioButton";

    public  static final String URITYPE_TEXTAREAS                = "TextAreas";
    public  static final String URITYPE_TEXTAREAS_CHILD          = "TextArea";

    public  static final String URITYPE_TEXTFIELDS              = "TextFields";
    public  static final String URITYPE_TEXTFIELDS_CHILD        = "TextField";

    public  static final String URITYPE_LABELS                  = "Labels";
    public  static final String URITYPE_LABELS_CHILD            = "Label";

    public  static final String URITYPE_LISTS                   = "Lists";
    public  static final String URITYPE_LISTS_CHILD             = "List";

    //Some names for attributes
    protected String id ; //the name of the URI item
    /**
     * Holds the parent's name as text; it defaults to "URI" both here and when an XML Parent
     * element is blank.
     */
    protected String parent ; //who is his parent? (for example a button can be a child of a panel)
    /**
     * Replaced wholesale by setLocationInfo, so a partial Location element does not merge with the
     * previous point.
     */
    protected Point location ; //the location of the URI item (by default 0,0)
    protected Dimension size ; //the size of the URI item
    /**
     * Takes one of three shapes as XML Border children are read: empty, a LineBorder, or a
     * TitledBorder wrapping a LineBorder.
     */
    protected Border border ; //The border around the URI item
    protected boolean bVisible ; //Visible of not? (by default true)

    /**
     * Parent name used when none is given, both in the constructor and for a blank Parent element.
     */
    private final static String ROOTPARENT_NAME = "URI" ;

    //The following strings represent the names of attributes in the XML file
    //Root attributes (expected to be present in the XML document)
    protected static final String ATTRIBUTE_ID                  = "ID";
    protected static final String ATTRIBUTE_PARENT              = "Parent";
    protected static final String ATTRIBUTE_VISIBLE             = "Visible";
    //Children of the location attribute
    protected static final String ATTRIBUTE_LOCATION            = "Location";
    /**
     * Child element names inside Location; like every tag here they are matched case-sensitively.
     */
    protected static final String ATTRIBUTE_LOCATION_X          = "x" ;
    protected static final String ATTRIBUTE_LOCATION_Y          = "y" ;
    //Children of the size etc..attribute
    protected static final String ATTRIBUTE_SIZE                = "Size";
    /**
     * Width and Height are children of Size; a missing one ends up 0, not the 60 by 20 default.
     */
    protected static final String ATTRIBUTE_SIZE_WIDTH          = "Width";
    protected static final String ATTRIBUTE_SIZE_HEIGHT         = "Height";
    /**
     * Border children are Type, Color, Text and Font. Font has its own Size child, which shares
     * its tag text with the item-level Size but is only read at that depth.
     */
    protected static final String ATTRIBUTE_BORDER              = "Border";
    protected static final String ATTRIBUTE_BORDER_TYPE         = "Type" ;
    protected static final String ATTRIBUTE_BORDER_COLOR        = "Color" ;
    protected static final String ATTRIBUTE_BORDER_TEXT         = "Text" ;
    protected static final String ATTRIBUTE_BORDER_FONT         = "Font" ;
    protected static final String ATTRIBUTE_BORDER_FONT_SIZE    = "Size" ;

    /**
     * Creates a new URI item, It's best practice to only call this constructor from inherited items
     * @param id, id of the item
     */
    protected URI_Item(String id)
    {
        // The id may later be overwritten by an ID element or by conversion from an older item.
        this.id              = id; //On creation, item id's are not yet unique
        this.parent          = ROOTPARENT_NAME ; //by default, URI items are children of the URI
        this.bVisible         = true ; //Make the item visible by default
        this.location        = new Point(0,0) ;
        // Every item starts at 60 by 20 until a Size element or conversion replaces it.
        this.size            = new Dimension(60, 20);
                               // Note: is set by default for every URI_Item, but is not always used (at least not for panels)
        this.border          = BorderFactory.createEmptyBorder() ;

    }

    /**
     * Applies information located in XML node to the current item. This method must be contains and implemented in any subclass
     * @param xmlItemNode
     */
    public abstract void bcApplyXMLToComponent(Node xmlItemNode) ;


    /**
     * All possible border types
     */
    private enum BorderTypes
    {
        /**
         * The XML Type text must match one of these names exactly, because setBorderInfo uses
         * valueOf; for example "line" throws IllegalArgumentException.
         */
        Empty,
        Line,
        Title
    }

    /**
     * All possible border colors
     */
    private enum BorderColors
    {
        /**
         * The XML Color text must match exactly as well; getColor and setNewBorderColor map these
         * four names to the Color constants of the same name.
         */
        Black,
        Blue,
        Red,
        Green
    }

    /**
     * Reads out the information about the item given in the XML node and stores this internally.
     * Called by the independent classes that represent the GUI components.
     * @param xmlItemNode
     */
    protected void bcApplyXML(Node xmlItemNode)
    {
        //Assuming that a name for the attributes is given

        NodeList listOfAttributes = xmlItemNode.getChildNodes();

        // Only direct children are scanned. Whitespace text nodes (named "#text") and any
        // unrecognised name match no branch and are skipped. If a tag appears twice, the later one
        // wins, because each reader overwrites its field.
        for (int i =0; i<listOfAttributes.getLength() ; i++){

            Node attribute = listOfAttributes.item(i) ;
            //Now fill in all attributes
            if (ATTRIBUTE_ID.equals(attribute.getNodeName()))
            {
                setIDInfo(attribute);
            }
            else if (ATTRIBUTE_PARENT.equals(attribute.getNodeName()))
            {
                setParentInfo(attribute);
            }
            else if (ATTRIBUTE_VISIBLE.equals(attribute.getNodeName()))
            {
                setVisibleInfo(attribute);
            }
            else if (ATTRIBUTE_LOCATION.equals(attribute.getNodeName()))
            {
                setLocationInfo(attribute);
            }
            else if (ATTRIBUTE_SIZE.equals(attribute.getNodeName()))
            {
                setSizeInfo(attribute);
            }
            else if (ATTRIBUTE_BORDER.equals(attribute.getNodeName()))
            {
                setBorderInfo(attribute) ;
            }
        }
    }

    /**
     * Read out the ID information
     * @param identifierNode, the xml node representing the ID information
     */
    private void setIDInfo(Node identifierNode)
    {
        // An empty ID element yields an empty id; unlike Parent and Visible, there is no fallback.
        String id = identifierNode.getTextContent().trim();
        this.id = id;
    }

    /**
     * Read out the parent information given in the XML node and stores this internally.
     * @param parentNode, the xml node representing the parent information
     */
    private void setParentInfo(Node parentNode)
    {
        String sParent = parentNode.getTextContent().trim();
        if (sParent.isEmpty())
        { //For backward compatibility, when not given, set default value
            sParent = ROOTPARENT_NAME ;
        }
        parent = sParent;
    }

    /**
     * Read out the visible information given in the XML node and stores this internally.
     * @param visibleNode, the xml node representing the visible information
     */
    private void setVisibleInfo(Node visibleNode)
    {
        String sVisible = visibleNode.getTextContent().trim();
        if (sVisible.isEmpty())
        { //For backward compatibility, when not given, set default value
            sVisible = "true" ;
        }
        // parseBoolean returns true only for "true" in any letter case; other text such as "yes"
        // or "1" gives false.
        bVisible = Boolean.parseBoolean(sVisible);

    }

    /**
     * Read out the location information given in the XML node and stores this internally.
     * @param locationNode, the xml node representing the location information
     */
    private void setLocationInfo(Node locationNode)
    {
        // Starts from a fresh Point(0,0), so a missing coordinate becomes 0. For example,
        // <Location><y>5</y></Location> gives (0,5), whatever the item held before.
        location = new Point();

        NodeList locationValueNodes = locationNode.getChildNodes();

        //Fill in the attributes of the location
        for (int j =0; j<locationValueNodes.getLength() ; j++){
            Node locationValueNode = locationValueNodes.item(j);
            if (ATTRIBUTE_LOCATION_X.equals(locationValueNode.getNodeName()))
            {
                // parseInt throws NumberFormatException on text such as "12.5"; nothing catches it
                // here, so it ends the whole bcApplyXML pass.
                location.x = Integer.parseInt(locationValueNode.getTextContent().trim()) ;
            }
            else if (ATTRIBUTE_LOCATION_Y.equals(locationValueNode.getNodeName()))
            {
                location.y = Integer.parseInt(locationValueNode.getTextContent().trim()) ;
            }
        }
    }

    /**
     * Read out the size information given in the XML node and stores this internally.
     * @param sizeNode, the xml node representing the size information
     */
    private void setSizeInfo(Node sizeNode)
    {
        // Starts from a fresh Dimension(0,0): a Size with only Width 80 gives 80 by 0, not 80 by
        // 20.
        size = new Dimension();

        NodeList sizeValueNodes = sizeNode.getChildNodes();

        //Fill in the attributes of the size
        for (int j =0; j<sizeValueNodes.getLength() ; j++){

             Node sizeValueNode = sizeValueNodes.item(j);
             //Note size is set by default for every URI_Item, except for the panels
             if (ATTRIBUTE_SIZE_WIDTH.equals(sizeValueNode.getNodeName()))
             {
                 size.width = Integer.parseInt(sizeValueNode.getTextContent().trim()) ;
             }
             else if (ATTRIBUTE_SIZE_HEIGHT.equals(sizeValueNode.getNodeName()))
             {
                 size.height = Integer.parseInt(sizeValueNode.getTextContent().trim()) ;
             }
        }
    }

    /**
     * Read out the border information given in the XML node and stores this internally.
     * @param borderNode
     */
    private void setBorderInfo(Node borderNode)
    {

        // Children are applied in document order, and each step depends on the border built so
        // far, so Type must come before Color, Text and Font. Example: Type Title, Text "Hi",
        // Color Red gives a titled border "Hi" on a red line. With Text placed before Type, the
        // text is lost: Text is ignored on a non-titled border, and Type Title takes its title
        // from the border it replaces.
        NodeList borderAttributes = borderNode.getChildNodes();

        //Fill in the attributes of the border
        for (int j =0; j<borderAttributes.getLength() ; j++){

            Node attribute = borderAttributes.item(j);

            if (ATTRIBUTE_BORDER_TYPE.equals(attribute.getNodeName()))
            {
                String borderType = attribute.getTextContent().trim() ;
                // An unknown or differently cased name makes valueOf throw
                // IllegalArgumentException, which is not caught here.
                setNewBorderType(BorderTypes.valueOf(borderType));
            }
            else if (ATTRIBUTE_BORDER_COLOR.contentEquals(attribute.getNodeName()))
            {
                String borderColor = attribute.getTextContent().trim() ;
                setNewBorderColor(BorderColors.valueOf(borderColor));
            }
            else if (ATTRIBUTE_BORDER_TEXT.contentEquals(attribute.getNodeName()))
            {
                setNewBorderTitleText(attribute.getTextContent().trim());
            }
            else if (ATTRIBUTE_BORDER_FONT.contentEquals(attribute.getNodeName()))
            {
                setBorderFontInfo(attribute);
            }
        }
    }

    /**
     * Read out the font information given in the XML node and stores this internally as a new font for the border of the component.
     * Assuming that new Font("Dialog", Font.PLAIN, SIZE) remains
     * @param borderFontNode
     */
    private void setBorderFontInfo(Node borderFontNode)
    {
         // Only the Size child is read; any other font child is ignored.
         NodeList borderAttributes = borderFontNode.getChildNodes();

         for (int j =0; j<borderAttributes.getLength() ; j++){

             Node attribute = borderAttributes.item(j);

             if (ATTRIBUTE_BORDER_FONT_SIZE.equals(attribute.getNodeName()))
             {
                 int fontSize = Integer.parseInt(attribute.getTextContent().trim()) ;
                 setNewBorderFontSize(fontSize);
             }
         }
    }

    //SETTERS : note that not all values of border are stored, but just the main ones
    /**
     * Set a new Border type. All relevant attributes remain and the new component border will be made visible
     * @param newBorderType, The new border type to be set
     */
    private void setNewBorderType(BorderTypes newBorderType)
    {
         // Each case rebuilds the border from scratch. Only the line color of the current border
         // is kept, plus its title text in the Title case. For example, a current red LineBorder
         // followed by Type Title gives an untitled TitledBorder on a red line. A title font set
         // earlier is not carried into the new border.
         switch (newBorderType) {
         case Empty:
             border = BorderFactory.createEmptyBorder() ;
             break;
         case Line:
             //Get the border color, if any
             BorderColors newBorderColor = getBorderColor() ;
             // A null color means the current border is empty, so the new line starts black.
             if (newBorderColor == null)
             {
                 newBorderColor = BorderColors.Black ;
             }
             border = BorderFactory.createLineBorder(getColor(newBorderColor)) ;
             break;
         case Title:
             //Get the border color, if any
             BorderColors borderColor = getBorderColor() ;
             if (borderColor == null)
             {
                 borderColor = BorderColors.Black;
             }
             // getBorderText reads the border being replaced, so an existing title survives a
             // repeated Type Title, while a switch from Line or Empty gives an empty title.
             border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(getColor(borderColor)), getBorderText());
             break;
         }
    }

    /**
     * Set a new BorderColor
     * @param newBorderColor, The new border color to be set
     */
    private void setNewBorderColor(BorderColors newBorderColor)
    {
        //Note it can only be set if either line or title border is the current active
         if (newBorderColor == null)
         {
             // A null color leaves the border untouched.
             return ;
         }
         else if (!(border instanceof LineBorder) && !(border instanceof TitledBorder))
         {
             // On an empty border the color is dropped, not remembered; a later Type Line starts
             // black.
             return ;
         }
         //Flush all values except the border type, text and font
         Border newBorder = border ; //to be compatible with even complexer borders
         if (border instanceof TitledBorder)
         {
             newBorder = ((TitledBorder) border).getBorder() ;
         }

         // Builds a fresh default-thickness LineBorder in the chosen color.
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

         // A titled border is kept and only its inner line is swapped, so its title text and font
         // stay. A plain line border is replaced outright.
         if (border instanceof TitledBorder)
         {
             ((TitledBorder) border).setBorder(newBorder) ;
         }
         else
         {
             border = newBorder ;
         }
    }

    /**
     * Set a new Title for the Title border around the GUI component.
     * When no title border is used, nothing happens
     * @param text, the new title
     */
    private void setNewBorderTitleText(String text)
    {
         // Title text only applies to a current TitledBorder; otherwise it is ignored.
         if (!(border instanceof TitledBorder))
         {
             return ;
         }
         ((TitledBorder) border).setTitle(text);
    }

    /**
     * Set a new size for the font that is used in the title border
     * @param newFontSize
     */
    private void setNewBorderFontSize(int newFontSize)
    {
         if (!(border instanceof TitledBorder))
         {
             return ;
         }
         // Only the size comes from XML; the family "Dialog" and the plain style are fixed.
         Font borderFont = new Font("Dialog", Font.PLAIN , newFontSize) ;
         ((TitledBorder) border).setTitleFont(borderFont);
    }

    //GETTERS related to the borders
    /**
     * Recovers a title text from the current border in use
     * @return title of the border when a title border is in use, otherwise an empty string.
     */
    private String getBorderText()
    {
        // Reads the field border, which the overload's parameter shadows.
        return getBorderText(border);
    }

    /**
     * Recovers a title text from the given border
     * @return title of the border if the border is a title border, otherwise an empty string.
     */
    private String getBorderText(Border border)
    {
         // Any non-titled border, including the empty one, yields an empty string.
         String borderTitleText = "" ;
         if (border instanceof TitledBorder)
         {
             borderTitleText = ((TitledBorder) border).getTitle();
         }
         return borderTitleText ;
    }

    /**
     * Recovers a border color from the current border being used, if any.
     * @return border color if relevant, otherwise a null pointer is returned (!)
     */
    private BorderColors getBorderColor()
    {
        return getBorderColor(border);
    }

    /**
     * Recovers a border color from the given border, if any.
     * @return border color if relevant, otherwise a null pointer is returned (!)
     */
    private BorderColors getBorderColor(Border border)
    {
        // Empty borders have no color: null is returned, and callers replace it with Black.
        if (!(border instanceof LineBorder) && !(border instanceof TitledBorder))
        {
            return null ;
        }
        LineBorder lineBorder = null;
        if (border instanceof LineBorder)
        {
             lineBorder = (LineBorder) border ;
        }
        else
        {
             // For a titled border, the inner border is cast to LineBorder, which matches the only
             // titled shape this class builds.
             lineBorder = (LineBorder) (((TitledBorder) border).getBorder()) ;
        }
        Color color = lineBorder.getLineColor() ;

        // Compared by reference against the four Color constants. Any other Color object, even one
        // with equal RGB values, falls through to Black.
        if (color == Color.BLACK)
        {
            return BorderColors.Black ;
        }
        else if (color == Color.BLUE)
        {
            return BorderColors.Blue ;
        }
        else if (color == Color.RED)
        {
            return BorderColors.Red ;
        }
        else if (color == Color.GREEN)
        {
            return BorderColors.Green ;
        }
        else
        {
            return BorderColors.Black ; //as a default
        }
    }

    /**
     * Converts a given BorderColor to a common Color.
     * @param color, The given BorderColor
     * @return Color. When the color cannot be converted, e.g. because the given BorderColor is null or not applicable, then the returned color will be Color.BLACK
     */
    private static Color getColor(BorderColors color)
    {
        // A null input maps to black.
        if (color == null)
        {
            return Color.BLACK ;
        }
        else
        {
            switch (color) {
            case Black:
                return Color.BLACK;
            case Blue:
                return Color.BLUE;
            case Red:
                return Color.RED;
            case Green:
                return Color.GREEN;
            default:
                return Color.BLACK ;
            }
        }
    }

    //GENERAL GETTERS

    /**
     * ID method
     * @return id of this URI item
     */
    public String bcGetID() {
        return id;
    }

    /**
     * Parent method
     * @return parent id of this URI item
     */
    public String bcGetParent() {
        return parent;
    }


    /**
     * Location method
     * @return location id of this URI item; Note: the location of this component is still represented in absolute coordinates
     */
    public Point bcGetLocation()
    {
        // Returns the stored Point object itself, so a caller that changes it changes this item's
        // location.
        return location;
    }

    /**
     * size method
     * @return size id of this URI item
     */
    public Dimension bcGetSize()
    {
        return size;
    }


    /**
     * border method
     * @return border of this URI item
     */

    public Border bcGetBorder() {
        return border;
    }

    /**
     * Visible method
     * @return visible of this URI item
     */
    public boolean bcGetVisible() {
        return bVisible;
    }


    /**
     * Called from the new version to convert the data from the old version
     * This method can be used to convert the general properties, so all properties from the (abstract) URI_Item class
     * Always call super.convertOldVersionGeneralProperties of superclasses in your overwritten method.
     * @param old_uri_item, An instance of the URI_Item that is class compatible with the old version of the URI_Item version of the old project
     * @param oldURI_Items_class, the class of the old version of the URI_Items
     */
    protected void convertOldVersionGeneralProperties(Object old_uri_item , Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        //Note: the URI_Items information has the same general. Generic values have been assigned to this URI_Items instance with the default constructor.
        //      The following code obtains the following data from the config file, using the old URI_Items instance

        //set the id
        Method bcGetID_method = oldURI_Items_class.getMethod("bcGetID");
        // Each getter is looked up by name, with no parameters, among the public methods of the
        // old class, then invoked on the old item. A missing getter throws NoSuchMethodException,
        // and each cast assumes the old getter returns the same type as the field.
        String oldURI_id = (String) bcGetID_method.invoke(old_uri_item);
        this.id = oldURI_id ;

        //parent
        Method bcGetParent_method = oldURI_Items_class.getMethod("bcGetParent");
        String oldURI_parent = (String) bcGetParent_method.invoke(old_uri_item);
        this.parent = oldURI_parent ;

        //location
        Method bcGetLocation_method = oldURI_Items_class.getMethod("bcGetLocation");
        Point oldURI_location = (Point) bcGetLocation_method.invoke(old_uri_item);
        this.location = oldURI_location ;

        //size
        Method bcGetSize_method = oldURI_Items_class.getMethod("bcGetSize");
        Dimension oldURI_size = (Dimension) bcGetSize_method.invoke(old_uri_item);
        this.size = oldURI_size ;

        //border
        Method bcGetBorder_method = oldURI_Items_class.getMethod("bcGetBorder");
        Border oldURI_border = (Border) bcGetBorder_method.invoke(old_uri_item);
        this.border = oldURI_border ;

        //visible
        Method bcGetVisible_method = oldURI_Items_class.getMethod("bcGetVisible");
        // Unboxing the result throws NullPointerException if the old getter returns null.
        boolean oldURI_visible = (Boolean) bcGetVisible_method.invoke(old_uri_item);
        this.bVisible = oldURI_visible ;
    }

    /**
     * This method can be used to convert the data from the old version to the new version.
     * This method is necessary, as subclasses may also have information to convert
     * Always call super.convertOldVersionGeneralProperties of superclasses.
     * Note: not all properties and type of the old version are backward compatible with the new version, so a default value will be assigned to that property
     * @param old_uri_item, An instance of the URI_Item that is class compatible with the old version of the URI_Item version of the old project
     * @param oldURI_Items_class, the class of the old version of the URI_Items
     */
    public abstract void convertOldVersion(Object old_uri_item , Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException ;


    /**
     * For backward compatibility: returns a list of possible attribute names that can occur for a specific attribute
     * @param attributeRootName, the attribute name for which the possible names are asked
     * @return the attribute names that correspond for the given a attributeRootName. If the given attribute name is unknown, null is returned.
     *         currently the implementation takes case does not check for case insensitive tags and uses a shallow check.
     */
    public static String[] bcGetAttributeNames(String attributeRootName)
    {
        String[] attributeNames = null ;

        // A switch on a null String throws NullPointerException, so callers must pass a name.
        switch (attributeRootName)
        {
            case URITYPE_PANELS: attributeNames = new String[] {URITYPE_PANELS , URITYPE_PANELS_CHILD} ;
                break ;
            case URITYPE_PUSHBUTTONS: attributeNames = new String[] {URITYPE_PUSHBUTTONS , URITYPE_PUSHBUTTONS_CHILD} ;
                break ;
            case URITYPE_RADIOBUTTONS: attributeNames = new String[] {URITYPE_RADIOBUTTONS , URITYPE_RADIOBUTTONS_CHILD} ;
                break ;
            case URITYPE_TEXTAREAS: attributeNames = new String[] {URITYPE_TEXTAREAS , URITYPE_TEXTAREAS_CHILD} ;
                break ;
            case URITYPE_TEXTFIELDS: attributeNames = new String[] {URITYPE_TEXTFIELDS , URITYPE_TEXTFIELDS_CHILD} ;
                break ;
            case URITYPE_LABELS: attributeNames = new String[] {URITYPE_LABELS , URITYPE_LABELS_CHILD} ;
                break ;
            case URITYPE_LISTS: attributeNames = new String[] {URITYPE_LISTS , URITYPE_LISTS_CHILD} ;
                break ;
            default:
                // "#text" is the DOM node name of text nodes, such as whitespace between elements.
                // Those return null without output; other unknown names are logged.
                if (!"#text".equals(attributeRootName))
                {
                    System.out.println("in method bcGetAttributeNames of URI_Item_1_1, unknown attribute name " + attributeRootName);
                }
        }
        // For example, "Labels" gives {"Labels", "Label"}; the child tag "Label" gives null,
        // because only group tags are matched.
        return attributeNames ;
    }

    /**
     * Similar to the bcGetAttributeNames method, but is applicable for previous used version of the attribute names and returns the attribute names of the current version of
     * the URI_Items
     * The reverse procedure can be done by reversing the order of the returned attribute names
     * @param attributeRootNamePrevVersion, The attribute root name that currently cannot be found in the current version of the URI_Item
     * @return currently corresponding name of the given attributeRootNamePrevVersion
     *         Note: currently it does not check on attribute messing/inconsistency independent of case. (for instance sometimes last letter is set to upper case)
     */
    public static String[] bcGetCorrespondingAttributeNames(String attributeRootNamePrevVersion)
    {
        String[] correspondingAttributeNames = null ;

        // Maps each current group tag to itself and its child tag, the same pairs
        // bcGetAttributeNames returns. Unlike that method, it logs every unmatched name, "#text"
        // included.
        switch (attributeRootNamePrevVersion)
        {
            case URITYPE_PANELS: correspondingAttributeNames = new String[] {URITYPE_PANELS , URITYPE_PANELS_CHILD} ;
                break ;
            case URITYPE_PUSHBUTTONS: correspondingAttributeNames = new String[] {URITYPE_PUSHBUTTONS , URITYPE_PUSHBUTTONS_CHILD} ;
                break ;
            case URITYPE_RADIOBUTTONS: correspondingAttributeNames = new String[] {URITYPE_RADIOBUTTONS , URITYPE_RADIOBUTTONS_CHILD} ;
                break ;
            case URITYPE_TEXTAREAS: correspondingAttributeNames = new String[] {URITYPE_TEXTAREAS , URITYPE_TEXTAREAS_CHILD} ;
                break ;
            case URITYPE_TEXTFIELDS: correspondingAttributeNames = new String[] {URITYPE_TEXTFIELDS , URITYPE_TEXTFIELDS_CHILD} ;
                break ;
            case URITYPE_LABELS: correspondingAttributeNames = new String[] {URITYPE_LABELS , URITYPE_LABELS_CHILD} ;
                break ;
            case URITYPE_LISTS: correspondingAttributeNames = new String[] {URITYPE_LISTS , URITYPE_LISTS_CHILD} ;
                break ;
            default: System.out.println("unknown attribute name of version 1_0: " + attributeRootNamePrevVersion) ;
        }
        return correspondingAttributeNames ;
    }

}
