/*
 * Combo box item that only delegates XML parsing and old-version conversion to the content-item
 * base of its package.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_ContentItem;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Node;

public class URICombobox extends URI_ContentItem
{
	
	public URICombobox(String id)
	{
		super(id);
	}
	
	/**
	 * Unlike the other items, this list offers no border and no color attributes.
	 */
	@Override
	public String[] getCustomizableAttributes()
	{
		return new String[]	{	"Parent", 
							"Visible", 
							"Enabled", 
							"Location", 
							"Size",  
						};
	}
	
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		super.bcApplyXML(componentXMLNode);
	}
	
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
}
