/*
 * Reads a combo box description from an XML element and keeps it as plain fields, or copies the
 * same fields from another combo box class by reflection. bcApplyXMLToComponent first lets the
 * inherited bcApplyXML handle the element. It then scans the direct children for Content,
 * SelectedItem and SelectedIndex. Content chooses between a URI expression and a fixed list held
 * in model, and contentType records which of the two applies. convertOldVersion pulls the same
 * values through the public bcGet getters of the given class.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URICombobox extends URI_Item {

	//Variables
	private DefaultListModel<String> model = new DefaultListModel<String>();

	// the URI for the variable content
	private String sVariableContentURIExpr = null;

	// the URI for selected item
	private String sSelectedItemURIExpr = null;

	// the URI for selected index
	private String sSelectedIndexURIExpr = null;

	// the type of the content
	// by fixed values or by URI variable
	private String contentType = COMBOBOX_CONTENT_FIXED;

	//XML Tags and values
	private static final String ATTRIBUTE_CONTENT = "Content";
	private static final String ATTRIBUTE_SELECTEDITEM = "SelectedItem";
	private static final String ATTRIBUTE_SELECTEDINDEX = "SelectedIndex";

	private static final String COMBOBOX_CONTENT_FIXED = "Fixed";
	private static final String COMBOBOX_CONTENT_VARIABLE = "Variable";

	public URICombobox(String id) {
		super(id);
		sVariableContentURIExpr = null;
		sSelectedItemURIExpr = null;
		sSelectedIndexURIExpr = null;
		// Borrows the border of a fresh JComboBox, so the item starts with the look and feel's
		// combo box border.
		border = new JComboBox<String>().getBorder();
	}

	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// Only direct children are examined; other names are skipped, and a repeated tag
		// overwrites what the earlier one set.
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_CONTENT.equals(attribute.getNodeName())) {
				setContentInfo(attribute);
			} else if (ATTRIBUTE_SELECTEDITEM.equals(attribute.getNodeName())) {
				setSelectedItemInfo(attribute);
			} else if (ATTRIBUTE_SELECTEDINDEX.equals(attribute.getNodeName())) {
				setSelectedIndexInfo(attribute);
			}
		}
	}

	/********************************************/

	private void setContentInfo(Node contentNode) {
		String sURIExpr = contentNode.getTextContent().trim();
		// Any text holding the marker counts as an expression; the trimmed text is stored and the
		// model is left as it was.
		if (sURIExpr.contains("URI_EXPR") == true) {
			// Content URI
			setNewContentType(COMBOBOX_CONTENT_VARIABLE);
			sVariableContentURIExpr = sURIExpr;
		} else {
			setNewContentType(COMBOBOX_CONTENT_FIXED);
			// fixed values
			// split and remove the space character
			String valuesString = contentNode.getTextContent().trim();
			// Takes the text between the first '[' and the first ']'. For example, '[ Red, Green
			// ,Blue ]' becomes ' Red, Green ,Blue ', which splits into three values trimmed to
			// Red, Green and Blue. '[]' yields one empty entry.
			valuesString = valuesString.substring(valuesString.indexOf("[") + 1,
					valuesString.indexOf("]"));
			String[] fixedValues = valuesString.split("\\,");
			// Clearing first means a second Content child replaces the earlier values rather than
			// appending to them.
			model.removeAllElements();
			for (String fixedValue : fixedValues) {
				model.addElement(fixedValue.trim());
			}
		}

	}

	private void setNewContentType(String newContentType) {
		contentType = newContentType;
	}

	/********************************************/

	private void setSelectedItemInfo(Node selectedItemNode) {
		// Stored as trimmed text with no check for the URI_EXPR marker.
		String sURIExpr = selectedItemNode.getTextContent().trim();

		// string containing expression
		sSelectedItemURIExpr = sURIExpr;
	}

	/********************************************/

	private void setSelectedIndexInfo(Node selectedIndexNode) {
		
		String sURIExpr = selectedIndexNode.getTextContent().trim();
		// string containing expression
		sSelectedIndexURIExpr = sURIExpr;
	}


	/*****************
	 * Backward Compatibility methods
	 ************************/

	public String bcGetVariableContentURIExpression() {
		return sVariableContentURIExpr;
	}

	public String bcGetSelectedItemURIExpression() {
		return sSelectedItemURIExpr;
	}

	public String bcGetSelectedIndexURIExpression() {
		return sSelectedIndexURIExpr;
	}

	public DefaultListModel<String> bcGetModel() {
		return model;
	}

	public String bcGetContentType() {
		return contentType;
	}


	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {

		//Get all the super class attributes into the new combobox
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		//Get all the old attributes of the URI_Combobox class and set them
		//Get the value of the _VariableContentURI attribute
		Method bcGetVariableContentURIExpr_method = oldURI_Items_class.getMethod("bcGetVariableContentURIExpression");
		String oldURI_variableContentURIXMLExpr = (String) bcGetVariableContentURIExpr_method.invoke(old_uri_item);
		//Set the attribute
		sVariableContentURIExpr = oldURI_variableContentURIXMLExpr;
		
		//Get the value of the _SelectedItemURI attribute
		Method bcGetSelectedItemURIExpr_method = oldURI_Items_class.getMethod("bcGetSelectedItemURIExpression");
		String oldURI_selectedItemURIXMLExpr = (String) bcGetSelectedItemURIExpr_method.invoke(old_uri_item);
		//Set the attribute
		sSelectedItemURIExpr = oldURI_selectedItemURIXMLExpr;
		
		//Get the value of the _SelectedItemIndex attribute
		Method bcGetSelectedIndexURIExpr_method = oldURI_Items_class.getMethod("bcGetSelectedIndexURIExpression");
		String oldURI_selectedIndexURIXMLExpr = (String) bcGetSelectedIndexURIExpr_method.invoke(old_uri_item);
		//Set the attribute
		sSelectedIndexURIExpr = oldURI_selectedIndexURIXMLExpr;
		
		//Get the value of the _Model attribute
		Method bcGetModel_method = oldURI_Items_class.getMethod("bcGetModel");
		DefaultListModel<String> oldURI_model = (DefaultListModel<String>) bcGetModel_method.invoke(old_uri_item);
		//Set the attribute
		DefaultListModel<String> newModel = new DefaultListModel<String>();
		for(int i = 0; i < oldURI_model.getSize(); i++){
			newModel.addElement(oldURI_model.elementAt(i));
		}
		model = newModel;
		
		//Get the value of the _contentType attribute
		Method bcGetContentType_method = oldURI_Items_class.getMethod("bcGetContentType");
		// The content type is copied as returned, with no check that it is Fixed or Variable.
		String oldURI_contentType = (String) bcGetContentType_method.invoke(old_uri_item);
		//Set the attribute
		contentType = oldURI_contentType;
		
		
	}
}
