/*
 * Describes a legacy password field built on the text item superclass, which keeps only the URI
 * expression for the OK action of a mouse press. bcApplyXMLToComponent applies the superclass XML
 * and then walks "Actions/OnMousePressed/OnOK" to read that expression, while "OnCancel" is
 * recognised but skipped. convertOldVersion copies the general properties and then the OK
 * expression through the old item's public getter.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIPasswordField extends URI_TextItem
{
	/**
	 * Null until an OnOK element is read or a conversion copies a value.
	 */
	private String sMousePressedOnOKURIExpr;
	
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	private static final String ATTRIBUTE_ACTIONS_ONOK = "OnOK";
	private static final String ATTRIBUTE_ACTIONS_ONCANCEL = "OnCancel";
	
	public URIPasswordField ( final String id )
	{
		super ( id );
		
		// The text inherited from the superclass is cleared here, so a new password field starts
		// with no text.
		text = null;
		sMousePressedOnOKURIExpr = null;
	}
	
	
	/*This function returns a list of attribute names of the interface item that
	 *are customizable ("Parent" attribute must be included as well).
	 */
	@Override
	public String [] getCustomizableAttributes ()
	{
		return new String [] { "Parent", "Visible", "Enabled", "Location", "Size", "BackgroundColor", "ForegroundColor" };
	}


	@Override
	public void bcApplyXMLToComponent ( Node componentXMLNode )
	{
		super.bcApplyXML ( componentXMLNode ); /*Apply XML configuration related to interfaceItem and end result of PaintTransform ( location, size, background color and border ).*/
								
		// Only direct children named "Actions" are handled; other children are left to the
		// superclass.
		NodeList listOfAttributes = componentXMLNode.getChildNodes ();
		for ( int i = 0; i < listOfAttributes.getLength (); i++ )
		{
			Node attribute = listOfAttributes.item ( i );
			
			if ( URIPasswordField.ATTRIBUTE_ACTIONS.equals ( attribute.getNodeName () ) )
			{
				setActionsInfo ( attribute );
			}
		}
	}
	
	
	private void setActionsInfo ( Node actionsNode )
	{
		// Three levels are searched: Actions, then OnMousePressed, then OnOK; an OnOK placed
		// directly under Actions is not found.
		NodeList actionNodes = actionsNode.getChildNodes ();
		for ( int j = 0; j < actionNodes.getLength (); j++ )
		{
			Node actionValueNode = actionNodes.item ( j );
			
			if ( URIPasswordField.ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals ( actionValueNode.getNodeName () ) )
			{
				NodeList actionOnMousePressedNodes = actionValueNode.getChildNodes ();
				for ( int l = 0; l < actionOnMousePressedNodes.getLength (); l++ )
				{
					Node onMousePressedNode = actionOnMousePressedNodes.item ( l );
					
					if ( URIPasswordField.ATTRIBUTE_ACTIONS_ONOK.equals ( onMousePressedNode.getNodeName () ) )
					{
						// If several OnOK elements exist, the last one in document order wins, and
						// its trimmed text may be empty.
						sMousePressedOnOKURIExpr = onMousePressedNode.getTextContent ().trim ();
					}
					else
						if ( URIPasswordField.ATTRIBUTE_ACTIONS_ONCANCEL.equals ( onMousePressedNode.getNodeName () ) )
						{
							// The cancel action is ignored.
						}
				}
			}
		}
	}

	
	public String bcGetOnOkURIExpression () { return sMousePressedOnOKURIExpr; }


	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class)
	throws NoSuchMethodException, SecurityException, IllegalAccessException,
	IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties ( old_uri_item, oldURI_Items_class );
		
		// The old class must expose bcGetOnOkURIExpression; a null result is copied unchanged.
		Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod ( "bcGetOnOkURIExpression" );
		String oldURI_onOkURIXMLExpr = (String) bcGetOnOkURIExpr_method.invoke ( old_uri_item );
		this.sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;
	}
}
