/*
 * Describes a legacy layered pane item with a black line border and no foreground color by
 * default. XML loading is left to the superclass, and conversion copies only the general
 * properties.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_Item;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;

import org.w3c.dom.Node;

public class URILayeredPane extends URI_Item
{	
	public URILayeredPane ( final String id )
	{
		super ( id );
		
		// A one-pixel black line border is the default until the XML or a conversion replaces it.
		this.border = BorderFactory.createLineBorder ( Color.BLACK );
		// Null marks the foreground color as unused; "ForegroundColor" is also missing from the
		// customizable attributes.
		this.foregroundColor = null;
	}

	
	/*This function returns a list of attribute names of the interface item that
	 *are customizable ("Parent" attribute must be inserted as well).
	 */
	@Override
	public String [] getCustomizableAttributes ()
	{
		return new String [] { "Parent", "Visible", "Location", "Size", "Border", "BackgroundColor" };
	}

	
	@Override
	public void bcApplyXMLToComponent ( Node componentXMLNode )
	{
		super.bcApplyXML ( componentXMLNode ); /*Apply XML configuration related to interfaceItem and end result of PaintTransform ( location, size, background color and border ).*/
	}
	
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class)
	throws NoSuchMethodException, SecurityException, IllegalAccessException,
	IllegalArgumentException, InvocationTargetException
	{
		// No property specific to this type is copied, so the border and colors depend on what the
		// general copy sets.
		super.convertOldVersionGeneralProperties ( old_uri_item, oldURI_Items_class );
	}
}
