/*
 * Holds a label item's fixed-ratio flag and icon image file name, filled either from a component
 * XML node or by copying from an item object of another class through reflection.
 * bcApplyXMLToComponent scans the node's direct children for FixedRatio and Icon nodes and only
 * then hands the node to the inherited bcApplyXML. convertOldVersion first converts the general
 * item properties, then calls the old object's bcGetFixedRatio and bcGetImageFileName. The two bc
 * getters return the stored values.
 */
package BackwardCompatibility.URI_Items_1_1;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URILabel extends URI_Item {
	/**
	 * Starts true, so it stays true when no FixedRatio child is present and no conversion has run.
	 */
	private boolean bFixedRatio = true;
	private String sImageFileName; // the path to the image that is associated with the icon

	private static final String ATTRIBUTE_FIXED_RATIO = "FixedRatio";
	private static final String ATTRIBUTE_ICON = "Icon";

	/**
	 * Constructor
	 */
	public URILabel(String id) throws IOException {
		super(id);
	}

	/**
	 * Set label attributes
	 * @param componentXMLNode - the XML node to apply
	 */
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// iterate through the attribute nodes
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// save the fixed ratio information
			if (ATTRIBUTE_FIXED_RATIO.equals(attribute.getNodeName())) {
				setFixedRatioInfo(attribute);
			// save the icon file name
			} else if (ATTRIBUTE_ICON.equals(attribute.getNodeName())) {
				setIconInfo(attribute);
			}
		}
		// apply the XML
		bcApplyXML(componentXMLNode);
	}

	private void setFixedRatioInfo(Node fixedRatioNode) {
		// get the fixed ratio information
		bFixedRatio = (Boolean.parseBoolean(fixedRatioNode.getTextContent().trim()));
	}

	private void setIconInfo(Node iconNode) {
		// get the image file name
		sImageFileName = iconNode.getTextContent().trim();
	}

	/**
	 * Get fixed ratio information
	 * @return - the fixed ratio of the label
	 */
	public boolean bcGetFixedRatio() {
		return bFixedRatio;
	}

	/**
	 * Get image file name
	 * @return - the image file name
	 */
	public String bcGetImageFileName() {
		return sImageFileName;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		//Convert the old properties of Item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		//Convert the old properties of Label
		Method bcGetFixedRatio_method = oldURI_Items_class.getMethod("bcGetFixedRatio");
		// The cast unboxes the Boolean, so a null result from the old getter throws
		// NullPointerException; if the old class has no such public method, getMethod fails first
		// with NoSuchMethodException.
		boolean oldURI_fixedRatio = (Boolean) bcGetFixedRatio_method.invoke(old_uri_item);
		
		bFixedRatio = oldURI_fixedRatio;
		
		Method bcGetImageFileName_method = oldURI_Items_class.getMethod("bcGetImageFileName");
		String oldURI_imageFileName = (String) bcGetImageFileName_method.invoke(old_uri_item);
		
		sImageFileName = oldURI_imageFileName;
	}
}
