/*
 * Holds a list item's scrollbar policies and a store-data flag, alongside the shared state from
 * URI_Item. bcApplyXMLToComponent applies the shared properties first, then scans direct children
 * for a Scrollbars element, whose Horizontal and Vertical children hold policy words, and a
 * StoreData element holding a boolean. Policy words are mapped to the matching JScrollPane
 * constants. convertOldVersion instead copies the three values from same-named getters on another
 * class by reflection.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIList extends URI_Item
{
	// Scrollbar policies
	private int horizScrollbarPolicy;
	/**
	 * Both policies stay 0 unless a recognized policy word is read or a value is converted in.
	 */
	private int vertScrollbarPolicy;
	
	// Does the UI store data
	private boolean bStoreData;
	
	/**
	 * XML element names, compared exactly and case-sensitively against node names.
	 */
	private static final String ATTRIBUTE_SCROLLBARS 				= "Scrollbars";
	private static final String ATTRIBUTE_SCROLLBARS_HORIZONTAL 	= "Horizontal";
	private static final String ATTRIBUTE_SCROLLBARS_VERTICAL 		= "Vertical";
	private static final String ATTRIBUTE_STORE_DATA 				= "StoreData";
	
	/**
	 * Policy words must match exactly, including case and the space in "As Needed".
	 */
	private static final String SCROLLBAR_NEVER				= "Never";	
	private static final String SCROLLBAR_AS_NEEDED			= "As Needed";
	private static final String SCROLLBAR_ALWAYS			= "Always";

	public URIList(String uniqueID)
	{
		// The black line border and empty text are constructor defaults, set before any XML is
		// applied.
		super(uniqueID);
		
		// Default properties specific to URIList
		border = BorderFactory.createLineBorder(Color.BLACK); 
		text = "";
	}
	
	/**
	 * Shared properties go first here, so these list-specific values are set after them.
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
			// 1) Scrollbars
			if (ATTRIBUTE_SCROLLBARS.equals(attribute.getNodeName()))
			{
				// Several Scrollbars children are each processed in order, so later policies
				// overwrite earlier ones.
				setScrollbarsInfo(attribute);
			}
			
			// 2) The Store Data.
			else if (ATTRIBUTE_STORE_DATA.equals(attribute.getNodeName()))
			{
				setStoreDataInfo(attribute);
			}
		}
		
	}
	
	////////////////////////////////////////////////////
	//      Node retrievers
	////////////////////////////////////////////////////
	private void setScrollbarsInfo(Node scrollbarsNode)
	{ 	
		// Turn the node into a giant list of attributes
		NodeList scrollbarNodes = scrollbarsNode.getChildNodes();
				
		// Only Horizontal and Vertical children count. Other nodes, such as whitespace text nodes,
		// are skipped because their names match neither.
		for (int j=0; j<scrollbarNodes.getLength(); j++)
		{
			// Get the attribute
			Node scrollbarNode = scrollbarNodes.item(j);
			
			// Set the appropriate scrollbar
			if (ATTRIBUTE_SCROLLBARS_HORIZONTAL.equals(scrollbarNode.getNodeName()))
			{
				// The text is trimmed first, so " Never " maps the same as "Never".
				setNewHorizontalScrollBarPolicy(scrollbarNode.getTextContent().trim());
			}
			else if (ATTRIBUTE_SCROLLBARS_VERTICAL.equals(scrollbarNode.getNodeName()))
			{
				setNewVerticalScrollBarPolicy(scrollbarNode.getTextContent().trim());
			}
		}
	}
	
	private void setStoreDataInfo(Node storeDataNode)
	{
		// Only "true" in any letter case gives true. Any other text, including an empty string,
		// gives false.
		bStoreData = Boolean.parseBoolean(storeDataNode.getTextContent().trim());
	}

	/**
	 * An unrecognized word leaves the current value unchanged. For example, "Always" sets
	 * VERTICAL_SCROLLBAR_ALWAYS, while "as needed" matches none of the three words and keeps the
	 * old policy.
	 */
	private void setNewVerticalScrollBarPolicy(String verticalScrollBarPolicy) 
	{
		if (SCROLLBAR_NEVER.equals(verticalScrollBarPolicy))
		{
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
		}
		else if (SCROLLBAR_AS_NEEDED.equals(verticalScrollBarPolicy))
		{
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
		}
		else if (SCROLLBAR_ALWAYS.equals(verticalScrollBarPolicy))
		{
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
		}
	}

	/**
	 * Same mapping as the vertical case, but to the HORIZONTAL_SCROLLBAR_* constants. Unknown
	 * words keep the current value.
	 */
	private void setNewHorizontalScrollBarPolicy(String horizontalScrollBarPolicy) 
	{
		if (SCROLLBAR_NEVER.equals(horizontalScrollBarPolicy))
		{		
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
		}
		else if (SCROLLBAR_AS_NEEDED.equals(horizontalScrollBarPolicy))
		{
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		}
		else if (SCROLLBAR_ALWAYS.equals(horizontalScrollBarPolicy))
		{
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
		}
	}
	
	
	////////////////////////////////////////////////////
	//      URIList specific get methods
	////////////////////////////////////////////////////	
	public int bcGetHorizScrollbarPolicy()
	{
		return horizScrollbarPolicy;
	}

	public int bcGetVertScrollbarPolicy()
	{
		return vertScrollbarPolicy;
	}
	
	public boolean bcGetStoreData()
	{
		return bStoreData;
	}
	
	
	/**
	 * The old getters' int and boolean results come back from invoke boxed, and the casts unbox
	 * them. Copying happens in the order shared properties, horizontal, vertical, then store data.
	 * A missing getter stops the copy there, with the earlier values already overwritten.
	 */
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException
	{
		// Convert the general properties of the old uri_item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		
		//------------------------------------------------
		//----- Convert our URIList proper Stuff! -----
		//------------------------------------------------		
		//-------------------------------------------- 
		//------- START Horizontal scrollbar policy --
		//--------------------------------------------
		// 1) Get the method bcGetHorizScrollbarPolicy()
		Method bcGetHorizScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetHorizScrollbarPolicy");
		
		// 2) Set the current horizontal scrollbar policy to the old one
		int oldURI_horizScrollbarPolicy = (Integer)bcGetHorizScrollbarPolicy_method.invoke(old_uri_item);
		// The old value is copied as is, without checking that it is a JScrollPane horizontal
		// policy constant.
		horizScrollbarPolicy = oldURI_horizScrollbarPolicy;
		//--------------------------------------------
		//------- END Horizontal scrollbar policy ----
		//--------------------------------------------
		
		
		//--------------------------------------------
		//------- START Vertical scrollbar policy ----
		//--------------------------------------------
		// 1) Get the method bcGetVertScrollbarPolicy()
		Method bcGetVertScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetVertScrollbarPolicy");
		
		// 2) Set the current vertical scrollbar policy to the old one
		int oldURI_vertScrollbarPolicy = (Integer)bcGetVertScrollbarPolicy_method.invoke(old_uri_item);
		vertScrollbarPolicy = oldURI_vertScrollbarPolicy;
		//--------------------------------------------
		//------- END Vertical scrollbar policy ------
		//--------------------------------------------	
		
		
		//--------------------------------------------
		//----------- START Store data ---------------
		//--------------------------------------------
		// 1) Get the method bcGetStoreData()
		Method bcGetStoreData_method = oldURI_Items_class.getMethod("bcGetStoreData");
		
		// 2) Set the current store data flag to the old one
		boolean oldURI_bStoreData = (Boolean)bcGetStoreData_method.invoke(old_uri_item);
		// After this, all three list-specific fields reflect the old item rather than any XML read
		// earlier.
		bStoreData = oldURI_bStoreData;
		//--------------------------------------------
		//----------- END Store data -----------------
		//--------------------------------------------		
	}
}
