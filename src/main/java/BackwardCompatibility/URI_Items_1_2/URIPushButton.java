/*
 * Reads a push button's mouse-pressed action expression from an XML element, or copies it from
 * another button class by reflection. After the inherited bcApplyXML, the Actions child is
 * searched for an OnMousePressed child, and that child's trimmed text becomes the expression.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIPushButton extends URI_TextItem {

	// Variables

	/** string containing onMousePressed event expression */
	private String sMousePressedURIExpr = null;

	//XML Tags and values
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";


	/*****************
	 * Constructor
	 ****************/
	public URIPushButton(String uniqueID) {
		super(uniqueID);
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
			// This method looks only at Actions; it ignores every other child.
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
				setActionsInfo(attribute);
			}
		}
	}

	/********************************************/

	private void setActionsInfo(Node actionsNode) {
		NodeList actionNodes = actionsNode.getChildNodes();
		for (int j = 0; j < actionNodes.getLength(); j++) {
			Node actionNode = actionNodes.item(j);
			// If several OnMousePressed children exist, the last one wins; other action names are
			// ignored, and with none the expression stays null.
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionNode.getNodeName())) {
				sMousePressedURIExpr = actionNode.getTextContent().trim();
			}
		}
	}

	/******************
	 * Backward compatibility
	 *************************/
	public String bcGetMousePressedURIExpression() {
		return sMousePressedURIExpr;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {

		//Get all the super class attributes into the new push button
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		//Get all the old attributes specific to the URIPushbutton and set them
		//Get the value of the _mousePressedURI attribute
		Method bcGetMousePressedURIExpr_method = oldURI_Items_class.getMethod("bcGetMousePressedURIExpression");
		String oldURI_mousePressedURIXMLExpr = (String) bcGetMousePressedURIExpr_method.invoke(old_uri_item);
		//Set the attribute
		sMousePressedURIExpr = oldURI_mousePressedURIXMLExpr;
		
	}

}
