/*
 * Describes a legacy list item that adds horizontal and vertical scrollbar policies to the content
 * fields of its superclass. bcApplyXMLToComponent applies the superclass XML, then maps the text
 * of "Scrollbars/Horizontal" and "Scrollbars/Vertical" to JScrollPane policy constants.
 * convertOldVersion copies the general properties, both policies and the store-data flag from an
 * item of another class version, then resets the content fields to empty fixed content.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_ContentItem;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIList extends URI_ContentItem
{
	/**
	 * Holds a JScrollPane horizontal policy constant, not the XML text.
	 */
	private int horizScrollbarPolicy;
	private int vertScrollbarPolicy;

	private static final String ATTRIBUTE_SCROLLBARS = "Scrollbars";
	private static final String ATTRIBUTE_SCROLLBARS_HORIZONTAL = "Horizontal";
	private static final String ATTRIBUTE_SCROLLBARS_VERTICAL = "Vertical";
	/**
	 * These three strings are the only texts recognised; matching is exact and case-sensitive, so
	 * "as needed" is not accepted.
	 */
	private static final String SCROLLBAR_NEVER = "Never";
	private static final String SCROLLBAR_AS_NEEDED = "As Needed";
	private static final String SCROLLBAR_ALWAYS = "Always";
	
	public URIList ( String uniqueID )
	{
		super ( uniqueID );
		
		this.border = BorderFactory.createLineBorder ( Color.BLACK );
		// Both scrollbars start as never shown, and unrecognised XML text keeps these values.
		horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
		vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
	}
	

	/*This function returns a list of attribute names of the interface item that
	 *are customizable ("Parent" attribute must be included as well).
	 */
	@Override
	public String [] getCustomizableAttributes ()
	{
		return new String [] { "Parent", "Visible", "Enabled", "Location", "Size", "Border", "BackgroundColor", "ForegroundColor" };
	}


	@Override
	public void bcApplyXMLToComponent ( final Node componentXMLNode )
	{
		super.bcApplyXML ( componentXMLNode ); /*Apply XML configuration related to interfaceItem and end result of PaintTransform ( location, size, background color and border ).*/
								
		// Only direct children named "Scrollbars" are handled; each one found is processed in
		// order.
		NodeList listOfAttributes = componentXMLNode.getChildNodes ();
		for ( int i = 0; i < listOfAttributes.getLength (); i++ )
		{
			Node attribute = listOfAttributes.item ( i );
			
			if ( URIList.ATTRIBUTE_SCROLLBARS.equals ( attribute.getNodeName () ) )
			{
				setScrollbarsInfo ( attribute );
			}
		}
	}
	
	
	private void setScrollbarsInfo ( Node scrollbarsNode )
	{
		// A "Scrollbars" element may name only one direction; the other keeps its current policy.
		NodeList scrollbarNodes = scrollbarsNode.getChildNodes ();
		for ( int j = 0; j < scrollbarNodes.getLength (); j++ )
		{
			Node scrollbarNode = scrollbarNodes.item ( j );
			
			if ( URIList.ATTRIBUTE_SCROLLBARS_HORIZONTAL.equals ( scrollbarNode.getNodeName () ) )
			{
				// Trimming lets text with surrounding whitespace, such as " Always ", still match
				// exactly.
				setNewHorizontalScrollBarPolicy ( scrollbarNode.getTextContent ().trim () );
			}
			else
				if ( URIList.ATTRIBUTE_SCROLLBARS_VERTICAL.equals ( scrollbarNode.getNodeName () ) )
				{
					setNewVerticalScrollBarPolicy ( scrollbarNode.getTextContent ().trim () );
				}
		}
	}
	

	/**
	 * Example: "As Needed" gives VERTICAL_SCROLLBAR_AS_NEEDED, while an unknown text such as
	 * "Auto" matches none of the branches and leaves vertScrollbarPolicy unchanged.
	 */
	private void setNewVerticalScrollBarPolicy ( String verticalScrollBarPolicy )
	{
		if ( verticalScrollBarPolicy.equals ( URIList.SCROLLBAR_NEVER ) )
		{
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
		}
		else
			if ( verticalScrollBarPolicy.equals ( URIList.SCROLLBAR_AS_NEEDED ) )
			{
				vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
			}
			else
				if ( verticalScrollBarPolicy.equals ( URIList.SCROLLBAR_ALWAYS ) )
				{
					vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
				}
	}

	
	/**
	 * Same mapping as the vertical case, but to the HORIZONTAL_SCROLLBAR constants, whose values
	 * differ from the vertical ones.
	 */
	private void setNewHorizontalScrollBarPolicy ( String horizontalScrollBarPolicy )
	{
		if ( horizontalScrollBarPolicy.equals ( URIList.SCROLLBAR_NEVER ) )
		{
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
		}
		else
			if ( horizontalScrollBarPolicy.equals ( URIList.SCROLLBAR_AS_NEEDED ) )
			{
				horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
			}
			else
				if ( horizontalScrollBarPolicy.equals ( URIList.SCROLLBAR_ALWAYS ) )
				{
					horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
				}
	}

	
	/**
	 * Returns the JScrollPane constant, not the XML text.
	 */
	public int bcGetHorizScrollbarPolicy () { return horizScrollbarPolicy; }
	
	
	public int bcGetVertScrollbarPolicy () { return vertScrollbarPolicy; }


	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class)
	throws NoSuchMethodException, SecurityException, IllegalAccessException,
	IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties ( old_uri_item, oldURI_Items_class );
		
		Method bcGetHorizScrollbarPolicy_method = oldURI_Items_class.getMethod ( "bcGetHorizScrollbarPolicy" );
		// The policy integers are copied as they are, with no check that they are valid
		// JScrollPane constants; a null result would make the unboxing throw NullPointerException.
		int oldURI_horizScrollbarPolicy = (int) bcGetHorizScrollbarPolicy_method.invoke ( old_uri_item );
		this.horizScrollbarPolicy = oldURI_horizScrollbarPolicy;
		
		Method bcGetVertScrollbarPolicy_method = oldURI_Items_class.getMethod ( "bcGetVertScrollbarPolicy" );
		int oldURI_vertScrollbarPolicy = (int) bcGetVertScrollbarPolicy_method.invoke ( old_uri_item );
		this.vertScrollbarPolicy = oldURI_vertScrollbarPolicy;
		
		// Unlike URICombobox, the old store-data flag is kept.
		Method bcGetStoreData_method = oldURI_Items_class.getMethod ( "bcGetStoreData" );
		boolean oldURI_bStoreData = (boolean) bcGetStoreData_method.invoke ( old_uri_item );
		this.bStoreData = oldURI_bStoreData;
		
		// These content fields are not read from the old item; they are set to empty expressions,
		// an empty model and the "Fixed" content type.
		this.sVariableContentURIExpr = "";
		this.sSelectedItemURIExpr = "";
		this.sSelectedIndexURIExpr = "";
		this.model = new DefaultComboBoxModel<String> ();
		this.contentType = "Fixed";
	}
}
