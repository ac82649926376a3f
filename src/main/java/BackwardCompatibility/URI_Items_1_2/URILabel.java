/*
 * Reads an image label's settings from an XML element, or copies them from another label class by
 * reflection. The settings are whether the image keeps its ratio and the image file name. Unlike
 * the other items in this package, bcApplyXMLToComponent reads its own children before calling the
 * inherited bcApplyXML.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URILabel extends URI_Item {

	//Variables
	
	/** flag indicating whether the HMI should keep the image ratio */
	private boolean bFixedRatio = true;

	/** image file name */
	private String sImageFileName;

	//XML Tags and values
	private static final String ATTRIBUTE_FIXED_RATIO = "FixedRatio";
	private static final String ATTRIBUTE_ICON = "Icon";

	/*****************
	 * Constructor
	 ****************/
	public URILabel(String id) throws IOException {
		super(id);
	}

	/*****************
	 * XML communication methods
	 ****************/

	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_FIXED_RATIO.equals(attribute.getNodeName())) {
				setFixedRatioInfo(attribute);
			} else if (ATTRIBUTE_ICON.equals(attribute.getNodeName())) {
				setIconInfo(attribute);
			}
		}
		// Runs after the FixedRatio and Icon children have been read, the reverse of the order
		// used by the other items here.
		bcApplyXML(componentXMLNode);
	}

	/********************************************/

	private void setFixedRatioInfo(Node fixedRatioNode) {
		// Boolean.parseBoolean yields true only for 'true' in any letter case, so text such as
		// 'yes' or '1' sets false; the default true survives only when no FixedRatio child exists.
		bFixedRatio = Boolean.parseBoolean(fixedRatioNode.getTextContent().trim());
	}

	/********************************************/

	private void setIconInfo(Node iconNode) {
		// Stores the trimmed name only; no file is opened here.
		sImageFileName = iconNode.getTextContent().trim();
	}


	/*****************
	 * Backward Compatibility methods
	 ************************/

	public boolean bcGetFixedRatio() {
		return bFixedRatio;
	}

	public String bcGetImageFileName() {
		return sImageFileName;
	}

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {

		//Get all the super class attributes into the new label
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		//Get all the old attributes specific to the URILabel and set them
		//Get the value of the _FixedRatio attribute
		Method bcGetFixedRatio_method = oldURI_Items_class.getMethod("bcGetFixedRatio");
		// invoke returns a boxed Boolean, which the cast unboxes; a getter returning another type
		// would raise ClassCastException.
		boolean oldURI_fixedRatio = (boolean) bcGetFixedRatio_method.invoke(old_uri_item);
		//Set the attribute
		bFixedRatio = oldURI_fixedRatio;
		
		//Get the value of the _ImageFileName attribute
		Method bcGetImageFileName_method = oldURI_Items_class.getMethod("bcGetImageFileName");
		// The name is copied as returned, null included.
		String oldURI_imageFileName = (String) bcGetImageFileName_method.invoke(old_uri_item);
		//Set the attribute
		sImageFileName = oldURI_imageFileName;
		
	}

}
