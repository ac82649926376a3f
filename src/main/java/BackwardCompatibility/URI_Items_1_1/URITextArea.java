/*
 * Records a text area's text only when it is a URI expression, and sets the starting font from a
 * Swing JTextArea. bcApplyXMLToComponent runs the inherited bcApplyXML, then passes any Text child
 * to setTextInfo, which keeps the trimmed text only if it contains URI_EXPR. convertOldVersion
 * copies the old object's bcGetTextURIExpression result through reflection without that check.
 */
package BackwardCompatibility.URI_Items_1_1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JTextArea;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextArea extends URI_TextItem{
	/**
	 * Field initializers run after super and before the rest of the constructor body, so textArea
	 * already exists when the constructor reads its font.
	 */
	private JTextArea textArea = new JTextArea();
	private String sTextAreaURIExpress; // the text URI expression
	
	/**
	 * Constructor
	 * @param id - the unique ID of the object
	 */
	public URITextArea(String id) {
		super(id);
		// initialize the font attribute from the text area
		font = textArea.getFont();
	}
	
	/**
	 * Apply the XML Node to the component
	 * @param componentXMLNode - the XML node to apply
	 */
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// iterate through the attributes
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// set the text information
			if ("Text".equals(attribute.getNodeName())) {
				setTextInfo(attribute);
			}
		}
	}
	
	/**
	 * Save the text information if it is a URI Expression
	 * @param textNode - the text attribute node
	 */
	private void setTextInfo(Node textNode) {
		// set the text expression
		String exprContent = textNode.getTextContent().trim();
		// Example: "Hello" is ignored and leaves the field unchanged (null if never set), while
		// any trimmed text containing URI_EXPR anywhere is stored whole.
		if (exprContent.contains("URI_EXPR")) {
			sTextAreaURIExpress = exprContent;
		} 
	}
	
	/**
	 * Get the text URI expression
	 * @return - the text URI expression
	 */
	public String bcGetTextURIExpression() {
		return sTextAreaURIExpress;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		//Convert the old properties of Item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		//Convert the old properties of Text Area
		Method bcGetTextURIExpr_method = oldURI_Items_class.getMethod("bcGetTextURIExpression");
		String oldURI_textURIXMLExpr = (String) bcGetTextURIExpr_method.invoke(old_uri_item);
		
		sTextAreaURIExpress = oldURI_textURIXMLExpr;	
	}
}
