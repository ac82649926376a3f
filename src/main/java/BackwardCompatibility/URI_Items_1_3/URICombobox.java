/*
 * Reads a combo box description from XML child elements into plain fields: a content expression,
 * selected item and index expressions, a content type, and a list model of fixed values.
 * bcApplyXMLToComponent first lets the superclass read the common options, then sends each child
 * element, by name, to a private setter. The bc getters expose what was stored. convertOldVersion
 * fills the same fields by calling methods with those getter names, through reflection, on an item
 * of another class.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;

import org.w3c.dom.NodeList;

public class URICombobox extends URI_Item {
	
	// Constructor
	public URICombobox(String id) {
		super (id);
		// A throwaway JComboBox supplies the default border, so the stored border matches a
		// standard combo box; the combo box itself is not kept.
		border = (new JComboBox<>()).getBorder();
	}

	// From URIComboBox
	DefaultListModel<String> model = new DefaultListModel<>();
	/**
	 * Holds the trimmed Content text in both cases, so for fixed content it is the raw bracketed
	 * list rather than an expression.
	 */
	private String sVariableContentURIExpr = null; //"Content" tag, if = "Variable"
	private String sSelectedItemURIExpr = null; //"SelectedItem" tag
	private String sSelectedIndexURIExpr = null; //"SelectedIndex" tag
	/**
	 * Only setContentInfo or convertOldVersion sets this field; it stays null until a Content
	 * element is read.
	 */
	private String contentType; //Indicates if content is variable or fixed
	// XML values
	private static final String ATTRIBUTE_CONTENT = "Content";
	private static final String ATTRIBUTE_SELECTEDITEM = "SelectedItem";
	private static final String ATTRIBUTE_SELECTEDINDEX = "SelectedIndex";
	private static final String COMBOBOX_CONTENT_FIXED = "Fixed";
	private static final String COMBOBOX_CONTENT_VARIABLE = "Variable";

	@Override
	public String[] getCustomizableAttributes() {
		// Unlike most sibling items, this list has no Border or colour entries.
		String[] attributesArray = {"Parent", "Visible", "Location", "Size"};
		return(attributesArray);
	}
	
	@Override
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode) {
		// Call to superclass to interpret basic component options
		super.bcApplyXML(componentXMLNode);
		
		// 3. Get the different attributes of the combo box
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// 3.1 Go through the different data of the combo box
		for (int i=0; i<listOfAttributes.getLength(); i++) {
			// Child nodes include whitespace text nodes, named "#text" by DOM; they match no
			// constant and are skipped. If an element repeats, the later one overwrites the
			// earlier.
			org.w3c.dom.Node attribute = listOfAttributes.item(i); // Take the combo box data
			
			// 3.2 Check if it refers to "Content".
			if (ATTRIBUTE_CONTENT.equals(attribute.getNodeName())) {
				// Take the contents (action) in the attribute
				setContentInfo(attribute);
			
			// 3.3 Check if it refers to "SelectedItem".
			} else if (ATTRIBUTE_SELECTEDITEM.equals(attribute.getNodeName())) {
				// Take the selected item (action) in the attribute
				setSelectedItemInfo(attribute);
			
			// 3.4 Check if it refers to "SelectedIndex".
			} else if (ATTRIBUTE_SELECTEDINDEX.equals(attribute.getNodeName())) {
				// Take the selected index (action) in the attribute
				setSelectedIndexInfo(attribute);
			}
		}
	}

	// 3.3.1 Interpret the content information.
	private void setContentInfo(org.w3c.dom.Node contentNode) {
		// 1. Get the content of the Content tag
		sVariableContentURIExpr = contentNode.getTextContent().trim(); // Take the item data
								
		// 2. Check if this is a fixed or variable shown content
		if (!sVariableContentURIExpr.contains("URI_EXPR")) {
			// Fixed content
			setNewContentType(COMBOBOX_CONTENT_FIXED);
			
			// Now, take its data generating a combo box model
			String valuesString = contentNode.getTextContent().trim(); // Take the item data
			// Take everything that it is inside the "[ ]"
			valuesString = valuesString.substring(valuesString.indexOf("[")+1, valuesString.indexOf("]"));
			// Takes the text between the first '[' and the first ']' and splits it on commas. For
			// example, "[ a, b ,c]" gives " a", " b ", "c", which are trimmed to a, b, c.
			// "[]" yields one empty string. With no '[' the slice starts at index 0, and a ']'
			// placed before the '[' makes substring throw.
			String[] fixedValues = valuesString.split("\\,");
			// Store the values in the model
			// Clearing first ensures that only the values of the latest fixed Content element
			// remain.
			model.removeAllElements();
			for (String fixedValue: fixedValues) {
				model.addElement(fixedValue.trim());
		    }
						
		} else {
			// Variable content
			setNewContentType(COMBOBOX_CONTENT_VARIABLE);
		}
	}
	
	// 3.3.1.2 Get the content type of the combo box
	private void setNewContentType(String newContentType) {
		contentType = newContentType;
	}
	
	// 3.3.3 Interpret the selected item.
	private void setSelectedItemInfo(org.w3c.dom.Node selectedItemNode) {
		// Stored as raw trimmed text; nothing here checks or evaluates it.
		sSelectedItemURIExpr = selectedItemNode.getTextContent().trim(); // Take the selected item
	}
	
	// 3.3.4 Interpret the selected index.
	private void setSelectedIndexInfo(org.w3c.dom.Node selectedIndexNode) {
		// The index stays a string and is never parsed to a number, so non-numeric text is kept as
		// is.
		sSelectedIndexURIExpr = selectedIndexNode.getTextContent().trim(); // Take the selected index
	}

	// Returns the variable content expression
	public String bcGetVariableContentURIExpression() {
		return(sVariableContentURIExpr);
	}
	
	// Returns the selected item expression
	public String bcGetSelectedItemURIExpression() {
		return(sSelectedItemURIExpr);
	}
	
	// Returns the selected index expression
	public String bcGetSelectedIndexURIExpression() {
		return(sSelectedIndexURIExpr);
	}
	
	// Returns the list model
	public DefaultListModel<String> bcGetModel() {
		return(model);
	}
	
	// Returns the content type
	public String bcGetContentType() {
		return(contentType);
	}
	
	
	
	/* Utility functions */
	/* Convert URICombobox from previous version to the current one*/
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, 
			SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// general
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// URIComboxBox-specific
		// sVariableContentURIExpr
		Method bcGetVariableContentURIExpr_method = oldURI_Items_class.getMethod("bcGetVariableContentURIExpression");
		// getMethod finds only public methods; if the old class lacks one, NoSuchMethodException
		// reaches the caller and later fields are not copied.
		String oldURI_variableContentURIXMLExpr = (String) bcGetVariableContentURIExpr_method.invoke(old_uri_item);
		sVariableContentURIExpr = oldURI_variableContentURIXMLExpr;
		
		// sSelectedItemURIExpr
		Method bcGetSelectedItemURIExpr_method = oldURI_Items_class.getMethod("bcGetSelectedItemURIExpression");
		String oldURI_selectedItemURIXMLExpr = (String) bcGetSelectedItemURIExpr_method.invoke(old_uri_item);
		sSelectedItemURIExpr = oldURI_selectedItemURIXMLExpr;
		
		// sSelectedIndexURIExpr
		Method bcGetSelectedIndexURIExpr_method = oldURI_Items_class.getMethod("bcGetSelectedIndexURIExpression");
		String oldURI_selectedIndexURIXMLExpr = (String) bcGetSelectedIndexURIExpr_method.invoke(old_uri_item);
		sSelectedIndexURIExpr = oldURI_selectedIndexURIXMLExpr;
		
		// model
		Method bcGetModel_method = oldURI_Items_class.getMethod("bcGetModel");
		// The old item must return a non-null model, because its size is read straight away.
		@SuppressWarnings("unchecked") DefaultListModel<String> oldURI_model = (DefaultListModel<String>)bcGetModel_method.invoke(old_uri_item);
		// - deep copy of the model
		DefaultListModel<String> newModel = new DefaultListModel<String>();
		// Elements are copied into a fresh model so this item never shares the old item's list;
		// the String entries themselves are the same references.
		for (int i=0; i<oldURI_model.getSize(); i++) {
			newModel.addElement(oldURI_model.elementAt(i));
		}
		model = newModel;
		
		// contentType
		Method bcGetContentType_method = oldURI_Items_class.getMethod("bcGetContentType");
		String oldURI_contentType = (String) bcGetContentType_method.invoke(old_uri_item);
		// The content type is copied as returned, with no check against the Fixed and Variable
		// constants.
		contentType = oldURI_contentType;
	}

}
