/*
 * Text-area item that keeps one string, the Text child's content, but only when that content
 * contains "URI_EXPR". It takes its default font from a new JTextArea. The string can also be
 * copied from another item's bcGetTextURIExpression by reflection, after the general properties.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JTextArea;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextArea extends URI_TextItem
{	
	/**
	 * Built with the field initializers before the constructor body runs, so its font is ready
	 * when the constructor reads it.
	 */
	private JTextArea textArea = new JTextArea();

	/**
	 * Stays null unless a Text child containing "URI_EXPR" is read or a value is converted in.
	 */
	private String sTextAreaURIExpress;
	public URITextArea(String id)
	{
		super(id);
		
                // Gives the item Swing's default text-area font as its starting font.
                font = textArea.getFont(); 
	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		// Apply the general properties
		bcApplyXML(componentXMLNode);
		
		// Now handle the specific properties
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		
		// The shared properties are applied first. Each direct Text child is checked in turn, so
		// the last qualifying one wins.
		for (int i=0; i<listOfAttributes.getLength(); i++)
		{
			// Get attributes
			Node attribute = listOfAttributes.item(i);
			
			// Set appropriate info depending on the attribute name
			// 1) Text
			if ("Text".equals(attribute.getNodeName()))
			{
				// Remove whitespaces from string
				String textContent = attribute.getTextContent().trim();
				
				// Check if it's a URIExpr
				if (textContent.contains("URI_EXPR"))
				{
					// Only expression-bearing text is kept. For example, "Hello" is skipped and
					// leaves the field unchanged, while " URI_EXPR(x) " is stored trimmed as
					// "URI_EXPR(x)".
					sTextAreaURIExpress = textContent;
				}
			}			
		}
	}
	
	////////////////////////////////////////////////////
	//      URITextArea specific get methods
	////////////////////////////////////////////////////
	
	public String bcGetTextURIExpression()
	{
		return sTextAreaURIExpress;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, 
			InvocationTargetException
	{
		// Convert the general properties of the old uri_item
		// All URI Text Items can make use of such methods!
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		
		//--------------------------------------------
		//-- Convert our URITextArea proper Stuff! -----
		//--------------------------------------------		
		//-------------------------------------------- 
		//---------- START String evaluating
		//-------------------------------------------- 
		// 1) Get the method bcGetTextURIExpression()
		Method bcGetTextURIExpr_method = oldURI_Items_class.getMethod("bcGetTextURIExpression");
				
		// 2) Set the current text expression to the old one
		String oldURI_textURIXMLExpr = 
				(String)bcGetTextURIExpr_method.invoke(old_uri_item);
		// Unlike the XML path, no "URI_EXPR" check is made here, so any string or null from the
		// old item is stored.
		sTextAreaURIExpress = oldURI_textURIXMLExpr;
		//--------------------------------------------
		//---------- END String evaluating------------
		//--------------------------------------------		

	}
}
