/*
 * Represents a panel item whose only own state is its border, a black line border set in the
 * constructor. XML is applied solely through the inherited bcApplyXML. convertOldVersion converts
 * the general properties, then reads the old object's text through reflection and uses it as a
 * border title.
 */
package BackwardCompatibility.URI_Items_1_1;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.border.LineBorder;

import org.w3c.dom.Node;

public class URIPanel extends URI_Item {

	/**
	 * Constructor
	 * @param id - the unique ID of the panel
	 */
	public URIPanel(String id) {
		super(id);
		// create the items border
		border = BorderFactory.createLineBorder(Color.BLACK);
	}
	
	/**
	 * Set panel attributes
	 * @param componentXMLNode - the XML node to apply
	 */
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		bcApplyXML(componentXMLNode);
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		//Convert the old properties of Item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		//Convert the old properties of Panel
		Method bcGetText_method = oldURI_Items_class.getMethod("bcGetText");
		String oldURI_text = (String) bcGetText_method.invoke(old_uri_item);
		
		String titleText = oldURI_text;
		
		/* Wrap the existing line border in a titled border */
		if ((border instanceof LineBorder) && (!titleText.isEmpty())) {
			border = BorderFactory.createTitledBorder(border, titleText);
		}
	}
}
