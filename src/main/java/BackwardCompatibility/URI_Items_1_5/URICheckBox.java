/*
 * Check box item whose XML parsing and conversion are both delegated to the state-item base of the
 * same package.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_StateItem;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Node;

public class URICheckBox extends URI_StateItem
{
	public static void buildItemSpecificPropertyPanel()
	{
		
	}
	
	public URICheckBox(String id)
	{
		super(id);
	}
	
	/**
	 * These are the attribute names offered for customization. A check box lists both colors but
	 * not a border.
	 */
	@Override
	public String[] getCustomizableAttributes()
	{
		return new String[]	{	"Parent", 
							"Visible", 
							"Enabled", 
							"Location", 
							"Size",  
							"BackgroundColor", 
							"ForegroundColor"
						};
	}
	
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		// All of the XML parsing comes from the inherited chain. No check-box-specific element is
		// read here.
		super.bcApplyXML(componentXMLNode);
	}
	
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
}
