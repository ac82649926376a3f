/*
 * Builds on URI_TextItem for a password field and adds one expression, the OnOK action.
 * bcApplyXMLToComponent lets the superclass read the shared options, then looks for Actions, then
 * OnMousePressed, then OnOK. bcGetOnOkURIExpression exposes the value, and convertOldVersion
 * copies it by reflection from an item of another class.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.NodeList;

public class URIPasswordField extends URI_TextItem {

	// From this field
	private String sMousePressedOnOKURIExpr = null;
	// XML values
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	private static final String ATTRIBUTE_ACTIONS_ONOK = "OnOK";
	private static final String ATTRIBUTE_ACTIONS_ONCANCEL = "OnCancel";
	
	// Constructor
	public URIPasswordField(String id) {
		super (id);
	}
	
	@Override
	public String[] getCustomizableAttributes() {
		String[] attributesArray = {"Parent", "Visible", "Location", "Size", "BackgroundColor", "ForegroundColor"};
		return(attributesArray);
	}
	
	/*  PUBLIC BC METHODS */
	@Override
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode) {
		// Interpret basic component options
		super.bcApplyXML(componentXMLNode);
		
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// Only Actions children are handled here; any other element, including whitespace text, is
		// skipped.
		for (int i=0; i<listOfAttributes.getLength(); i++) {
			org.w3c.dom.Node attribute = listOfAttributes.item(i); // Take the password field data
			
			// 2.1 Check if the password field data refers to "Actions".
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
				// Take the actions in the attribute
				setActionsInfo(attribute);
			}
		}
	}
	
	// 2.1 Interpret the actions information.
	private void setActionsInfo(org.w3c.dom.Node actionsNode) {
		// The nesting must be exact: Actions, then OnMousePressed, then OnOK. An OnOK placed
		// directly under Actions is never read.
		NodeList actionNodes = actionsNode.getChildNodes();
		for (int j=0; j<actionNodes.getLength(); j++) {
			org.w3c.dom.Node actionValueNode = actionNodes.item(j); // Take the node's data
			// Check if it refers to "OnMousePressed".
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionValueNode.getNodeName())) {
				NodeList actionOnMousePressedNodes = actionValueNode.getChildNodes();
				for (int l=0; l<actionOnMousePressedNodes.getLength(); l++) {
					// Of the OnMousePressed children, only OnOK is kept, trimmed; OnCancel is
					// recognised but discarded, and with several OnOK elements the last wins.
					org.w3c.dom.Node onMousePressedNode = actionOnMousePressedNodes.item(l);
					// Check if it refers to "OnOK".
					if (ATTRIBUTE_ACTIONS_ONOK.equals(onMousePressedNode.getNodeName())) {
						// Take the OnMousePressedOnOKAction (OnOK) in the attribute
						sMousePressedOnOKURIExpr = onMousePressedNode.getTextContent().trim(); // Take the OnMousePressedOnOKAction
						// Check if it refers to "OnCancel".
					} else if (ATTRIBUTE_ACTIONS_ONCANCEL.equals(onMousePressedNode.getNodeName())) {
						// OnCancel is ignored
					}
				}
			}
		}
	}
	
	/**
	 * Returns the trimmed OnOK text, or null if none was found.
	 */
	public String bcGetOnOkURIExpression() {
		return(sMousePressedOnOKURIExpr);
	}
	
	
	/* Utility functions */
	/* Convert URIPasswordField from previous version to the current one*/
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, 
			SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// general
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// URIPasswordField-specific
		Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod("bcGetOnOkURIExpression");
		// Invoked reflectively on the old item; if the method is missing, NoSuchMethodException
		// reaches the caller after the general properties are already copied.
		String oldURI_onOkURIXMLExpr = (String) bcGetOnOkURIExpr_method.invoke(old_uri_item);
		sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;
	}
}
