/*
 * Version 1.0 of the item base: the state shared by every item of a 1.0 file (ID, parent,
 * location, size, border, visibility and text), read from the item's XML element by bcApplyXML and
 * read back by the 1.1 items through the bc getters. The 1.0 items are only read from XML; they
 * are the first version, so convertOldVersionGeneralProperties reads from an item of the same
 * shape through the same getters.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Subclasses supply bcApplyXMLToComponent and convertOldVersion; the general properties below are
 * filled by bcApplyXML or convertOldVersionGeneralProperties.
 */
public abstract class URI_Item
{
    /**
     * Nothing in this class reads the version string.
     */
    public final static String version = "1.0" ;

    protected String id ;
    protected String parent ;
    protected Point location ;
    protected Dimension size ;
    protected Border border ;
    protected boolean bVisible ;
    /**
     * This class never reads the text from XML, so it stays "Text" unless a subclass or a
     * conversion sets it.
     */
    protected String text = "Text" ;

    private final static String ROOTPARENT_NAME = "URI" ;

    protected static final String ATTRIBUTE_ID                  = "ID";
    protected static final String ATTRIBUTE_PARENT              = "Parent";
    protected static final String ATTRIBUTE_VISIBLE             = "Visible";
    protected static final String ATTRIBUTE_LOCATION            = "Location";
    protected static final String ATTRIBUTE_LOCATION_X          = "x" ;
    protected static final String ATTRIBUTE_LOCATION_Y          = "y" ;
    protected static final String ATTRIBUTE_SIZE                = "Size";
    protected static final String ATTRIBUTE_SIZE_WIDTH          = "Width";
    protected static final String ATTRIBUTE_SIZE_HEIGHT         = "Height";
    protected static final String ATTRIBUTE_BORDER              = "Border";
    protected static final String ATTRIBUTE_BORDER_TYPE         = "Type" ;
    protected static final String ATTRIBUTE_BORDER_COLOR        = "Color" ;
    protected static final String ATTRIBUTE_BORDER_TEXT         = "Text" ;

    /**
     * Every item starts visible at (0,0) under the root, 60 by 20, with an empty border;
     * bcApplyXML then overwrites only the elements it finds.
     */
    protected URI_Item(String id)
    {
        this.id        = id;
        this.parent    = ROOTPARENT_NAME ;
        this.bVisible  = true ;
        this.location  = new Point(0,0) ;
        this.size      = new Dimension(60, 20);
        this.border    = BorderFactory.createEmptyBorder() ;
    }

    public abstract void bcApplyXMLToComponent(Node xmlItemNode) ;

