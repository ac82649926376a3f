/*
 * Holds the text and font of a legacy text-based interface item, fills them in from an XML item
 * node, and can copy them from an item of another class version through reflection. bcApplyXML
 * first lets the superclass apply its general properties, then reads the direct "Text" and "Font"
 * children into the two fields. convertOldVersionGeneralProperties does the same through the old
 * item's public bcGetText and bcGetFont getters. Concrete subclasses supply convertOldVersion and
 * decide how these shared steps are combined.
 */
package BackwardCompatibility.URI_Items_1_3;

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
	/**
	 * Default text, kept when the XML has no "Text" child; a "Text" child replaces it with its
	 * trimmed content.
	 */
	protected String text = "Text";
	/**
	 * Default font of family "Dialog", style 0 (plain) and size 13; setFontInfo starts from these
	 * values, so the Font children it finds override only the parts they name.
	 */
	protected Font font = new Font ( "Dialog", 0, 13 );

	protected static final String ATTRIBUTE_TEXT = "Text";
	protected static final String ATTRIBUTE_FONT = "Font";
	protected static final String ATTRIBUTE_FONT_FAMILY = "Family";
	protected static final String ATTRIBUTE_FONT_STYLE = "Style";
	protected static final String ATTRIBUTE_FONT_SIZE = "Size";
	protected static final String ATTRIBUTE_FONT_UNDERLINE = "Underline";
	
	protected URI_TextItem ( final String id )
	{
		super ( id );
	}
	
	
	@Override
	protected void bcApplyXML ( final Node xmlItemNode )
	{
		super.bcApplyXML ( xmlItemNode ); /*Apply XML configuration related to interfaceItem and end result of PaintTransform ( location, size, background color and border ).*/
								
		// Only direct children are examined, and each matching child is handled in document order,
		// so a later "Text" or "Font" child overrides an earlier one.
		NodeList listOfAttributes = xmlItemNode.getChildNodes ();
		for ( int i = 0; i < listOfAttributes.getLength (); i++ )
		{
			Node attribute = listOfAttributes.item ( i );
			
			if ( ATTRIBUTE_TEXT.equals ( attribute.getNodeName () ) )
			{
				setTextInfo ( attribute );
			}
			else
				if ( ATTRIBUTE_FONT.equals ( attribute.getNodeName () ) )
				{
					setFontInfo ( attribute );
				}
		}
	}

	
	private void setTextInfo ( Node textNode )
	{
		// Trimming drops the indentation and line breaks around the text in the XML; a "Text"
		// element with only whitespace yields an empty string, not null.
		String pureText = textNode.getTextContent ().trim ();
		text = pureText;
	}

	
	private void setFontInfo ( Node fontNode )
	{
		NodeList fontAttribute = fontNode.getChildNodes ();

		// Family, style and size start from the current font, so a "Font" element that contains
		// only "Size" keeps the earlier family and style.
		String fontFamily = font.getFamily ();
		int fontStyle = font.getStyle ();
		int fontSize = font.getSize ();
		// The value -1 is passed unchanged as the underline attribute when no "Underline" child
		// exists; TextAttribute.UNDERLINE_ON is 0.
		int fontUnderline = -1;

		for ( int j = 0; j < fontAttribute.getLength (); j++ )
		{
			Node attribute = fontAttribute.item ( j );

			if ( ATTRIBUTE_FONT_FAMILY.equals ( attribute.getNodeName () ) )
			{
				fontFamily = attribute.getTextContent ().trim ();
			}
			else if ( ATTRIBUTE_FONT_STYLE.equals ( attribute.getNodeName () ) )
			{
				// Style is an AWT style bit mask, for example 1 for bold, 2 for italic and 3 for
				// both; text that is not an integer makes Integer.parseInt throw
				// NumberFormatException, which stops the whole apply step.
				fontStyle = Integer.parseInt ( attribute.getTextContent ().trim () );
			}
			else if ( ATTRIBUTE_FONT_SIZE.equals ( attribute.getNodeName () ) )
			{
				fontSize = Integer.parseInt ( attribute.getTextContent ().trim () );
			}
			else if ( ATTRIBUTE_FONT_UNDERLINE.equals ( attribute.getNodeName () ) )
			{
				fontUnderline = Integer.parseInt ( attribute.getTextContent ().trim () );
			}
		}

		//set the new font attributes
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer> ();
		// The map holds only the underline entry, so deriveFont changes underlining and leaves the
		// family, style and size just set.
		fontAttributes.put ( TextAttribute.UNDERLINE, fontUnderline );
		// Example: Family "Serif", Size 20 and no Style or Underline child give a plain Serif font
		// of size 20 (style 0 from the default) with underline -1.
		font = new Font ( fontFamily, fontStyle, fontSize ).deriveFont ( fontAttributes );
	}

	
	public String bcGetText () { return text; }
	
	
	public Font bcGetFont () { return font; }
	
	
	@Override
	protected void convertOldVersionGeneralProperties(
		Object old_uri_item, Class<?> oldURI_Items_class )
	throws NoSuchMethodException, SecurityException, IllegalAccessException,
	IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties ( old_uri_item, oldURI_Items_class );
		
		// getMethod finds only public methods; if the old class lacks the getter,
		// NoSuchMethodException propagates to the caller and no field of this item is changed by
		// this step.
		Method bcGetText_method = oldURI_Items_class.getMethod ( "bcGetText" );
		// invoke wraps an exception thrown by the old getter in InvocationTargetException; the
		// cast throws ClassCastException if the getter returns something other than a String.
		String oldURI_text = (String) bcGetText_method.invoke ( old_uri_item );
		this.text = oldURI_text;
		
		Method bcGetFont_method = oldURI_Items_class.getMethod ( "bcGetFont" );
		// The old item's Font reference is stored directly, so later changes to text or font in
		// this item go only through these two fields.
		Font oldURI_font = (Font) bcGetFont_method.invoke ( old_uri_item );
		this.font = oldURI_font;
	}
	
	
	/**
	 * Each concrete subclass defines how an old item of its own kind is copied, usually starting
	 * with convertOldVersionGeneralProperties.
	 */
	@Override
	public abstract void convertOldVersion ( Object old_uri_item, Class<?> oldURI_Items_class)
	throws NoSuchMethodException, SecurityException, IllegalAccessException,
	IllegalArgumentException, InvocationTargetException;
}
