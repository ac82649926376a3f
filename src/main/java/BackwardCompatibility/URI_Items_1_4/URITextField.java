/*
 * Represents a legacy text field whose one extra setting is the expression run on OK. That
 * expression is read from Actions/OnMousePressed/OnOK in the XML or copied reflectively from an
 * older item's bcGetOnOkURIExpression. bcApplyXMLToComponent lets the superclass read the shared
 * properties and then walks the nested action elements, where OnCancel is recognised but dropped.
 * The expression stays null until one of the two paths sets it.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class URITextField extends URI_TextItem
{
	/**
	 * Trimmed text of an OnOK element nested under OnMousePressed; null when none has been read.
	 */
	private String sMousePressedOnOKURIExpr;

	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	private static final String ATTRIBUTE_ACTIONS_ONOK = "OnOK";
	private static final String ATTRIBUTE_ACTIONS_ONCANCEL = "OnCancel";
	
	public URITextField(String id)
	{
		super(id);
		
		// Clears the inherited text after the superclass constructor has run, so the item starts
		// with no text.
		this.text = null;
		
		this.sMousePressedOnOKURIExpr = null;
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
			
			if(ATTRIBUTE_ACTIONS.equals(attribute.getNodeName()))
					setActionsInfo(attribute);
		}
	}
	
	private void setActionsInfo(org.w3c.dom.Node actionsNode)
	{
		org.w3c.dom.NodeList actionNodes = actionsNode.getChildNodes();

		for(int j=0; j<actionNodes.getLength(); j++)
		{
			org.w3c.dom.Node actionValueNode = actionNodes.item(j);
			
			if(ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionValueNode.getNodeName()))
			{
				org.w3c.dom.NodeList actionOnMousePressedNodes = actionValueNode.getChildNodes();
				
				// Only an OnOK nested inside OnMousePressed counts, so an OnOK placed directly
				// under Actions is ignored; a later OnOK overwrites an earlier one.
				for(int l=0; l<actionOnMousePressedNodes.getLength(); l++)
				{
					org.w3c.dom.Node onMousePressedNode = actionOnMousePressedNodes.item(l);
					
					if(ATTRIBUTE_ACTIONS_ONOK.equals(onMousePressedNode.getNodeName()))
					{
						sMousePressedOnOKURIExpr = onMousePressedNode.getTextContent().trim();
					}
					else
					if(ATTRIBUTE_ACTIONS_ONCANCEL.equals(onMousePressedNode.getNodeName()))
					{
						// the cancel action is not kept
					}
				}	
			}
		}		
	}

	public String bcGetOnOkURIExpression()
	{
		return(sMousePressedOnOKURIExpr);
	}
	
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException
	{			
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// If the old class has no public bcGetOnOkURIExpression, NoSuchMethodException is thrown
		// after the general properties were already copied, leaving this field unchanged.
		Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod("bcGetOnOkURIExpression");		
		String oldURI_onOkURIXMLExpr = (String)bcGetOnOkURIExpr_method.invoke(old_uri_item);
		this.sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;
	}
}
