/*
 * Adds a single Value expression to the text item fields, read either from a Value child node in
 * XML or, during conversion, from bcGetValueURIExpression of an older item, in each case after the
 * parent classes have handled their own data.
 */
package BackwardCompatibility.URI_Items_1_5.Abstract_Classes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class URI_StateItem extends URI_TextItem{
	
	
	/**
	 * Stays null until a Value node is read or a conversion copies it; from XML it is stored
	 * trimmed.
	 */
	private String sValueURIExpr = null;
		
	
	private static final String ATTRIBUTE_VALUE = "Value";

	
	protected URI_StateItem(String id) {
		super(id);
	}

	
	//_________________________________________________
	@Override
	protected void bcApplyXML(Node xmlItemNode) {
		
		super.bcApplyXML(xmlItemNode);
		
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {

			Node attribute = listOfAttributes.item(i);	

			if (ATTRIBUTE_VALUE.equals(attribute.getNodeName())) {
					
				setValueInfo(attribute);	
				
			} 
			
		} 

	}
	
	
	
	
	private void setValueInfo(Node valueNode){
		
		sValueURIExpr = valueNode.getTextContent().trim();	
		
	}
	
	
	//_________________________________________________
	public String bcGetValueURIExpression()
	{
		return sValueURIExpr;
	}
	
	
	@Override
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		//chiamo al convert di URI item
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		// The older class must declare a public bcGetValueURIExpression, otherwise getMethod
		// throws NoSuchMethodException.
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		String oldURI_valueURIXMLExpr = (String) bcGetValueURIExpr_method.invoke(old_uri_item);
		sValueURIExpr = oldURI_valueURIXMLExpr;
			
	}
	

}
