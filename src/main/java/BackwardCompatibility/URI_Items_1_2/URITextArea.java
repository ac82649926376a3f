/*
 * Holds a text area's text expression, read from the Text child of an XML element or copied from
 * another text area class by reflection. A local JTextArea supplies the starting font.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JTextArea;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextArea extends URI_TextItem {

	// Variables

	/** the local text area */	
	private JTextArea textArea = new JTextArea();

	/** string containing the text expression */
	private String sTextAreaURIExpress;

	/*****************
	 * Constructor
	 ****************/
	public URITextArea(String id) {
		super(id);
		// Uses the JTextArea's default font as the item's starting font.
		font = textArea.getFont();
		sTextAreaURIExpress = null;
	}

	/*****************
	 * XML communication methods
	 ****************/

	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// The tag is matched literally here; among several Text children, the last one
			// carrying the marker wins.
			if ("Text".equals(attribute.getNodeName())) {
				setTextInfo(attribute);
			}
		}
	}

	/********************************************/

	private void setTextInfo(Node textNode) {
		// Unlike the other readers here, this text is not trimmed, so surrounding whitespace is
		// stored with the expression.
		String sURIExpr = textNode.getTextContent();
		// Text without the URI_EXPR marker is ignored, leaving the expression null or at its
		// earlier value.
		if (sURIExpr.contains("URI_EXPR") == true) {
			sTextAreaURIExpress = sURIExpr;
		}
	}

	/******************
	 * Backward compatibility
	 *************************/
	public String bcGetTextURIExpression() {
		return sTextAreaURIExpress;
	}

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {

		//Get all the super class attributes into the new text area
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		//Get all the old attributes specific to the URITextArea and set them
		//Get the value of the _textURI attribute
		Method bcGetTextURIExpr_method = oldURI_Items_class.getMethod("bcGetTextURIExpression");
		// The copied value replaces the expression even when it is null.
		String oldURI_textURIXMLExpr = (String) bcGetTextURIExpr_method.invoke(old_uri_item);
		//Set the attribute
		sTextAreaURIExpress = oldURI_textURIXMLExpr;
	}
	

}
