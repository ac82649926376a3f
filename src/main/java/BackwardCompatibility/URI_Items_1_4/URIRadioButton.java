/*
 * Represents a legacy radio button with no XML handling beyond the superclass. Its conversion from
 * an older item class reads the value expression reflectively through bcGetValueURIExpression and
 * stores it in the inherited sValueURIExpr, after the general properties have been copied.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_StateItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class URIRadioButton extends URI_StateItem
{
	public URIRadioButton(String id)
	{
		super(id);
	}
	
	public String[] getCustomizableAttributes()
	{
		return( new String[]{"Parent", "Visible", "Enabled", "Location", "Size", "BackgroundColor",
										"ForegroundColor"} );
	}
	
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode) 
	{
		super.bcApplyXML(componentXMLNode);
	}
	
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// The result is only cast to String, so a null returned by the old item is stored as null.
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");		
		String oldURI_valueURIXMLExpr = (String)bcGetValueURIExpr_method.invoke(old_uri_item);

		this.sValueURIExpr = oldURI_valueURIXMLExpr;
	}
}
