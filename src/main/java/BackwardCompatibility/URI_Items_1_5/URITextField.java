/*
 * Text-field item that, on top of the URI_TextItem base settings, remembers the trimmed text of
 * the OnOK element nested as Actions, then OnMousePressed, then OnOK. bcApplyXMLToComponent reads
 * it from XML after the base class has parsed the same node. convertOldVersion copies it from
 * another item object by calling its bcGetOnOkURIExpression through reflection.
 * bcGetOnOkURIExpression returns it, null until either method has run.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextField extends URI_TextItem {


	/**
	 * Null until set. An OnOK element with empty text stores the empty string, not null.
	 */
	private String sMousePressedOnOKURIExpr;

	private static final String ATTRIBUTE_ACTIONS				 		 = "Actions";
		private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED			 = "OnMousePressed";
			private static final String ATTRIBUTE_ACTIONS_ONOK						 = "OnOK";
			private static final String ATTRIBUTE_ACTIONS_ONCANCEL					 = "OnCancel";
	
	public URITextField(String id) {
		super(id);
		
		// Resets the inherited text field to null once the base constructor has finished.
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
		// The base class parses the node before this loop, which only picks out Actions children.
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
				// Only OnOK children are kept. When several appear, across one or several
				// OnMousePressed or Actions elements, the last in document order wins.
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

		// The lookup is by name, so the old class needs a public no-argument method of this name.
		// A non-String result would fail the cast with ClassCastException.
		Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod("bcGetOnOkURIExpression");
		String oldURI_onOkURIXMLExpr = (String) bcGetOnOkURIExpr_method.invoke(old_uri_item);
		this.sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;
	}
	
}
