/*
 * Describes a legacy label item with a fixed-ratio flag, an optional image file name and an
 * optional mouse-pressed URI expression. bcApplyXMLToComponent applies the superclass XML, forces
 * both colors to null, and then reads the "FixedRatio", "Icon" and "Actions" children into the
 * three fields. convertOldVersion fills the same fields instead from an item of another class
 * version through its public getters, after copying the general properties.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_Item;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URILabel extends URI_Item
{	
	/**
	 * Defaults to true; only a "FixedRatio" child can change it.
	 */
	private boolean bFixedRatio = true;
	/**
	 * Null means no image; an empty "Icon" element also leaves it null.
	 */
	private String sImageFileName = null;
	/**
	 * Null until an "Actions" element with an "OnMousePressed" child is read.
	 */
	private String sMousePressedURIExpr = null;

	private static final String ATTRIBUTE_FIXED_RATIO = "FixedRatio";
	private static final String ATTRIBUTE_ICON = "Icon";
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";

	
	public URILabel ( String id )
	{
		super ( id );
		
		// Make transparent by default.
		this.backgroundColor = null;
		// Both colors are null right after construction.
		this.foregroundColor = null;
	}

	
	/*This function returns a list of attribute names of the interface item that
	 *are customizable ("Parent" attribute must be inserted as well).
	 */
	@Override
	public String [] getCustomizableAttributes ()
	{
		return new String [] { "Parent", "Visible", "Enabled", "Location", "Size", "Border" };
	}

	
	@Override
	public void bcApplyXMLToComponent ( Node componentXMLNode )
	{
		super.bcApplyXML ( componentXMLNode ); /*Apply XML configuration related to interfaceItem and end result of PaintTransform ( location, size and border ).*/
		
		//Make transparent by default.
		this.backgroundColor = null;
		// This runs after the superclass has applied the XML, so any colors that step read are
		// discarded and the label stays transparent.
		this.foregroundColor = null;
								
		// Only direct children are checked; other child names are ignored, and a repeated child
		// overrides the earlier one.
		NodeList listOfAttributes = componentXMLNode.getChildNodes ();
		for ( int i = 0; i < listOfAttributes.getLength (); i++ )
		{
			Node attribute = listOfAttributes.item ( i );
			
			if ( URILabel.ATTRIBUTE_FIXED_RATIO.equals ( attribute.getNodeName () ) )
			{
				setFixedRatioInfo ( attribute );
			}
			else
				if ( URILabel.ATTRIBUTE_ICON.equals ( attribute.getNodeName () ) )
				{
					setIconInfo ( attribute );

				}
				else
					if ( URILabel.ATTRIBUTE_ACTIONS.equals ( attribute.getNodeName () ) )
					{
						setActionsInfo ( attribute );
					}
		}
	}

	
	private void setFixedRatioInfo ( Node fixedRatioNode )
	{
		String sFixedRatio = fixedRatioNode.getTextContent ().trim ();
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text, such
		// as "yes" or "1", sets the flag to false.
		bFixedRatio = Boolean.parseBoolean ( sFixedRatio );
	}

	
	private void setIconInfo ( Node iconNode )
	{
		sImageFileName = iconNode.getTextContent ().trim ();
		// Turning an empty name into null means callers only need to test for null to know there
		// is no icon.
		if ( sImageFileName.isEmpty () ) { sImageFileName = null; }
	}

	
	private void setActionsInfo ( Node actionsNode )
	{
		NodeList actionNodes = actionsNode.getChildNodes ();
		for ( int j = 0; j < actionNodes.getLength (); j++ )
		{
			Node actionNode = actionNodes.item ( j );
			
			if ( URILabel.ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals ( actionNode.getNodeName () ) )
			{
				// If several "OnMousePressed" children exist, the last one in document order wins.
				sMousePressedURIExpr = actionNode.getTextContent ().trim ();
			}
		}
	}

	
	public boolean bcGetFixedRatio () { return bFixedRatio; }
	
	
	public String bcGetImageFileName () { return sImageFileName; }
	
	
	public String bcGetMousePressedURIExpression () { return sMousePressedURIExpr; }


	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties ( old_uri_item, oldURI_Items_class );
		
		Method bcGetFixedRatio_method = oldURI_Items_class.getMethod ( "bcGetFixedRatio" );
		// The boxed Boolean returned by invoke is unboxed here; a null result would throw
		// NullPointerException and a non-Boolean result ClassCastException.
		boolean oldURI_fixedRatio = (boolean) bcGetFixedRatio_method.invoke ( old_uri_item );
		this.bFixedRatio = oldURI_fixedRatio;
		
		Method bcGetImageFileName_method = oldURI_Items_class.getMethod ( "bcGetImageFileName" );
		String oldURI_imageFileName = (String) bcGetImageFileName_method.invoke ( old_uri_item );
		// A null image name from the old item is copied as null; it is not checked for emptiness
		// as setIconInfo does.
		this.sImageFileName = oldURI_imageFileName;
		
		Method bcGetMousePressedURIExpr_method = oldURI_Items_class.getMethod ( "bcGetMousePressedURIExpression" );
		String oldURI_mousePressedURIXMLExpr = (String) bcGetMousePressedURIExpr_method.invoke ( old_uri_item );
		this.sMousePressedURIExpr = oldURI_mousePressedURIXMLExpr;
	}
}
