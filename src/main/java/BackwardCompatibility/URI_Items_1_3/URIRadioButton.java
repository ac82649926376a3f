/*
 * Builds on URI_TextItem for a radio button and adds one value expression. bcApplyXMLToComponent
 * lets the superclass read the shared options, then stores the trimmed text of a Value child
 * element. bcGetValueURIExpression exposes it, and convertOldVersion copies it by reflection from
 * an item of another class.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.NodeList;

public class URIRadioButton extends URI_TextItem {
	
	// Constructor
	public URIRadioButton(String id) {
		super (id);
	}
	
	// From URIRadioButton
	private String sValueURIExpr = null;
	// XML values
	private static final String ATTRIBUTE_VALUE = "Value";
	
	@Override
	public String[] getCustomizableAttributes() {
		String[] attributesArray = {"Parent", "Visible", "Location", "Size", "BackgroundColor", "ForegroundColor"};
		return(attributesArray);
	}
	
	@Override
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode) {
		// Interpret basic component options
		super.bcApplyXML(componentXMLNode);

		// 2. Get the different attributes of the radio button
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// 2.1 Go through the different data of the radio button
		for (int i=0; i<listOfAttributes.getLength(); i++) {
			// Whitespace text nodes and other elements are skipped; with several Value elements,
			// the last trimmed text wins.
			org.w3c.dom.Node attribute = listOfAttributes.item(i); // Take the radio button data
			
			// 2.1 Check if it refers to "Value".
			if (ATTRIBUTE_VALUE.equals(attribute.getNodeName())) {
				// Take the value in the attribute
				sValueURIExpr = attribute.getTextContent().trim(); // Take the item data
			}
		}
	}
	
	// Returns the value URIXPATHExpression
	public String bcGetValueURIExpression() {
		// Returns null if no Value element was read.
		return(sValueURIExpr);
	}
	
	
	
	/* Utility functions */
	/* Convert URIRadioButton from previous version to the current one*/
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, 
			SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// general
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// URIRadioButton-specific
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		// If the old class has no public method of this name, NoSuchMethodException reaches the
		// caller and the value stays unchanged.
		String oldURI_valueURIXMLExpr = (String) bcGetValueURIExpr_method.invoke(old_uri_item);
		sValueURIExpr = oldURI_valueURIXMLExpr;
	}
	
}
