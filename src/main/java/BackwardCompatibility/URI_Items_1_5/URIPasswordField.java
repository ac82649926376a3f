/*
 * Reads and migrates the settings of a password-field item. Besides what the URI_TextItem base
 * applies, it keeps one string: the trimmed text found under Actions, then OnMousePressed, then
 * OnOK. bcApplyXMLToComponent fills it from an XML node, convertOldVersion fills it instead from
 * another item object through reflection, and bcGetOnOkURIExpression hands it out, returning null
 * until one of the two has set it.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIPasswordField extends URI_TextItem {

	/**
	 * Trimmed text of the last OnOK element met, or null when none was read or copied.
	 */
	private String sMousePressedOnOKURIExpr;

	private static final String ATTRIBUTE_ACTIONS				 		 = "Actions";
		private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED			 = "OnMousePressed";
			private static final String ATTRIBUTE_ACTIONS_ONOK						 = "OnOK";
			private static final String ATTRIBUTE_ACTIONS_ONCANCEL					 = "OnCancel";
	
	public URIPasswordField(String id) {
		super(id);
		
		// Clears the inherited text field after the base constructor has run, so it starts out as
		// null for this item.
		text = null;
		sMousePressedOnOKURIExpr = null;
	}
	
	@Override
	public String[] getCustomizableAttributes() {
		return new String[] {"Parent", "Visible", "Enabled", "Location", "Size", 
								"BackgroundColor", "ForegroundColor"};
	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		// The base class reads its part of the node first. The loop below only looks for Actions
		// children and passes each one to setActionsInfo, so an OnOK inside a later Actions
		// element replaces one from an earlier element.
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
			Node actionValueNode = actionNodes.item(j);
			// OnMousePressed actions
			if(ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionValueNode.getNodeName())) {
				NodeList actionOnMousePressedNodes = actionValueNode.getChildNodes();
				for(int l = 0; l < actionOnMousePressedNodes.getLength(); ++l) {
					Node onMousePressedNode = actionOnMousePressedNodes.item(l);
					if (ATTRIBUTE_ACTIONS_ONOK.equals(onMousePressedNode.getNodeName())) {
						sMousePressedOnOKURIExpr = onMousePressedNode.getTextContent().trim();
					} else if (ATTRIBUTE_ACTIONS_ONCANCEL.equals(onMousePressedNode.getNodeName())) {
						// Do nothing
					}
				}
			}
		}
	}

	public String bcGetOnOkURIExpression() {
		return sMousePressedOnOKURIExpr;
	}

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException,
			SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod("bcGetOnOkURIExpression");
		// The old class must expose a public no-argument bcGetOnOkURIExpression. A missing method
		// throws NoSuchMethodException after the general properties have already been copied.
		String oldURI_onOkURIXMLExpr = (String) bcGetOnOkURIExpr_method.invoke(old_uri_item);
		this.sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;
	}
	
}
