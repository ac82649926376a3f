/*
 * Keeps the OnOK URI expression found inside a text field's OnMousePressed action, and starts the
 * inherited text as an empty string. bcApplyXMLToComponent runs the inherited bcApplyXML, then
 * setActionsInfo walks three levels: the Actions child, its OnMousePressed children, and their
 * OnOK children. convertOldVersion converts the general properties and copies the expression from
 * the old object's bcGetOnOkURIExpression through reflection.
 */
package BackwardCompatibility.URI_Items_1_1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextField extends URI_TextItem {

	private String sMousePressedOnOKURIExpr = null; // the OnOK URI expression of the OnMousePressed action

	// the XML attributes
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	private static final String ATTRIBUTE_ACTIONS_ONOK = "OnOK";
	
	/**
	 * Constructor
	 * @param id - the unique ID of the object
	 */
	public URITextField(String id) {
		super(id);
		// initialize the text to empty string
		text = "";
	}
	
	/**
	 * Apply the XML Node to the component
	 * @param componentXMLNode - the XML node to apply
	 */
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		// apply the XML
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// iterate through the attribute nodes
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// save the action information
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
				setActionsInfo(attribute);
			}
		}
	}
	
	/**
	 * Set the action attributes
	 * @param actionsNode - the actions XML node
	 */
	private void setActionsInfo(Node actionsNode) {
		NodeList actionNodes = actionsNode.getChildNodes();
		// iterate through the action nodes
		for (int j = 0; j < actionNodes.getLength(); j++) {
			Node actionValueNode = actionNodes.item(j);
			// when the OnMousePressed node is found
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionValueNode.getNodeName())) {
				// extract the OnOK node from the OnMousePressed node
				NodeList actionOnMousePressedNodes = actionValueNode.getChildNodes();
				for (int l = 0; l < actionOnMousePressedNodes.getLength(); l++) {
					Node onMousePressedNode = actionOnMousePressedNodes.item(l);
					// when the OnOK node is found save its URI expression
					if (ATTRIBUTE_ACTIONS_ONOK.equals(onMousePressedNode.getNodeName())) {
						// With several OnOK nodes, across one or more OnMousePressed nodes, the
						// last one in document order wins; with none, the field stays null.
						sMousePressedOnOKURIExpr = onMousePressedNode.getTextContent().trim();
					}
				}
			}
		}
	}
	
	/**
	 * Get the on OK URI expression
	 * @return - the on OK URI expression
	 */
	public String bcGetOnOkURIExpression() {
		return sMousePressedOnOKURIExpr;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		//Convert the old properties of Item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		//Convert the old properties of Text Field
		Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod("bcGetOnOkURIExpression");
		String oldURI_onOkURIXMLExpr = (String) bcGetOnOkURIExpr_method.invoke(old_uri_item);
		
		// Stored exactly as returned, with no trimming, unlike the value read on the XML path.
		sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;	
	}
}
