/*
 * Stores the URI expression a push button runs when pressed, on top of the text item state it
 * inherits. bcApplyXMLToComponent runs the inherited bcApplyXML first and then looks for an
 * Actions child whose OnMousePressed child holds the expression text. convertOldVersion converts
 * the general properties, clears the border, and copies the expression from the old object's
 * bcGetMousePressedURIExpression through reflection.
 */
package BackwardCompatibility.URI_Items_1_1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIPushButton extends URI_TextItem{

	/**
	 * Stays null when the XML has no Actions node with an OnMousePressed child and no conversion
	 * has run.
	 */
	private String sMousePressedURIExpr = null; // the URI expression that will run when the button is pressed

	// the XML attributes
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	
	/**
	 * Constructor
	 * @param uniqueID - the unique ID of the object
	 */
	public URIPushButton(String uniqueID) {
		super(uniqueID);
	}
	
	/**
	 * Apply the XML node to the component
	 * @param componentXMLNode - the XML node
	 */
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		// apply the XML
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// iterate through the attribute nodes
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// save the actions information
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
				setActionsInfo(attribute);
			}
		}
	}
	
	/**
	 * Set the actions information
	 * @param actionsNode - the actions XML node
	 */
	private void setActionsInfo(Node actionsNode) {
		NodeList actionNodes = actionsNode.getChildNodes();
		// iterate through the action nodes
		for (int j = 0; j < actionNodes.getLength(); j++) {
			Node actionNode = actionNodes.item(j);
			// for when the OnMousePressed action node is found
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionNode.getNodeName())) {
				// save the on mouse pressed URI expressions
				sMousePressedURIExpr = actionNode.getTextContent().trim();
			}
		}
	}
	
	/**
	 * Get the mouse pressed URI expression for the button
	 * @return - the mouse pressed URI expression
	 */
	public String bcGetMousePressedURIExpression() {
		return sMousePressedURIExpr;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		//Convert the old properties of Item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// Set after the general conversion so that whatever border value that call leaves is
		// discarded and the converted button has no border.
		border = null;
		
		//Convert the old properties of Pushbutton
		Method bcGetMousePressedURIExpr_method = oldURI_Items_class.getMethod("bcGetMousePressedURIExpression");
		String oldURI_mousePressedURIXMLExpr = (String) bcGetMousePressedURIExpr_method.invoke(old_uri_item);
		
		sMousePressedURIExpr = oldURI_mousePressedURIXMLExpr;
	}
}
