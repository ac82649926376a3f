/*
 * Reads the content settings of a list-style item from XML and exposes them through bcGet
 * accessors, on top of the text and font handling inherited from URI_TextItem. bcApplyXML first
 * lets the parent classes read their own children, then scans the same child nodes for StoreData,
 * Content, SelectedItem and SelectedIndex. A Content node decides whether the combo-box model
 * holds a fixed list parsed from the node text or stays empty because only an expression is kept.
 * convertOldVersionGeneralProperties fills the same fields instead by reflectively calling the
 * bcGet methods of an item of an older class.
 */
package BackwardCompatibility.URI_Items_1_5.Abstract_Classes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.DefaultComboBoxModel;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class URI_ContentItem extends URI_TextItem{
	
	
	
	/**
	 * After XML loading this is either CONTENT_FIXED or CONTENT_VARIABLE; conversion copies
	 * whatever string the older item returns.
	 */
	protected String contentType;			
	private boolean bStoreData = false;		
	
	/**
	 * Holds the fixed choices; it is cleared and left empty when the content is variable.
	 */
	protected DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
		
	/**
	 * Raw trimmed Content text, stored for both fixed and variable content, so it is non-null once
	 * a Content node has been read.
	 */
	private String sVariableContentURIExpr;		
	private String sSelectedItemURIExpr;		
	private String sSelectedIndexURIExpr;		
	
	public static final String CONTENT_FIXED = "Fixed";
	public static final String CONTENT_VARIABLE = "Variable";
			
	private static final String ATTRIBUTE_STORE_DATA = "StoreData";
	private static final String ATTRIBUTE_CONTENT = "Content";
	private static final String ATTRIBUTE_SELECTEDITEM = "SelectedItem";
	private static final String ATTRIBUTE_SELECTEDINDEX = "SelectedIndex";
	
	
	
	
	public URI_ContentItem(String id) {
		super(id);
		contentType = CONTENT_FIXED;
		sVariableContentURIExpr = null;	
		sSelectedItemURIExpr = null;	
		sSelectedIndexURIExpr = null;	
	}

	
	
	
	//_________________________________________________
	@Override
	protected void bcApplyXML(Node xmlItemNode) {
		
		super.bcApplyXML(xmlItemNode);
		
		// Children that match none of the four names, including whitespace text nodes, are ignored
		// here; names handled by the parent classes were already read by super.bcApplyXML.
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {

			Node attribute = listOfAttributes.item(i);	

			if (ATTRIBUTE_STORE_DATA.equals(attribute.getNodeName())) {
				setStoreDataInfo(attribute);
			} else if (ATTRIBUTE_CONTENT.equals(attribute.getNodeName())) {
				setContentInfo(attribute);
			} else if (ATTRIBUTE_SELECTEDITEM.equals(attribute.getNodeName())) {
				setSelectedItemInfo(attribute);
			} else if (ATTRIBUTE_SELECTEDINDEX.equals(attribute.getNodeName())) {
				setSelectedIndexInfo(attribute);
			}

		} 		
	

	}
	

	//_________________________________________________
	private void setStoreDataInfo(Node storeDataNode)
	{
		// Boolean.parseBoolean gives true only for "true" in any letter case, and false for any
		// other text.
		bStoreData = Boolean.parseBoolean(storeDataNode.getTextContent().trim());
	}
	
	
	
	
	//_________________________________________________
	private void setContentInfo(Node contentNode) {
		
		sVariableContentURIExpr = contentNode.getTextContent().trim();	
		
		// Clearing first makes a later Content node replace earlier values instead of appending to
		// them.
		model.removeAllElements();
		
		//se non contiene l'espressione variabile, allora non e'  di tipo variable, 
		//e che il valori scritti nell'espressione sono rigidi
		if (sVariableContentURIExpr.contains("URI_EXPR") == false) {
		
			contentType = CONTENT_FIXED;

			// Example: text "[Red, Green ,Blue]" gives the substring "Red, Green ,Blue", which
			// splits on commas into three entries trimmed to Red, Green and Blue. Text outside the
			// brackets is dropped, "[]" yields one empty entry, and if "]" is missing indexOf
			// returns -1 and substring throws StringIndexOutOfBoundsException.
			String valuesString = contentNode.getTextContent().trim();				
			valuesString = valuesString.substring(valuesString.indexOf("[") + 1, valuesString.indexOf("]"));
			String fixedValues[] = valuesString.split("\\,");
			 
			for (String fixedValue : fixedValues) {	
					
				model.addElement(fixedValue.trim());
			}			
			
		//altrimenti, e' di tipo variabile, e i valori non sono rigidi ma dipendono dallo stato della URI
		} else {
			// The model stays empty because of the clear above; only the expression in
			// sVariableContentURIExpr describes the values.
			contentType = CONTENT_VARIABLE;
		}		
		
	}
	
	
	//_________________________________________________
	private void setSelectedItemInfo(Node selectedItemNode)
	{
		sSelectedItemURIExpr = selectedItemNode.getTextContent().trim();
	}
	
	//_________________________________________________
	private void setSelectedIndexInfo(Node selectedIndexNode)
	{
		sSelectedIndexURIExpr = selectedIndexNode.getTextContent().trim();		
	}
	
	
	//_________________________________________________
	public boolean bcGetStoreData()
	{
		return bStoreData;
	}
	
	//_________________________________________________
	public String bcGetContentType()
	{
		return contentType;
	}
	
	//_________________________________________________
	public DefaultComboBoxModel<String> bcGetModel()
	{
		return model;
	}
	
	
	//_________________________________________________
	public String bcGetVariableContentURIExpression()
	{
		return sVariableContentURIExpr;
	}
	
	
	//_________________________________________________
	public String bcGetSelectedItemURIExpression()
	{
		return sSelectedItemURIExpr;
	}
	
	//_________________________________________________
	public String bcGetSelectedIndexURIExpression()
	{
		return sSelectedIndexURIExpr;
	}
	
	
	//_________________________________________________
	@SuppressWarnings("unchecked")
	@Override
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		//chiamo al convert di URI item
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		//chiamo i vari metodi bcGet() dell'oggeto old_uri_item indicato in input con oldURI_Items_class; 
		//copio le proprieta' ricevute in modo da avere le stesse nel mio oggeto 
		Method bcGetStoreData_method = oldURI_Items_class.getMethod("bcGetStoreData");
		// getMethod finds public methods only, so each bcGet accessor must be public on the older
		// class or NoSuchMethodException propagates to the caller; the cast unboxes the returned
		// Boolean.
		boolean oldURI_bStoreData = (boolean) bcGetStoreData_method.invoke(old_uri_item);	
		bStoreData = oldURI_bStoreData;
			
		Method bcGetVariableContentURIExpr_method = oldURI_Items_class.getMethod("bcGetVariableContentURIExpression");
		String oldURI_variableContentURIXMLExpr = (String) bcGetVariableContentURIExpr_method.invoke(old_uri_item);
		sVariableContentURIExpr = oldURI_variableContentURIXMLExpr;
		
		Method bcGetSelectedItemURIExpr_method = oldURI_Items_class.getMethod("bcGetSelectedItemURIExpression");
		String oldURI_selectedItemURIXMLExpr = (String) bcGetSelectedItemURIExpr_method.invoke(old_uri_item);
		sSelectedItemURIExpr = oldURI_selectedItemURIXMLExpr;
		
		Method bcGetSelectedIndexURIExpr_method = oldURI_Items_class.getMethod("bcGetSelectedIndexURIExpression");
		String oldURI_selectedIndexURIXMLExpr = (String) bcGetSelectedIndexURIExpr_method.invoke(old_uri_item);
		sSelectedIndexURIExpr = oldURI_selectedIndexURIXMLExpr;
		
		Method bcGetModel_method = oldURI_Items_class.getMethod("bcGetModel");
		DefaultComboBoxModel<String> oldURI_model = (DefaultComboBoxModel<String>) bcGetModel_method.invoke(old_uri_item);

		// Copying the elements into a fresh model means this item does not share the older item's
		// model object; any reference obtained earlier from bcGetModel still points at the
		// replaced model.
		DefaultComboBoxModel<String> newModel = new DefaultComboBoxModel<String>();
		for (int i = 0; i < oldURI_model.getSize(); i++)
		{
			newModel.addElement(oldURI_model.getElementAt(i));
		}
		model = newModel;
		
		Method bcGetContentType_method = oldURI_Items_class.getMethod("bcGetContentType");
		String oldURI_contentType = (String) bcGetContentType_method.invoke(old_uri_item);
		contentType = oldURI_contentType;
		
	}
	

	
	
	

	
	
	
}
