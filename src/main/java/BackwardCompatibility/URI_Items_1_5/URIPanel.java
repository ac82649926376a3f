/*
 * Panel item with no fields of its own: parsing and conversion are delegated to the base item, and
 * the foreground color is cleared at construction.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_Item;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Node;

public class URIPanel extends URI_Item
{
	public URIPanel(String id)
	{
		super(id);
		// This overrides any base default after super(id), which matches the missing
		// ForegroundColor entry below.
		foregroundColor = null;
	}
	
	/**
	 * A panel offers a border and a background color, but no Enabled and no foreground color.
	 */
	@Override
	public String[] getCustomizableAttributes()
	{
		return new String[]	{	"Parent", 
							"Visible", 
							"Location", 
							"Size",  
							"Border",
							"BackgroundColor"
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
