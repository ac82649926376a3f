/*
 * Keeps the value URI expression of a radio button item and sets its starting font from a Swing
 * JRadioButton. bcApplyXMLToComponent runs the inherited bcApplyXML and then stores the trimmed
 * text of a Value child. convertOldVersion converts the general properties and copies the
 * expression from the old object's bcGetValueURIExpression through reflection.
 */
package BackwardCompatibility.URI_Items_1_1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JRadioButton;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIRadioButton extends URI_TextItem {
	private JRadioButton radioButton; // a JRadioButton used for getting the items font
	private String sValueURIExpr = null; // the value URI expression
	
	private static final String ATTRIBUTE_VALUE = "Value";
	
	/**
	 * Constructor
	 * @param id - the item ID
	 */
	public URIRadioButton(String id) {
		super(id);
		// create the radio button and initialize the font attribute
		radioButton = new JRadioButton();
		// The inherited font field starts as the current look-and-feel's default radio button
		// font.
		font = radioButton.getFont();
	}
	
	/**
	 * Applies the XML node to the radio button
	 * @param componentXMLNode - the component XML node
	 */
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		// apply the basic XML attributes
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// iterate through the attribute nodes
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// set the value text
			if (ATTRIBUTE_VALUE.equals(attribute.getNodeName())) {
				setValueInfo(attribute);
			}
		}
	}
	
	/**
	 * Initializes the value URI expression
	 * @param valueNode - the value attribute node
	 */
	private void setValueInfo(Node valueNode) {
		// initialize the value URI expression
		sValueURIExpr = valueNode.getTextContent().trim();
	}
	
	/**
	 * Get the value URI expression
	 * @return - the value URI expression
	 */
	public String bcGetValueURIExpression() {
		return sValueURIExpr;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
			
		//Convert the old properties of Item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		//Convert the old properties of Radiobutton
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		String oldURI_valueURIXMLExpr = (String) bcGetValueURIExpr_method.invoke(old_uri_item);
		
		// Copied exactly as returned, without trimming, so a null from the old getter leaves the
		// expression null.
		sValueURIExpr = oldURI_valueURIXMLExpr;
	}
}
