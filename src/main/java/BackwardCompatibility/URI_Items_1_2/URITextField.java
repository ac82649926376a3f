/*
 * Reads a text field's OK action expression from an XML element, or copies it from another text
 * field class by reflection. After the inherited bcApplyXML, the search goes three levels deep:
 * the Actions child, its OnMousePressed children, and their OnOK children. The trimmed text of the
 * OnOK child becomes the expression, which stays null if no such path exists.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextField extends URI_TextItem{
	
	//Variables
	
	/** string containing the onMousePressed OnOK event expression */
	private String sMousePressedOnOKURIExpr = null;

	//XML Tags and values
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	private static final String ATTRIBUTE_ACTIONS_ONOK = "OnOK";
	
	
	public URITextField(String id){
		super(id);
		// Starts the inherited text as an empty string.
		text = "";
	}

	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// Only Actions children are handled; any other child is ignored here.
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
				setActionsInfo(attribute);
			}
		}
	}
	
	/********************************************/
	
	private void setActionsInfo(Node actionsNode) {
		NodeList actionNodes = actionsNode.getChildNodes();
		// Every OnMousePressed child is searched; with several OnOK entries the last one read
		// wins, and an OnOK outside OnMousePressed is ignored.
		for (int j = 0; j < actionNodes.getLength(); j++) {
			Node actionValueNode = actionNodes.item(j);
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionValueNode.getNodeName())) {
				NodeList actionOnMousePressedNodes = actionValueNode.getChildNodes();
				for (int l = 0; l < actionOnMousePressedNodes.getLength(); l++) {
					Node onMousePressedNode = actionOnMousePressedNodes.item(l);
					if (ATTRIBUTE_ACTIONS_ONOK.equals(onMousePressedNode.getNodeName())) {
						sMousePressedOnOKURIExpr = onMousePressedNode.getTextContent().trim();
					}
				}
			}
		}
	}

	/******************
	 * Backward compatibility
	 *************************/
	
	public String bcGetOnOkURIExpression(){
		return sMousePressedOnOKURIExpr;
	}

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {

		//Get all the super class attributes into the new text field
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		//Get all the old attributes specific to the URITextField and set them
		//Get the value of the _onOkURI attribute
		Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod("bcGetOnOkURIExpression");
		String oldURI_onOkURIXMLExpr = (String) bcGetOnOkURIExpr_method.invoke(old_uri_item);
		//Set the attribute
		sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;
		
	}
	
}
