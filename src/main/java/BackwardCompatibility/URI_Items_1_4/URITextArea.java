/*
 * Represents a legacy text area that takes its XML state entirely from the superclass. When
 * converted from an older item class, it copies the text expression read through
 * bcGetTextURIExpression into the inherited sTextURIExpress, after the general properties.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class URITextArea extends URI_TextItem
{
	public URITextArea(String id)
	{
		super(id) ;
	}
	
	/**
	 * Unlike the other items in this package, this list omits Enabled.
	 */
	public String[] getCustomizableAttributes() 
	{
		return( new String[]{"Parent", "Visible", "Location", "Size", "Border", 
										 "BackgroundColor", "ForegroundColor"} );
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
		
		// If the old class has no public bcGetTextURIExpression, NoSuchMethodException is thrown
		// after the general properties were already copied.
		Method bcGetTextURIExpr_method = oldURI_Items_class.getMethod("bcGetTextURIExpression");		
		String oldURI_textURIXMLExpr = (String)bcGetTextURIExpr_method.invoke(old_uri_item);
		this.sTextURIExpress = oldURI_textURIXMLExpr;
	}
}
