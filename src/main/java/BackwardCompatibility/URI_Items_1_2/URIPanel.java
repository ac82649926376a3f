/*
 * Represents a panel with no settings of its own; both XML reading and conversion from another
 * class go only through the inherited general handling.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;

import org.w3c.dom.Node;

public class URIPanel extends URI_Item {

	/*****************
	 * Constructor
	 ****************/
	public URIPanel(String id) {
		super(id);
		// Starts with a plain black line border.
		border = BorderFactory.createLineBorder(Color.BLACK);
	}

	/*****************
	 * XML communication methods
	 ****************/

	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		bcApplyXML(componentXMLNode);

	}

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {

		//Get all the super class attributes into the new panel
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

	}
}
