/*
 * Parses an item's text and font from XML children and exposes them through the bc getters. Text
 * containing "URI_EXPR" is stored as an expression and the literal text is cleared. A Font element
 * overrides the family, style, size and underline one by one, starting from the current font.
 * Converting an old item copies the base properties and then reads text and font from the old
 * object by reflection, except for content items.
 */
package BackwardCompatibility.URI_Items_1_4.Abstract_Classes;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class URI_TextItem extends URI_Item
{
	// Values
	protected String text = "Text";
	/**
	 * This is the default font used until a Font element is read. Its values are also the
	 * fallbacks for any Font sub-element that is missing.
	 */
	protected Font font = new Font("Dialog", Font.PLAIN, 13);
	/**
	 * If null or empty, the text is just 'text'. Otherwise it's an URI
	 * expression for the text of the item
	 */
	protected String sTextURIExpress = null;
	
	// XML Keys
	protected static final String ATTRIBUTE_TEXT = "Text";
	protected static final String ATTRIBUTE_FONT = "Font";
	protected static final String ATTRIBUTE_FONT_FAMILY = "Family";
	protected static final String ATTRIBUTE_FONT_STYLE = "Style";
	protected static final String ATTRIBUTE_FONT_SIZE = "Size";
	protected static final String ATTRIBUTE_FONT_UNDERLINE = "Underline";
	
	// Constructor
	protected URI_TextItem(String id)
	{
		super(id);
	}
	
	protected void bcApplyXML(Node xmlItemNode)
	{
		super.bcApplyXML(xmlItemNode);
		
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++)
		{
			Node attribute = listOfAttributes.item(i);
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
	
	private void setTextInfo(Node textNode)
	{
		text = textNode.getTextContent().trim();
		// Example: "URI_EXPR(x)" gives text "" and expression "URI_EXPR(x)", while "Hello" gives
		// text "Hello" and expression "". The expression is therefore still null only when no Text
		// element was read.
		if (text.contains("URI_EXPR") == true) 	
		{
			sTextURIExpress = text;
			text = "";
		}
		else
		{
			sTextURIExpress = "";
		}
	}
	
	private void setFontInfo(Node fontNode)
	{
		NodeList fontAttribute = fontNode.getChildNodes();
		String fontFamily = font.getFamily();
		int fontStyle = font.getStyle();
		int fontSize = font.getSize(); 
		// If no Underline element is present, -1 is passed to deriveFont as the UNDERLINE value.
		// This differs from TextAttribute.UNDERLINE_ON, which is 0.
		int fontUnderline = -1;
		for (int j = 0; j < fontAttribute.getLength(); j++)
		{
			Node attribute = fontAttribute.item(j);
			if (ATTRIBUTE_FONT_FAMILY.equals(attribute.getNodeName()))
			{
				fontFamily = attribute.getTextContent().trim();
			}
			else if (ATTRIBUTE_FONT_STYLE.equals(attribute.getNodeName()))
			{
				// Style, Size and Underline must be integers, or Integer.parseInt throws
				// NumberFormatException and the rest of the parsing stops.
				fontStyle = Integer.parseInt(attribute.getTextContent().trim());
			}
			else if (ATTRIBUTE_FONT_SIZE.equals(attribute.getNodeName()))
			{
				fontSize = Integer.parseInt(attribute.getTextContent().trim());
			}
			else if (ATTRIBUTE_FONT_UNDERLINE.equals(attribute.getNodeName()))
			{
				fontUnderline = Integer.parseInt(attribute.getTextContent().trim());
			}
		}
		
		// Create the font
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
		fontAttributes.put(TextAttribute.UNDERLINE, fontUnderline);
		// Example: Family "Serif", Style 1, Size 16 gives a bold 16-point Serif font, because
		// Font.BOLD is 1.
		font = new Font(fontFamily, fontStyle, fontSize).deriveFont(fontAttributes);
	}
	
	// Backward Compatibility Methods
	public String bcGetText()
	{
		return text;
	}
	public Font bcGetFont()
	{
		return font;
	}
	public String bcGetTextURIExpression()
	{
		return sTextURIExpress;
	}
	
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// Content items don't take over text and font
		if (this instanceof URI_ContentItem)
		{
			return;
		}
		
		// The old class must declare a public bcGetText, or a NoSuchMethodException reaches the
		// caller. The same holds for bcGetFont below.
		Method bcGetText_method = oldURI_Items_class.getMethod("bcGetText");
		String oldURI_text = (String) bcGetText_method.invoke(old_uri_item);
		text = oldURI_text;
		
		Method bcGetFont_method = oldURI_Items_class.getMethod("bcGetFont");
		Font oldURI_font = (Font) bcGetFont_method.invoke(old_uri_item);
		font = oldURI_font;
	}
	
}
