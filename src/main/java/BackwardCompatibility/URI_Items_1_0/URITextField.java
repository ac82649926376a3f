/*
 * Text-field item that keeps one string, the OnOK expression nested as Actions > OnMousePressed >
 * OnOK under the component's XML element, together with the shared text-item state. Its default
 * text is empty. The string can also be copied by reflection from another item's
 * bcGetOnOkURIExpression, after the general properties.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextField extends URI_TextItem
{	
	// OnOK attribute
	private String sMousePressedOnOKURIExpr = null;	
		
	// Actions attribute definition
	private static final String ATTRIBUTE_ACTIONS						= "Actions";
	/**
	 * Only used as the middle level of the path, and its own text is never stored.
	 */
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED		= "OnMousePressed";
	/**
	 * Only read when nested inside OnMousePressed. An OnOK directly under Actions is ignored.
	 */
	private static final String ATTRIBUTE_ACTIONS_ONOK					= "OnOK";

	public URITextField(String id)
	{
		// The empty default text is set after the super constructor, so it replaces whatever text
		// the super constructor set.
		super(id);
		
		// Default text
		text = "";
	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		// Apply the general properties
		bcApplyXML(componentXMLNode);
		
		// Now handle the specific properties
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		
		// Shared properties go first, then each Actions child is searched. With several matches,
		// the last OnOK found wins.
		for (int i=0; i<listOfAttributes.getLength(); i++)
		{
			// Get Action attributes
			Node attribute = listOfAttributes.item(i);
			
			// Set appropriate info depending on the attribute name
			// 1) Actions
			if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName()))
			{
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
		
		// Each OnMousePressed under Actions is searched for OnOK children. Other action names are
		// ignored.
		for (int j=0; j<actionNodes.getLength(); j++)
		{			
			Node actionValueNode = actionNodes.item(j);
			
			// If it's an OnMousePressed attribute
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionValueNode.getNodeName()))
			{
				// Turn the node into a giant list of attributes
				NodeList actionOnMousePressedNodes = actionValueNode.getChildNodes();
				
				for (int l=0; l<actionOnMousePressedNodes.getLength(); l++)
				{			
					// Get the subnode
					Node onMousePressedNode = actionOnMousePressedNodes.item(l);
					
					// If it's an OnOk attribute
					if (ATTRIBUTE_ACTIONS_ONOK.equals(onMousePressedNode.getNodeName()))
					{
						// The text is trimmed, so whitespace-only content stores an empty string
						// rather than null.
						sMousePressedOnOKURIExpr = onMousePressedNode.getTextContent().trim();					
					}
				}
			}			
		}
	}
	

	////////////////////////////////////////////////////
	//      URITextField specific get methods
	////////////////////////////////////////////////////
	public String bcGetOnOkURIExpression()
	{
		// Returns null when the XML held no Actions > OnMousePressed > OnOK path and no value was
		// converted in.
		return sMousePressedOnOKURIExpr;
	}
	
	/**
	 * The general properties are copied first, then the OnOK expression. A missing getter throws
	 * NoSuchMethodException, leaving only the general properties converted.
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
		//-- Convert our URITextField proper Stuff! -----
		//--------------------------------------------		
		//-------------------------------------------- 
		//---------- START String evaluating
		//-------------------------------------------- 
		// 1) Get the method bcGetOnOkURIExpression()
		Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod("bcGetOnOkURIExpression");
				
		// 2) Set the current OnOK expression to the old one
		String oldURI_onOkURIXMLExpr = 
				(String)bcGetOnOkURIExpr_method.invoke(old_uri_item);
		sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;
		//--------------------------------------------
		//---------- END String evaluating------------
		//--------------------------------------------		
	}
}
