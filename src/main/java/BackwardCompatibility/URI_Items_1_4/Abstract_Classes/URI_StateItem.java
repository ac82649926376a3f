/*
 * Extends the text item with one extra XML child, Value, whose trimmed text is kept as a URI
 * expression and returned by bcGetValueURIExpression. It stays null until a Value element is read.
 * Conversion of old items goes entirely through the parent.
 */
package BackwardCompatibility.URI_Items_1_4.Abstract_Classes;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class URI_StateItem extends URI_TextItem
{
	// Attributes
	protected String sValueURIExpr = null;
	private static final String ATTRIBUTE_VALUE = "Value";
	
	// Constructor
	protected URI_StateItem(String id)
	{
		super(id);
	}
	
	/**
	 * The text and font elements are parsed by the parent first. If more than one Value child
	 * exists, the last one is kept.
	 */
	protected void bcApplyXML(Node xmlItemNode)
	{
		super.bcApplyXML(xmlItemNode);
		
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++)
		{
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_VALUE.equals(attribute.getNodeName()))
			{
				setValueInfo(attribute);
			}
		}
	}
	private void setValueInfo(Node valueNode)
	{
		sValueURIExpr = valueNode.getTextContent().trim();
	}
	
	// Backward Compatibility Methods
	public String bcGetValueURIExpression()
	{
		return sValueURIExpr;
	}
	
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
}
