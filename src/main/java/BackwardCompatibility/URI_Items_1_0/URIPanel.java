/*
 * Panel item with no settings of its own: it defaults to a black line border, applies only the
 * shared XML properties through bcApplyXML, and converts another item by copying only the general
 * properties.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;

import org.w3c.dom.Node;

public class URIPanel extends URI_Item
{
	public URIPanel(String id)
	{
		super(id);
		
		//Default border for the panel
		border = BorderFactory.createLineBorder(Color.BLACK);
	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		bcApplyXML(componentXMLNode);
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, 
			InvocationTargetException
	{
		// For this URIPanel, we don't have much to do here.
		// Convert the general properties of the old uri_item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
}
