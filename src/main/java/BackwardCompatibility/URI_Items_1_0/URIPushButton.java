/*
 * Push-button item that stores one string, the OnMousePressed expression found under an Actions
 * element, on top of the shared text-item state from URI_TextItem. The shared XML properties are
 * applied first, then direct children are scanned for Actions, whose children are searched for
 * OnMousePressed. convertOldVersion copies the general properties and then this string, read by
 * reflection from a getter of the same name on another class.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIPushButton extends URI_TextItem
{	
	// URI expression for the OnMousePressed action
	private String sMousePressedURIExpr = null;
		
	// Actions attribute definition
	private static final String ATTRIBUTE_ACTIONS						= "Actions";
	/**
	 * Must be a direct child of the Actions element. An OnMousePressed element placed directly
	 * under the component element is not read.
	 */
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED		= "OnMousePressed";

	public URIPushButton(String uniqueID)
	{
		super(uniqueID);
	}
	
	/**
	 * Because the field starts null and is only set when an Actions/OnMousePressed pair is found,
	 * XML without one leaves it null.
	 */
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		// Apply the general properties
		bcApplyXML(componentXMLNode);
		
		// Now handle the specific properties
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		
		for (int i=0; i<listOfAttributes.getLength(); i++)
		{
			// Get attributes
			Node attribute = listOfAttributes.item(i);
			
			// Set appropriate info depending on the attribute name
			// 1) Actions
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName()))
			{
				// Each Actions child is processed, so with several of them the last OnMousePressed
				// found wins.
				setActionsInfo(attribute);
			}
		}
	}
	
	////////////////////////////////////////////////////
	//      Node retrievers
	////////////////////////////////////////////////////
	private void setActionsInfo(Node actionsNode)
	{ 		
		// Turn the node into a giant list of attributes
		NodeList actionNodes = actionsNode.getChildNodes();
		
		// Children with other names are ignored. The text is trimmed, so an element containing
		// only whitespace stores an empty string, not null.
		for (int j=0; j<actionNodes.getLength(); j++)
		{			
			Node actionNode = actionNodes.item(j);
			
			// If it's an OnMousePressed attribute
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionNode.getNodeName()))
			{
				sMousePressedURIExpr = actionNode.getTextContent().trim();
			}			
		}
	}
	
	////////////////////////////////////////////////////
	//      URIPushButton specific get methods
	////////////////////////////////////////////////////
	
	/** Returns The mouse pressed XML config as a string. This is null if 
	 * the user never chose to specify an URI expression for the OnMousePressed 
	 * event.
	 */
	public String bcGetMousePressedURIExpression()
	{
		return sMousePressedURIExpr;
	}
	
	/**
	 * The old expression is copied after the general properties. A null from the old getter stays
	 * null, which matches the "not specified" meaning of bcGetMousePressedURIExpression.
	 */
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException
	{

		// Convert the general properties of the old uri_item
		// All URI Text Items can make use of such methods!
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		//--------------------------------------------
		//-- Convert our URIPushButton proper Stuff! -----
		//--------------------------------------------		
		//-------------------------------------------- 
		//---------- START String evaluating
		//-------------------------------------------- 
		// 1) Get the method bcGetMousePressedURIExpression()
		Method bcGetMousePressedURIExpr_method = oldURI_Items_class.getMethod("bcGetMousePressedURIExpression");
				
		// 2) Set the current mouse pressed expression to the old one
		String oldURI_mousePressedURIXMLExpr = 
				(String)bcGetMousePressedURIExpr_method.invoke(old_uri_item);
		sMousePressedURIExpr = oldURI_mousePressedURIXMLExpr;
		//--------------------------------------------
		//---------- END String evaluating------------
		//--------------------------------------------
	}
}
