/*
 * Describes a legacy panel item with a black line border and no foreground color by default. XML
 * loading is left to the superclass, and conversion copies only the general properties.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_Item;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;

import org.w3c.dom.Node;

public class URIPanel extends URI_Item
{	
	public URIPanel ( final String id )
	{
		super ( id );
		
		// The default border is a black line border, and the foreground color is null because it
		// is not customizable here.
		this.border = BorderFactory.createLineBorder ( Color.BLACK );
		this.foregroundColor = null;
	}
	
	
	/*This function returns a list of attribute names of the interface item that
	 *are customizable ("Parent" attribute must be included as well).
	 */
	@Override
	public String [] getCustomizableAttributes ()
	{
		// "Enabled" and "ForegroundColor" are left out, unlike the list item.
		return new String [] { "Parent", "Visible", "Location", "Size", "Border", "BackgroundColor" };
	}

	
	@Override
	public void bcApplyXMLToComponent ( Node componentXMLNode )
	{
		super.bcApplyXML ( componentXMLNode ); //Apply XML configuration related to interfaceItem and end result of PaintTransform (location, size, background color and border).
	}
	

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class)
	throws NoSuchMethodException, SecurityException, IllegalAccessException,
	IllegalArgumentException, InvocationTargetException
	{
		// Nothing specific to panels is copied, so the result depends only on the general
		// conversion.
		super.convertOldVersionGeneralProperties ( old_uri_item, oldURI_Items_class );
	}
}
