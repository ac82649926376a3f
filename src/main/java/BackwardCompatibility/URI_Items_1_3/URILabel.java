/*
 * Holds label settings: a fixed-ratio flag, an image file name and an OnMousePressed expression.
 * bcApplyXMLToComponent takes them from XML child elements after the superclass reads the common
 * options, and the bc getters expose them. convertOldVersion copies only the ratio and the image
 * name, by reflection, from an item of another class, and always clears the mouse expression.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.NodeList;

public class URILabel extends URI_Item {
	
	// Constructor
	public URILabel(String id) throws IOException{
		super (id);
		// Replaces whatever the superclass constructor assigned to both colours with null.
		this.backgroundColor = null;
		this.foregroundColor = null;
	}
	
	// This class stores information about a URILabel
	private boolean bFixedRatio = true; // Whether the image keeps a fixed ratio
	private String sImageFileName = null; // Name of the file containing the image to show in this component
	private String sMousePressedURIExpr = null;
	// XML values
	private static final String ATTRIBUTE_FIXED_RATIO = "FixedRatio";
	private static final String ATTRIBUTE_ICON = "Icon";
	private static final String ATTRIBUTE_ACTIONS = "Actions";
	private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	
	@Override
	public String[] getCustomizableAttributes() {
		String[] attributesArray = {"Parent", "Visible", "Location", "Size", "Border"};
		return(attributesArray);
	}

	@Override
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode) {
		// Call to superclass to interpret basic component options
		super.bcApplyXML(componentXMLNode);
		
		// 2. Take the different data about this label
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i=0; i<listOfAttributes.getLength(); i++) {
			// Whitespace text nodes match no constant and are ignored; for a repeated element, the
			// last one wins.
			org.w3c.dom.Node attribute = listOfAttributes.item(i); // Take the item data
					
			// 2.1 Check if the label is a fixed ratio.
			if (ATTRIBUTE_FIXED_RATIO.equals(attribute.getNodeName())) {
				// Take the fixed ratio in the attribute
				setFixedRatioInfo(attribute);
					
				// 2.2 Check the icon of this label.
			} else if (ATTRIBUTE_ICON.equals(attribute.getNodeName())) {
				// Take the icon in the attribute
				setIconInfo(attribute);
						
			// 2.3 Check the actions associated with this label.
			} else if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
				// Take the actions in the attribute
				setActionsInfo(attribute);
			}
		}
	}
	
	// 2.1 Interpret the fixed ratio information.
	private void setFixedRatioInfo(org.w3c.dom.Node fixedRatioNode) {
		String sFixedRatio = fixedRatioNode.getTextContent().trim(); // Take the value
		// parseBoolean is true only for "true", ignoring case. "TRUE" gives true, while "yes", "1"
		// or an empty string give false.
		bFixedRatio = Boolean.parseBoolean(sFixedRatio); // Store the value;
	}
					
	// 2.2 Interpret the icon information.
	private void setIconInfo(org.w3c.dom.Node iconNode) {
		sImageFileName = iconNode.getTextContent().trim(); // Take the image file name
		// An empty Icon element becomes null, so callers test a single value for "no image".
		if (sImageFileName.isEmpty()) {
			sImageFileName = null;
		}
	}
					
	// 2.3 Interpret the actions information.
	private void setActionsInfo(org.w3c.dom.Node actionsNode) {
		NodeList actionNodes = actionsNode.getChildNodes();
		for (int j=0; j<actionNodes.getLength(); j++) {
			// Only OnMousePressed children of Actions are read; if there are several, the last
			// trimmed text is kept.
			org.w3c.dom.Node actionNode = actionNodes.item(j); // Take the node's data
			// Check if it refers to "OnMousePressed".
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionNode.getNodeName())) {
				// Recover the On Mouse Pressed logic (action) in the attribute
				sMousePressedURIExpr = actionNode.getTextContent().trim(); // Take the action
			}
		}
	}
					

	// Returns if this label is fixed ratio
	public boolean bcGetFixedRatio() {
		return(bFixedRatio);
	}
	
	// Returns the filename of the image to be shown in this label
	public String bcGetImageFileName() {
		return(sImageFileName);
	}
	
	// Returns the OnMousePressed logic specified to this label
	public String bcGetMousePressedURIExpression() {
		return(sMousePressedURIExpr);
	}
	
	
	
	
	/* Utility functions */
	/* Convert URILabel from previous version to the current one*/
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, 
			SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// general
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// URILabel-specific
		// bFixedRatio
		Method bcGetFixedRatio_method = oldURI_Items_class.getMethod("bcGetFixedRatio");
		// The reflective call returns a boxed Boolean, which is unboxed here; a null result would
		// throw.
		boolean oldURI_fixedRatio = (Boolean)bcGetFixedRatio_method.invoke(old_uri_item);
		bFixedRatio = oldURI_fixedRatio;
		// sImageFileName
		Method bcGetImageFileName_method = oldURI_Items_class.getMethod("bcGetImageFileName");
		String oldURI_imageFileName = (String)bcGetImageFileName_method.invoke(old_uri_item);
		// The name is copied as returned, so an empty string from the old item is not turned into
		// null the way setIconInfo does.
		sImageFileName = oldURI_imageFileName;
		// sMousePressedURIExpr
		sMousePressedURIExpr = null; // There is no mouse pressed info in the old version
	}
	
}
