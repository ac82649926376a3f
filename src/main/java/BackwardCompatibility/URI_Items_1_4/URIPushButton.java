/*
 * Holds the press-action expression of a legacy push button. It is filled either from its XML
 * description or, by reflection, from an object of an older item class. bcApplyXMLToComponent lets
 * the superclass read the shared properties first. It then looks for an Actions element and stores
 * the text of its OnMousePressed child in sMousePressedURIExpr. convertOldVersion copies the same
 * value through the old class's bcGetMousePressedURIExpression, and the value stays null until one
 * of the two runs.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class URIPushButton extends URI_TextItem
{
	/**
	 * Trimmed text of Actions/OnMousePressed; null means no press action has been read.
	 */
	private String sMousePressedURIExpr;

	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	
	public URIPushButton(String uniqueID)
	{
		super(uniqueID);
		
		sMousePressedURIExpr = null;
	}
	
	public String[] getCustomizableAttributes()
	{
		return( new String[]{"Parent", "Visible", "Enabled", "Location", "Size", "BackgroundColor", 
									   "ForegroundColor"} );
	}
	
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode)
	{
		super.bcApplyXML(componentXMLNode);
		
		org.w3c.dom.NodeList listOfAttributes = componentXMLNode.getChildNodes();
		
		for(int i=0; i<listOfAttributes.getLength(); i++)
		{
			org.w3c.dom.Node attribute = listOfAttributes.item(i);
			
			// Only direct children are examined, and every Actions element found is applied, so
			// the last OnMousePressed read wins.
			if(ATTRIBUTE_ACTIONS.equals(attribute.getNodeName()))
					setActionsInfo(attribute);
		}
	}

	private void setActionsInfo(org.w3c.dom.Node actionsNode)
	{
		org.w3c.dom.NodeList actionNodes = actionsNode.getChildNodes();

		for(int j=0; j<actionNodes.getLength(); j++)
		{
			org.w3c.dom.Node actionNode = actionNodes.item(j);
			
			if(ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionNode.getNodeName()))
				this.sMousePressedURIExpr = actionNode.getTextContent().trim();
		}
	}
	
	public String bcGetMousePressedURIExpression()
	{
		return(sMousePressedURIExpr);
	}
	
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException
	{		
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// getMethod finds only a public no-argument method; if the old class lacks it,
		// NoSuchMethodException is thrown after the general properties were already copied,
		// leaving this field unchanged.
		Method bcGetMousePressedURIExpr_method = oldURI_Items_class.getMethod("bcGetMousePressedURIExpression");		
		String oldURI_mousePressedURIXMLExpr = (String)bcGetMousePressedURIExpr_method.invoke(old_uri_item);

		this.sMousePressedURIExpr = oldURI_mousePressedURIXMLExpr;
	}
}
