/*
 * Builds on URI_TextItem for a push button and adds one OnMousePressed expression.
 * bcApplyXMLToComponent lets the superclass read the shared options, then takes the expression
 * from Actions, then OnMousePressed. bcGetMousePressedURIExpression exposes it, and
 * convertOldVersion copies it by reflection from an item of another class.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.NodeList;

public class URIPushButton extends URI_TextItem {

	public URIPushButton(String uniqueID) {
		super (uniqueID);
	}

	// From URIPushButton
	private String sMousePressedURIExpr = null;
	// XML values
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	
	@Override
	public String[] getCustomizableAttributes() {
		// This list has colours but no Border entry, unlike the label and the list.
		String[] attributesArray = {"Parent", "Visible", "Location", "Size", "BackgroundColor", "ForegroundColor"};
		return(attributesArray);
	}
	
	@Override
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode) {
		// Interpret basic component options
		super.bcApplyXML(componentXMLNode);
		
		// 2. Get the action to interpret.
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// Only Actions children are handled; other elements and whitespace text nodes are skipped.
		for (int i=0; i<listOfAttributes.getLength(); i++) {
			org.w3c.dom.Node attribute = listOfAttributes.item(i); // Take the node's data
				
			// 2.1 Check if it refers to "Actions".
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
				// Recover the actions in the attribute
				setActionsInfo(attribute); // Recover the actions
			}
		}
			
	}
	
	// 2.1 Interpret the actions information.
	private void setActionsInfo(org.w3c.dom.Node actionsNode) {
		// Only OnMousePressed under Actions is read; its text is trimmed, and with several such
		// elements the last one wins.
		NodeList actionNodes = actionsNode.getChildNodes();
		for (int j=0; j<actionNodes.getLength(); j++) {
			org.w3c.dom.Node actionNode = actionNodes.item(j); // Take the node's data
			// Check if it refers to "OnMousePressed".
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionNode.getNodeName())) {
				// Recover the action in the attribute
				sMousePressedURIExpr = actionNode.getTextContent().trim(); // Take the action name
			}
		}
	}
	
	// Returns the OnMousePressed specified for this button
	public String bcGetMousePressedURIExpression() {
		// Null until an OnMousePressed action has been read.
		return(sMousePressedURIExpr);
	}
	
	
	
	/* Utility functions */
	/* Convert URIPushButton from previous version to the current one*/
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, 
			SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// general
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// URIPushButton-specific
		// sMousePressedURIExpr
		Method bcGetMousePressedURIExpr_method = oldURI_Items_class.getMethod("bcGetMousePressedURIExpression");
		// Copied unchanged from the old item's getter of the same name.
		String oldURI_mousePressedURIXMLExpr = (String) bcGetMousePressedURIExpr_method.invoke(old_uri_item);
		sMousePressedURIExpr = oldURI_mousePressedURIXMLExpr;
	}
}
