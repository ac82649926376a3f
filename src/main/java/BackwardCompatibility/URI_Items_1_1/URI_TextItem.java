/*
 * Extends the shared item state with a text string and a font, read from XML Text and Font
 * children or copied from an older item through its getters. bcApplyXML first lets the superclass
 * read the common children, then scans the same direct children again for Text and Font.
 * Subclasses still supply bcApplyXMLToComponent and convertOldVersion.
 */
package BackwardCompatibility.URI_Items_1_1;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Superclass for all URI_Items that represent a GUI component with additional textual properties.
 *
 */
public abstract class URI_TextItem extends URI_Item
{
    //First store default values, assign non-null values for backward compatibility
    protected String text = "Text" ;
    /**
     * The defaults "Text" and Dialog plain 11 remain when the XML has no Text or Font element.
     */
    protected Font font = new Font("Dialog", Font.PLAIN, 11);


    //The following strings represent the names of attributes in the XML file
    //Root attributes (expected to be present in the XML document)
    protected static final String ATTRIBUTE_TEXT                = "Text";
    protected static final String ATTRIBUTE_FONT                = "Font";
    protected static final String ATTRIBUTE_FONT_SIZE           = "Size";

    protected URI_TextItem(String id)
    {
        super(id);
    }

    @Override
    protected void bcApplyXML(Node xmlItemNode) {
        // The superclass pass runs first and ignores item-level Text and Font, so the two scans
        // handle disjoint tags. The Text and Font inside Border are nested one level deeper and
        // are not seen by either scan.
        super.bcApplyXML(xmlItemNode); //handles main attributes

        NodeList listOfAttributes = xmlItemNode.getChildNodes();

        for (int i =0; i<listOfAttributes.getLength() ; i++){

            Node attribute = listOfAttributes.item(i) ;
            //Now fill in all attributes
            if (ATTRIBUTE_TEXT.equals(attribute.getNodeName()))
            {
                setTextInfo(attribute);
            }
            else if (ATTRIBUTE_FONT.equals(attribute.getNodeName()))
            {
                setFontInfo(attribute);
            }
        }
    }

    /**
     * Read out the text information given in the XML node and stores this internally.
     * @param textNode, the xml node representing the text information
     */
    private void setTextInfo(Node textNode)
    {
        String text = textNode.getTextContent().trim();
        this.text = text;
    }

    /**
     * Read out the size information given in the XML node and stores this internally.
     * Note: this method is partially hard-coded for backward compatibility, this includes:
     *   the way the default font is set. Currently only the size is used for backward compatibility
     * @param fontNode, the xml node representing the font information
     */
    private void setFontInfo(Node fontNode)
    {
        NodeList fontAttributes = fontNode.getChildNodes();
        // Seeded with the current size, so a Font element without a Size child keeps the existing
        // size, 11 by default. For example, <Font><Size>14</Size></Font> gives Dialog plain 14.
        int fontSize = font.getSize() ;  //for backward compatibility, current font size is set as default
        //Fill in the attributes of the size
        for (int j =0; j<fontAttributes.getLength() ; j++)
        {

            Node attribute = fontAttributes.item(j);

            if (ATTRIBUTE_FONT_SIZE.equals(attribute.getNodeName()))
            {
                fontSize = Integer.parseInt(attribute.getTextContent().trim()) ;
            }
        }
        // The font is rebuilt in every case, so family and style are always reset to Dialog plain,
        // even when the size is unchanged.
        font = new Font("Dialog", Font.PLAIN , fontSize) ; //for backward compatibility, the font style is assumed.
    }

    //GETTERS

    /**
     * Text method
     * @return text id of this URI item, or null of not applicable
     */
    public String bcGetText()
    {
         return text ;
    }

    /**
     * Font method
     * @return font id of this URI item, or null of not applicable
     */
    public Font bcGetFont()
    {
         return font ;
    }

    /**
     * The general fields are converted first, then bcGetText and bcGetFont are looked up on the
     * old class; if either is absent, NoSuchMethodException is thrown after the general fields are
     * already set.
     */
    @Override
    protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        //First call super for converting the general values
        super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

        //set the text
        Method bcGetText_method = oldURI_Items_class.getMethod("bcGetText");
        String oldURI_text = (String) bcGetText_method.invoke(old_uri_item);
        this.text = oldURI_text ;

        //set the font
        Method bcGetFont_method = oldURI_Items_class.getMethod("bcGetFont");
        Font oldURI_font = (Font) bcGetFont_method.invoke(old_uri_item);
        this.font = oldURI_font ; //note this is assuming that the font style remains

    }

    /**
     * Redeclared abstract, so each concrete text item must still implement its own conversion.
     */
    @Override
    public abstract void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException;

}
