/*
 * Version 1.0 of the text item base: the text and the font (Dialog, plain, of the size the XML
 * gives) of a 1.0 item, read from its Text and Font elements and read back through bcGetText and
 * bcGetFont.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class URI_TextItem extends URI_Item
{
    /**
     * This font is kept when the XML has no Font element or the Font has no Size child.
     */
    protected Font font = new Font("Dialog", Font.PLAIN, 11);

    protected static final String ATTRIBUTE_TEXT       = "Text";
    protected static final String ATTRIBUTE_FONT       = "Font";
    protected static final String ATTRIBUTE_FONT_SIZE  = "Size";

    protected URI_TextItem(String id)
    {
        super(id);
    }

    @Override
    protected void bcApplyXML(Node xmlItemNode)
    {
        // The shared properties are applied first. The children are then scanned again because the
        // base class ignores a direct Text element. The border's Text sits inside Border, so it
        // does not match here.
        super.bcApplyXML(xmlItemNode);
        NodeList listOfAttributes = xmlItemNode.getChildNodes();
        for (int i = 0; i < listOfAttributes.getLength(); i++)
        {
            Node attribute = listOfAttributes.item(i);
            if (ATTRIBUTE_TEXT.equals(attribute.getNodeName()))
            {
                // An empty Text element gives an empty string, not the default "Text".
                text = attribute.getTextContent().trim();
            }
            else if (ATTRIBUTE_FONT.equals(attribute.getNodeName()))
            {
                NodeList fontAttributes = attribute.getChildNodes();
                for (int j = 0; j < fontAttributes.getLength(); j++)
                {
                    // Only Size is read; family and style stay Dialog plain. Non-integer text
                    // throws NumberFormatException.
                    if (ATTRIBUTE_FONT_SIZE.equals(fontAttributes.item(j).getNodeName()))
                        font = new Font("Dialog", Font.PLAIN, Integer.parseInt(fontAttributes.item(j).getTextContent().trim()));
                }
            }
        }
    }

    public Font bcGetFont()
    {
        return font;
    }

    @Override
    protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        // The general properties are copied first. The old class must also expose public bcGetText
        // and bcGetFont, or NoSuchMethodException is thrown after the general fields have already
        // changed.
        super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
        this.text = (String) invoke(old_uri_item, oldURI_Items_class, "bcGetText");
        this.font = (Font) invoke(old_uri_item, oldURI_Items_class, "bcGetFont");
    }
}
