/*
 * Radio-button item that keeps one string, read from a Value child element or copied from another
 * item's bcGetValueURIExpression by reflection, plus the shared text-item state. Its default font
 * comes from a freshly built JRadioButton.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JRadioButton;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIRadioButton extends URI_TextItem
{	
	/**
	 * Used only in the constructor, to supply a default font.
	 */
	private JRadioButton radioButton;
	
	/**
	 * Stays null when no Value child is present and nothing is converted in.
	 */
	private String sValueURIExpr = null;
		
	private static final String ATTRIBUTE_VALUE		= "Value";
	
	
	public URIRadioButton(String id)
	{
		super(id);
                
                radioButton = new JRadioButton();
                // Takes Swing's default radio-button font, so the item starts with the same font a
                // plain JRadioButton would have.
                font = radioButton.getFont();

	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		// Apply the general properties
		bcApplyXML(componentXMLNode);
		
		// Now handle the specific properties
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		
		// Shared properties are applied before this scan. Only direct children named exactly
		// "Value" are read, and the last one wins.
		for (int i=0; i<listOfAttributes.getLength(); i++)
		{
			// Get attributes
			Node attribute = listOfAttributes.item(i);
			
			// Set appropriate info depending on the attribute name
			// 1) Value
			if (ATTRIBUTE_VALUE.equals(attribute.getNodeName()))
			{
				// Trimmed text is stored without further checks, so whitespace-only content
				// becomes an empty string.
				sValueURIExpr = attribute.getTextContent().trim();
			}
		}
	}
	
	////////////////////////////////////////////////////
	//      URIRadioButton specific get methods
	////////////////////////////////////////////////////
	
	public String bcGetValueURIExpression()
	{
		return sValueURIExpr;
	}
	
	/**
	 * Copies the general properties first, then the value expression. A missing getter on the old
	 * class throws NoSuchMethodException after the general copy has already happened.
	 */
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException
	{
		// Convert the general properties of the old uri_item
		// All URI Text Items can make use of such methods!
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		
		//------------------------------------------------
		//----- Convert our URIRadioButton proper Stuff! -----
		//------------------------------------------------
				
		//-------------------------------------------- 
		//-------------  START Value expression ----------
		//--------------------------------------------
		// 1) Get the method bcGetValueURIExpression()
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		
		// 2) Set the current value expression to the old one
		String oldURI_valueURIXMLExpr = 
				(String)bcGetValueURIExpr_method.invoke(old_uri_item);
		// Overwrites any value read from XML earlier, including with null.
		sValueURIExpr = oldURI_valueURIXMLExpr;
		//--------------------------------------------
		//-------------- END Value expression --------
		//--------------------------------------------
	}
}
