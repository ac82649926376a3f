/*
 * Loads the display text, an optional text expression and the font of an item, either from XML or
 * from an item of an older class, building on URI_Item. bcApplyXML calls the parent first and then
 * picks out Text and Font child nodes, while conversion reads the same three values through
 * reflection. Both paths pass the resulting font through checkFont before storing it.
 */
package BackwardCompatibility.URI_Items_1_5.Abstract_Classes;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class URI_TextItem extends URI_Item{

	/**
	 * Defaults kept when the XML has no Text or Font node.
	 */
	protected String text = "Text";						
	protected Font font = getDefaultFont();						

	/**
	 * Null until a Text node is read; after that it holds either the expression text or an empty
	 * string.
	 */
	private String sTextURIExpress = null;			
	
	protected static final String ATTRIBUTE_TEXT = "Text";
	protected static final String ATTRIBUTE_FONT = "Font";
	protected static final String ATTRIBUTE_FONT_FAMILY = "Family";
	protected static final String ATTRIBUTE_FONT_STYLE = "Style";
	protected static final String ATTRIBUTE_FONT_SIZE = "Size";
	protected static final String ATTRIBUTE_FONT_UNDERLINE = "Underline";
	
	
	protected URI_TextItem(String id) {
		super(id);
	}
	
 	//_________________________________________________
	@Override
	protected void bcApplyXML(Node xmlItemNode) {
		
		super.bcApplyXML(xmlItemNode);
		
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {

			Node attribute = listOfAttributes.item(i);

			if (ATTRIBUTE_TEXT.equals(attribute.getNodeName())) {
				
				setTextInfo(attribute);
				
			} else if (ATTRIBUTE_FONT.equals(attribute.getNodeName())) {
				
				setFontInfo(attribute);								
			}

		}
	}
	
	
	//_________________________________________________	
	private void setTextInfo(Node textNode){
		
		text = textNode.getTextContent().trim();	
				
		//se e' stata salvata la espressione per la scrittura da un altra URI Item,
		//allora estraggo la sola espressione
		if (text.contains("URI_EXPR") == true){
			sTextURIExpress = text;
			text = "";	
		}
		else 
		{
			sTextURIExpress = "";				
		}
		
	}
	
	
	//_________________________________________________	
	private void setFontInfo(Node fontNode){
		
		NodeList fontAttribute = fontNode.getChildNodes();
		// Starting from the current font lets a Font node give only some children, such as Size,
		// and keep the rest; a non-numeric Style, Size or Underline makes Integer.parseInt throw
		// NumberFormatException.
		String fontFamily = font.getFamily();
		int fontStyle = font.getStyle();
		int fontSize = font.getSize();
		// -1 is the TextAttribute.UNDERLINE value meaning no underline, kept when the node has no
		// Underline child.
		int fontUnderline = -1;
		
		for (int j = 0; j < fontAttribute.getLength(); j++) {
			Node attribute = fontAttribute.item(j);		
			if (ATTRIBUTE_FONT_FAMILY.equals(attribute.getNodeName())) {
				fontFamily = attribute.getTextContent().trim();
			} else if (ATTRIBUTE_FONT_STYLE.equals(attribute.getNodeName())) {
				fontStyle = Integer.parseInt(attribute.getTextContent().trim());
			} else if (ATTRIBUTE_FONT_SIZE.equals(attribute.getNodeName())) {
				fontSize = Integer.parseInt(attribute.getTextContent().trim());
			} else if (ATTRIBUTE_FONT_UNDERLINE.equals(attribute.getNodeName())) {
				fontUnderline = Integer.parseInt(attribute.getTextContent().trim());
			}												
		}
		
		Map<TextAttribute, Integer> fontAttributes = new HashMap<>();
		fontAttributes.put(TextAttribute.UNDERLINE, fontUnderline); 
		// Example: Family Serif, Style 1 and Size 12 with Underline 0 give a bold 12-point Serif
		// font with UNDERLINE_ON, since Font.BOLD is 1 and UNDERLINE_ON is 0.
		font = checkFont(new Font(fontFamily, fontStyle, fontSize).deriveFont(fontAttributes));	
		
	}
		
	
	public String bcGetText(){
		return text;
	}
	
	
	public Font bcGetFont(){
		return font;
	}
	
	public String bcGetTextURIExpression(){
		return sTextURIExpress;
	}
	
	
	//_________________________________________________
	@Override
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		Method bcGetText_method = oldURI_Items_class.getMethod("bcGetText");
		String oldURI_text = (String) bcGetText_method.invoke(old_uri_item);
		text = oldURI_text;
		
		Method bcGetTextURIExpr_method = oldURI_Items_class.getMethod("bcGetTextURIExpression");
		String oldURI_textURIXMLExpr = (String) bcGetTextURIExpr_method.invoke(old_uri_item);
		sTextURIExpress = oldURI_textURIXMLExpr;	
		
		Method bcGetFont_method = oldURI_Items_class.getMethod("bcGetFont");
		Font oldURI_font = (Font) bcGetFont_method.invoke(old_uri_item);
		font = checkFont(oldURI_font);
		
	}	
	
	
}
