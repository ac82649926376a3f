/*
 * Reads a radio button's value expression from the Value child of an XML element, or copies it
 * from another radio button class by reflection. The inherited bcApplyXML runs before the child
 * scan.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JRadioButton;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIRadioButton extends URI_TextItem {

	// Variables

	/** the URI object containing a value expression */
	private String sValueURIExpr = null;

	//XML Tags and values
	private static final String ATTRIBUTE_VALUE = "Value";

	/*****************
	 * Constructor
	 ****************/
	public URIRadioButton(String id) {
		super(id);
		// Takes the font of a fresh JRadioButton, so the item starts with the look and feel's
		// radio button font.
		font = new JRadioButton().getFont();
	}

	/*****************
	 * XML communication methods
	 ****************/

	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// Only Value children are handled; if several appear, the last one read wins.
			if (ATTRIBUTE_VALUE.equals(attribute.getNodeName())) {
				setValueInfo(attribute);
			}
		}
	}

	/********************************************/

	private void setValueInfo(Node valueNode) {
		// Trimmed but not checked for the URI_EXPR marker, so plain text is stored too.
		String sURIExpr = valueNode.getTextContent().trim();
		// string containing expression
		sValueURIExpr = sURIExpr;
	}

	/******************
	 * Backward compatibility
	 *************************/

	public String bcGetValueURIExpression() {
		return sValueURIExpr;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {

		//Get all the super class attributes into the new radio button
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		//Get all the old attributes specific to the URIRadiobutton and set them
		//Get the value of the _valueURI attribute
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		// The value is whatever the source getter returns, null included, and the cast fails if it
		// is not a String.
		String oldURI_valueURIXMLExpr = (String) bcGetValueURIExpr_method.invoke(old_uri_item);
		//Set the attribute
		sValueURIExpr = oldURI_valueURIXMLExpr;
		
	}

}
