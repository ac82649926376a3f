/*
 * Text-area item with no fields of its own. Parsing XML and converting from an older item both
 * defer entirely to the URI_TextItem base.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Node;

public class URITextArea extends URI_TextItem {

	public URITextArea(String id) {
		super(id);
	}
	
	@Override
	public String[] getCustomizableAttributes() {
		// Enabled is left out of this list while Border is included, giving seven names that
		// callers may customise for this item.
		return new String[] {"Parent", "Visible", "Location", "Size", "Border", 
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
