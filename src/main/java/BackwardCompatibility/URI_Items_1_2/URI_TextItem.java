/*
 * Extends the common item state with a text string and a font, read either from the item's XML
 * element or, by reflection, from an older-format item. bcApplyXML first lets the base class apply
 * location, border and the other shared children, then walks the same children again for Text and
 * Font. convertOldVersionGeneralProperties likewise runs the base conversion before copying text
 * and font. Concrete item types still implement both abstract methods.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Has, in addition to a URI_Item, also possibly varying text and font.
 */
public abstract class URI_TextItem extends URI_Item {

	// text of the item
	protected String text;
	
	// font of the item text
	protected Font font;
	
	// constants for attributes and values used in the setup XMLs
	protected static final String ATTRIBUTE_TEXT = "Text";
	protected static final String ATTRIBUTE_FONT = "Font";
	protected static final String ATTRIBUTE_FONT_SIZE = "Size";
	
	/**
	 * Sets default values first. The constructor of the parent (high
	 * level) URI Item class is called first.
	 * 
	 * @param id
	 */
	protected URI_TextItem(String id) {
		super(id);

		// Defaults used when the element has no Text or Font child: the literal "Text" and plain
		// Dialog at 11 points.
		text = "Text";
		font = new Font("Dialog", Font.PLAIN, 11);
	}

	/**
	 * Applies the information of the xml node used to create the URI item. 
	 * This method first calls the method of the parent class. In addition
	 * to graphical information about the location and border, text and font
	 * information is now added.
	 * 
	 * @param xmlItemNode
	 */
	@Override
	protected void bcApplyXML(Node xmlItemNode) {
		// Base children are applied first; the item-level Text child differs from a border's Text,
		// which is nested inside Border and is not reached by this loop.
		super.bcApplyXML(xmlItemNode);
		
		// process all textual and font attributes of the xml node	
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for(int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// Set text information
			if(ATTRIBUTE_TEXT.equals(attribute.getNodeName()))
				setTextInfo(attribute);
			// Set the size of the font
			else if(ATTRIBUTE_FONT.equals(attribute.getNodeName()))
				setFontInfo(attribute);
		}
	}

	
	/**
	 * Sets the text information of an URI item from the trimmed text
	 * content of the node.
	 * 
	 * @param textNode
	 */
	private void setTextInfo(Node textNode) {
		// The text is trimmed, so an empty Text element gives an empty string, not the default.
		String pureText = textNode.getTextContent().trim();
		
		text = pureText;
	}
	
	/**
	 * Sets the font information of the text of the URI item.
	 * 
	 * @param fontNode
	 */
	private void setFontInfo(Node fontNode) {
		NodeList fontAttributes = fontNode.getChildNodes();
		
		// Starting from the current size means a Font element without Size keeps it, e.g. 11 from
		// the constructor.
		int fontSize = font.getSize(); // default size if no "Size" keyword given
		
		for(int j = 0; j < fontAttributes.getLength(); j++) {
			Node attribute = fontAttributes.item(j);
			// Set the size of the font
			if(ATTRIBUTE_FONT_SIZE.equals(attribute.getNodeName()))
				fontSize = Integer.parseInt(attribute.getTextContent().trim());
		}
		
		// The rebuilt font is always plain Dialog, so any other font name or style set earlier is
		// replaced.
		font = new Font("Dialog", Font.PLAIN, fontSize);
	}

	/**
	 * Returns the text of the URI item.
	 * 
	 * @return text of the URI item
	 */
	public String bcGetText() {
		return text;
	}

	/**
	 * Returns the font of the URI item.
	 * 
	 * @return font of the URI item
	 */
	public Font bcGetFont() {
		return font;
	}

	/**
	 * Converts all general information, including text and font, of a URI item
	 * of an older version in such a way that it can be handled by this version.	
	 * 
	 * @param old_uri_item URI item of the old version to be converted
	 * @param oldURI_Items_class class of the old version to be converted
	 */
	@Override
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		// get the graphical elements of the old URI item 
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// read text and font of the old URI item via reflection
		Method bcGetText_method = oldURI_Items_class.getMethod("bcGetText");
		String oldURI_text = (String) bcGetText_method.invoke(old_uri_item);
		text = oldURI_text;
		
		Method bcGetFont_method = oldURI_Items_class.getMethod("bcGetFont");
		Font oldURI_font = (Font) bcGetFont_method.invoke(old_uri_item);
		font = oldURI_font;
	}
	
	/**
	 * Converts all information of a URI item of an older version in such a
	 * way that it can be handled by this version.	
	 * 
	 * @param old_uri_item URI item of the old version to be converted
	 * @param oldURI_Items_class class of the old version to be converted
	 */
	@Override
	public abstract void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException;

}
