/*
 * Describes a legacy checkbox item whose state is held by its superclass. It applies only the
 * superclass XML configuration and, when converting an item of another class version, copies the
 * general properties and the value expression and then clears the border.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_StateItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;

public class URICheckBox extends URI_StateItem
{	
	public URICheckBox ( final String id )
	{
		super ( id );
	}
	
	
	/*This function returns a list of attribute names of the interface item that
	 *are customizable ("Parent" attribute must be inserted as well).
	 */
	@Override
	public String [] getCustomizableAttributes ()
	{
		// "Border" is absent from this list, which matches convertOldVersion setting the border to
		// null.
		return new String [] { "Parent", "Visible", "Enabled", "Location", "Size", "BackgroundColor", "ForegroundColor" };
	}

	
	@Override
	public void bcApplyXMLToComponent ( final Node componentXMLNode )
	{
		super.bcApplyXML ( componentXMLNode ); /*Apply XML configuration related to interfaceItem and end result of PaintTransform ( location, size, background color and border ).*/
	}


	@Override
	public void convertOldVersion ( Object old_uri_item, Class<?> oldURI_Items_class)
	throws NoSuchMethodException, SecurityException, IllegalAccessException,
	IllegalArgumentException, InvocationTargetException
	{
		// The general properties are copied first, so the assignments below replace whatever that
		// step set.
		super.convertOldVersionGeneralProperties ( old_uri_item, oldURI_Items_class );
		
		// Cleared after the general copy, so a border taken from the old item is not kept.
		border = null;
		
		// The old class must expose a public bcGetValueURIExpression returning a String, or the
		// conversion throws before sValueURIExpr is changed.
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod ( "bcGetValueURIExpression" );
		String oldURI_valueURIXMLExpr = (String) bcGetValueURIExpr_method.invoke ( old_uri_item );
		sValueURIExpr = oldURI_valueURIXMLExpr;
	}
}
