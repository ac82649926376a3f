/*
 * Reads and migrates a push-button item. Beyond the URI_TextItem base settings it holds one
 * string, the trimmed text of an Actions/OnMousePressed element. The string is filled either from
 * XML by bcApplyXMLToComponent or from another item object through reflection by
 * convertOldVersion. bcGetMousePressedURIExpression reads it back and gives null until one of
 * these has set it.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIPushButton extends URI_TextItem {

	private String sMousePressedURIExpr = null;
	
	private static final String ATTRIBUTE_ACTIONS				 		 = "Actions";
		private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED			 = "OnMousePressed";
	
	public URIPushButton(String uniqueID){
		super(uniqueID);
	}

	@Override
	public String[] getCustomizableAttributes() {
		return new String[] {"Parent", "Visible", "Enabled", "Location", "Size", 
								"BackgroundColor", "ForegroundColor"};
	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		super.bcApplyXML(componentXMLNode);
		
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for(int i = 0; i < listOfAttributes.getLength(); ++i) {
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
				this.setActionsInfo(attribute);
			}
		}
	}
	
	private void setActionsInfo(Node actionsNode) {
		NodeList actionNodes = actionsNode.getChildNodes();
		for(int j = 0; j < actionNodes.getLength(); ++j) {
			Node actionNode = actionNodes.item(j);
			// OnMousePressed message action
			if(ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionNode.getNodeName())) {
				// getTextContent joins all text inside the element, including nested elements,
				// before trimming. When several OnMousePressed elements appear, the last one in
				// document order wins.
				sMousePressedURIExpr = actionNode.getTextContent().trim();
			}
		}
	}

	public String bcGetMousePressedURIExpression() {
		return sMousePressedURIExpr;
	}

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException,
			SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		// The old class must expose a public no-argument bcGetMousePressedURIExpression. Otherwise
		// NoSuchMethodException propagates after the general properties have already been copied,
		// and a non-String result fails the cast.
		Method bcGetMousePressedURIExpr_method = oldURI_Items_class.getMethod("bcGetMousePressedURIExpression");
		String oldURI_mousePressedURIXMLExpr = (String) bcGetMousePressedURIExpr_method.invoke(old_uri_item);
		this.sMousePressedURIExpr = oldURI_mousePressedURIXMLExpr;
	}

	
}
