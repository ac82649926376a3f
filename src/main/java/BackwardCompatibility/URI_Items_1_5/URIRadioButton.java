/*
 * Radio-button item that adds no fields of its own. XML parsing and conversion from an older item
 * both go straight to the URI_StateItem base, and getCustomizableAttributes lists the seven
 * attribute names this item allows.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_StateItem;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Node;

public class URIRadioButton extends URI_StateItem {
	
	public URIRadioButton(String id) {
		super(id);
	}
	
	@Override
	public String[] getCustomizableAttributes() {
		return new String[] {"Parent", "Visible", "Enabled", "Location", "Size", 
								"BackgroundColor", "ForegroundColor"};
	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		super.bcApplyXML(componentXMLNode);
	}

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException,
			SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
	
}
