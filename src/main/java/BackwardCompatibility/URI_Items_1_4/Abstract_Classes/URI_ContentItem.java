/*
 * Reads the content settings of a list-like item from XML and exposes them through the bc getters.
 * It first runs the text item's own parsing and then handles four child elements: StoreData,
 * Content, SelectedItem and SelectedIndex. Content text containing "URI_EXPR" marks the item as
 * variable. Any other Content text is taken as a bracketed, comma-separated list and loaded into
 * the combo box model as fixed values. Converting an old item only copies the general properties
 * through the parent chain.
 */
package BackwardCompatibility.URI_Items_1_4.Abstract_Classes;

import java.lang.reflect.InvocationTargetException;

import javax.swing.DefaultComboBoxModel;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class URI_ContentItem extends URI_TextItem
{
	protected String contentType;
	protected boolean bStoreData = false;
	protected DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
	
	protected String sVariableContentURIExpr;
	protected String sSelectedItemURIExpr;
	protected String sSelectedIndexURIExpr;
	
	public static final String CONTENT_FIXED = "Fixed";
	public static final String CONTENT_VARIABLE = "Variable";
	
	private static final String ATTRIBUTE_STORE_DATA = "StoreData";
	private static final String ATTRIBUTE_CONTENT = "Content";
	private static final String ATTRIBUTE_SELECTEDITEM = "SelectedItem";
	private static final String ATTRIBUTE_SELECTEDINDEX = "SelectedIndex";
	
	// Constructor
	public URI_ContentItem(String id)
	{
		super(id);
		contentType = CONTENT_FIXED;
		sVariableContentURIExpr = null;
		sSelectedItemURIExpr = null;
		sSelectedIndexURIExpr = null;
	}
	
	/**
	 * The parent's parsing runs first, and then only the direct children are scanned. Unknown
	 * element names are ignored, and if an element appears twice the later one wins.
	 */
	protected void bcApplyXML(Node xmlItemNode)
	{
		super.bcApplyXML(xmlItemNode);
		
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++)
		{
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_STORE_DATA.equals(attribute.getNodeName()))
			{
				setStoreDataInfo(attribute);
			}
			else if (ATTRIBUTE_CONTENT.equals(attribute.getNodeName()))
			{
				setContentInfo(attribute);
			}
			else if (ATTRIBUTE_SELECTEDITEM.equals(attribute.getNodeName()))
			{
				setSelectedItemInfo(attribute);
			}
			else if (ATTRIBUTE_SELECTEDINDEX.equals(attribute.getNodeName()))
			{
				setSelectedIndexInfo(attribute);
			}
		}
	}
	private void setStoreDataInfo(Node storeDataNode)
	{
		// Boolean.parseBoolean gives true only for "true" in any letter case, so any other text,
		// including empty text, stores false.
		bStoreData = Boolean.parseBoolean(storeDataNode.getTextContent().trim());
	}
	private void setContentInfo(Node contentNode)
	{
		// The trimmed text is kept as the expression in both branches, even when it turns out to
		// be a fixed list.
		sVariableContentURIExpr = contentNode.getTextContent().trim();
		// The model is cleared first so that applying XML again replaces the values instead of
		// appending duplicates.
		model.removeAllElements();
		if (sVariableContentURIExpr.contains("URI_EXPR") == false) 
		{
			contentType = CONTENT_FIXED;
			// remove [ and ] characters
			String valuesString = contentNode.getTextContent().trim();
			// Example: "[a, b ,c]" becomes "a, b ,c", and split plus trim gives a, b and c. "[]"
			// yields one empty element. If either bracket is missing, or "]" comes before "[",
			// substring throws.
			valuesString = valuesString.substring(valuesString.indexOf("[") + 1, valuesString.indexOf("]"));
			String[] fixedValues = valuesString.split("\\,");
			
			for (String fixedValue : fixedValues)
	    	{
				model.addElement(fixedValue.trim());
	    		
	    	}
			
		}
		else
		{
			contentType = CONTENT_VARIABLE;
		}
	}
	private void setSelectedItemInfo(Node selectedItemNode)
	{
		sSelectedItemURIExpr = selectedItemNode.getTextContent().trim();
	}
	private void setSelectedIndexInfo(Node selectedIndexNode)
	{
		sSelectedIndexURIExpr = selectedIndexNode.getTextContent().trim();
	}
	
	// Methods for backward compatibility
	public boolean bcGetStoreData()
	{
		return bStoreData;
	}
	public String bcGetContentType() 
	{
		return contentType;
	}
	public DefaultComboBoxModel<String> bcGetModel()
	{
		return model;
	}
	public String bcGetVariableContentURIExpression()
	{
		return sVariableContentURIExpr;
	}
	public String bcGetSelectedItemURIExpression()
	{
		return sSelectedItemURIExpr;
	}
	public String bcGetSelectedIndexURIExpression()
	{
		return sSelectedIndexURIExpr;
	}
	
	/**
	 * Content items add nothing of their own here.
	 */
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
}