    public abstract void convertOldVersion(Object old_uri_item , Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException ;

    /* bcApplyXML: the general properties of the item's element; a missing one keeps its default */
    protected void bcApplyXML(Node xmlItemNode)
    {
        NodeList listOfAttributes = xmlItemNode.getChildNodes();
        for (int i = 0; i < listOfAttributes.getLength(); i++)
        {
            Node attribute = listOfAttributes.item(i) ;
            // Whitespace text nodes between elements are trimmed here too, but their name matches
            // no branch. For nested elements such as Location, this value is the joined text of
            // the children and is not used.
            String value = attribute.getTextContent().trim();
            if (ATTRIBUTE_ID.equals(attribute.getNodeName()))
            {
                id = value;
            }
            else if (ATTRIBUTE_PARENT.equals(attribute.getNodeName()))
            {
                // A blank Parent falls back to the root name, so the item is treated as top level.
                parent = value.isEmpty() ? ROOTPARENT_NAME : value;
            }
            else if (ATTRIBUTE_VISIBLE.equals(attribute.getNodeName()))
            {
                // Blank counts as visible. Otherwise parseBoolean is true only for "true" in any
                // letter case, so "yes" or "1" hide the item.
                bVisible = value.isEmpty() || Boolean.parseBoolean(value);
            }
            else if (ATTRIBUTE_LOCATION.equals(attribute.getNodeName()))
            {
                // The whole Point is replaced, and a missing coordinate reads as 0, so
                // <Location><x>10</x></Location> gives (10,0).
                location = new Point(getChildValue(attribute, ATTRIBUTE_LOCATION_X), getChildValue(attribute, ATTRIBUTE_LOCATION_Y));
            }
            else if (ATTRIBUTE_SIZE.equals(attribute.getNodeName()))
            {
                size = new Dimension(getChildValue(attribute, ATTRIBUTE_SIZE_WIDTH), getChildValue(attribute, ATTRIBUTE_SIZE_HEIGHT));
            }
            else if (ATTRIBUTE_BORDER.equals(attribute.getNodeName()))
            {
                setBorderInfo(attribute);
            }
        }
    }

    /**
     * The first child with the name wins. Text that is not an integer throws NumberFormatException
     * out of bcApplyXML, and the children read before it stay applied.
     */
    private static int getChildValue(Node node, String childName)
    {
        NodeList children = node.getChildNodes();
        for (int j = 0; j < children.getLength(); j++)
        {
            if (childName.equals(children.item(j).getNodeName()))
                return Integer.parseInt(children.item(j).getTextContent().trim());
        }
        return 0;
    }

    /* a border is Empty, Line or Title, drawn in Black, Blue, Red or Green */
    private void setBorderInfo(Node borderNode)
    {
        // These defaults hold for any part absent from the XML, so a Border with only Type Line
        // draws a black line.
        String type = "Empty", title = "";
        Color color = Color.BLACK;
        NodeList borderAttributes = borderNode.getChildNodes();
        for (int j = 0; j < borderAttributes.getLength(); j++)
        {
            Node attribute = borderAttributes.item(j);
            String value = attribute.getTextContent().trim();
            if (ATTRIBUTE_BORDER_TYPE.equals(attribute.getNodeName()))
                type = value;
            else if (ATTRIBUTE_BORDER_COLOR.equals(attribute.getNodeName()))
                color = "Blue".equals(value) ? Color.BLUE : "Red".equals(value) ? Color.RED : "Green".equals(value) ? Color.GREEN : Color.BLACK;
            else if (ATTRIBUTE_BORDER_TEXT.equals(attribute.getNodeName()))
                title = value;
        }
        // The border is built after the loop, so the order of Type, Color and Text inside Border
        // does not matter. An unknown or missing Type gives an empty border, and Text is used only
        // for Title.
        if ("Line".equals(type))
            border = BorderFactory.createLineBorder(color);
        else if ("Title".equals(type))
            border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color), title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11));
        else
            border = BorderFactory.createEmptyBorder();
    }

    /**
     * These getters return the fields themselves, not copies.
     */
    public String bcGetID() {
        return id;
    }

    public String bcGetParent() {
        return parent;
    }

    public Point bcGetLocation() {
        return location;
    }

    public Dimension bcGetSize() {
        return size;
    }

    public Border bcGetBorder() {
        return border;
    }

    public boolean bcGetVisible() {
        return bVisible;
    }

    public String bcGetText() {
        return text;
    }

    /**
     * The text is not copied here; URI_TextItem copies it. A missing getter throws
     * NoSuchMethodException, and the fields assigned before it stay changed.
     */
    protected void convertOldVersionGeneralProperties(Object old_uri_item , Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        this.id = (String) invoke(old_uri_item, oldURI_Items_class, "bcGetID");
        this.parent = (String) invoke(old_uri_item, oldURI_Items_class, "bcGetParent");
        this.location = (Point) invoke(old_uri_item, oldURI_Items_class, "bcGetLocation");
        this.size = (Dimension) invoke(old_uri_item, oldURI_Items_class, "bcGetSize");
        this.border = (Border) invoke(old_uri_item, oldURI_Items_class, "bcGetBorder");
        // invoke returns a boxed Boolean for the primitive getter, and the assignment unboxes it.
        this.bVisible = (Boolean) invoke(old_uri_item, oldURI_Items_class, "bcGetVisible");
    }

    /**
     * getMethod finds only public methods with no arguments, inherited ones included. An exception
     * thrown inside the getter arrives wrapped in InvocationTargetException.
     */
    protected static Object invoke(Object old_uri_item, Class<?> oldURI_Items_class, String methodName) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        Method method = oldURI_Items_class.getMethod(methodName);
        return method.invoke(old_uri_item);
    }
}
