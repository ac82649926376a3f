/*
 * Holds list settings: horizontal and vertical scrollbar policies, as JScrollPane constants, and a
 * store-data flag. bcApplyXMLToComponent lets the superclass read the common options, then maps
 * the Scrollbars and StoreData child elements onto these fields. The bc getters expose them, and
 * convertOldVersion copies all three by reflection from an item of another class.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.w3c.dom.NodeList;

public class URIList extends URI_Item {

	// From URIList
	private int horizScrollbarPolicy;		// Horizontal scroll bar policy
	/**
	 * Both policy fields hold JScrollPane constants, not the XML words; horizontal and vertical
	 * use separate constant families.
	 */
	private int vertScrollbarPolicy;		// Vertical scroll bar policy
	private boolean bStoreData;				// True if items shown in this list must be stored from as log as they are shown.
	// XML values
	private static final String ATTRIBUTE_SCROLLBARS = "Scrollbars";
	private static final String ATTRIBUTE_SCROLLBARS_HORIZONTAL = "Horizontal";
	private static final String ATTRIBUTE_SCROLLBARS_VERTICAL = "Vertical";
	private static final String ATTRIBUTE_STORE_DATA = "StoreData";
	private static final String SCROLLBAR_NEVER = "Never";
	private static final String SCROLLBAR_AS_NEEDED = "As Needed";
	private static final String SCROLLBAR_ALWAYS = "Always";
	
	/**
	 * Defaults: no scrollbars and storing off. XML elements change only what they name, so a
	 * missing element keeps the default.
	 */
	public URIList(String uniqueID) {
		super(uniqueID);
		this.border = BorderFactory.createLineBorder(Color.BLACK); // Default border
		this.horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER; // Default horizontal scroll bar
		this.vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER; // Default vertical scroll bar
		this.bStoreData = false;
	}

	@Override
	public String[] getCustomizableAttributes() {
		String[] attributesArray = {"Parent", "Visible", "Location", "Size", "Border", "BackgroundColor", "ForegroundColor"};
		return(attributesArray);
	}

	/*  PUBLIC BC METHODS */
	@Override
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode) {
		// Interpret basic component options
		super.bcApplyXML(componentXMLNode);
		
		// 2. Take the data about this list
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// Whitespace text nodes and unknown elements are skipped; for a repeated element, the
		// later one overwrites the earlier.
		for (int i=0; i<listOfAttributes.getLength(); i++) {
			org.w3c.dom.Node attribute = listOfAttributes.item(i); // Take the list data
					
			// 2.1 Check if the list data refers to "Scrollbars".
			if (ATTRIBUTE_SCROLLBARS.equals(attribute.getNodeName())) {
				// Take the scrollbar attribute data
				setScrollbarsInfo(attribute);
					
				// 2.2 Check if the list data refers to "StoreData".
			} else if (ATTRIBUTE_STORE_DATA.equals(attribute.getNodeName())) {
				// Take the store data attribute
				setStoreDataInfo(attribute);
							
			}
		}
	}

	// 2.1 Interpret the scrollbars information.
	private void setScrollbarsInfo(org.w3c.dom.Node scrollbarsNode) {
		// Expects Horizontal and Vertical child elements inside Scrollbars; any other child is
		// ignored.
		NodeList scrollbarNodes = scrollbarsNode.getChildNodes();
		for (int j=0; j<scrollbarNodes.getLength(); j++) {
			org.w3c.dom.Node scrollbarNode = scrollbarNodes.item(j); // Take the node's data
			// Check if it refers to "Horizontal".
			if (ATTRIBUTE_SCROLLBARS_HORIZONTAL.equals(scrollbarNode.getNodeName())) {
				// Recover the horizontal scroll bar policy
				setNewHorizontalScrollBarPolicy(scrollbarNode.getTextContent().trim()); // Take the policy
				// Check if it refers to "Vertical".
			} else if (ATTRIBUTE_SCROLLBARS_VERTICAL.equals(scrollbarNode.getNodeName())) {
				// Recover the vertical scroll bar policy
				setNewVerticalScrollBarPolicy(scrollbarNode.getTextContent().trim()); // Take the policy
			}
		}
	}
	
	// 2.2 Interpret the store data information.
	private void setStoreDataInfo(org.w3c.dom.Node storeDataNode) {
		// parseBoolean gives true only for "true" in any case, so "yes" or "1" turn storing off.
		setStoreData(Boolean.parseBoolean(storeDataNode.getTextContent().trim())); // Take the store data flag
	}
					
	// Gets the policies correspondent to a string
	private void setNewVerticalScrollBarPolicy(String verticalScrollBarPolicy) {
		// Text that matches none of the three words, such as "as needed" or "Sometimes", leaves
		// the earlier policy in place, so the constructor default of never survives.
		if (verticalScrollBarPolicy.equals(SCROLLBAR_NEVER)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
		} else if (verticalScrollBarPolicy.equals(SCROLLBAR_AS_NEEDED)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
		} else if (verticalScrollBarPolicy.equals(SCROLLBAR_ALWAYS)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
		}
	}
	
	/**
	 * Same mapping as for the vertical bar, but into the HORIZONTAL_ constants, which differ from
	 * the VERTICAL_ ones.
	 */
	private void setNewHorizontalScrollBarPolicy(String horizontalScrollBarPolicy) {
		if (horizontalScrollBarPolicy.equals(SCROLLBAR_NEVER)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
		} else if (horizontalScrollBarPolicy.equals(SCROLLBAR_AS_NEEDED)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		} else if (horizontalScrollBarPolicy.equals(SCROLLBAR_ALWAYS)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
		}			
	}
	
	// Stores if this list data has been captured or not
	private void setStoreData(boolean bStoreData) {
		this.bStoreData = bStoreData;
	}
	
	
	// Returns horizontal scrollbar policy
	public int bcGetHorizScrollbarPolicy() {
		return(horizScrollbarPolicy);
	}
				
	// Returns vertical scrollbar policy
	public int bcGetVertScrollbarPolicy() {
		return(vertScrollbarPolicy);
	}
	
	// Returns if this list data is captured or not
	public boolean bcGetStoreData() {
		return(bStoreData);
	}
	
	
	
	/* Utility functions */
	/* Convert URIList from previous version to the current one*/
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, 
			SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// general
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// URIList-specific
		// horizScrollbarPolicy
		Method bcGetHorizScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetHorizScrollbarPolicy");
		// Policies are copied as plain ints with no mapping, so the old item must already hold
		// JScrollPane constants.
		int oldURI_horizScrollbarPolicy = (Integer)bcGetHorizScrollbarPolicy_method.invoke(old_uri_item);
		horizScrollbarPolicy = oldURI_horizScrollbarPolicy;
		// vertScrollbarPolicy
		Method bcGetVertScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetVertScrollbarPolicy");
		int oldURI_vertScrollbarPolicy = (Integer)bcGetVertScrollbarPolicy_method.invoke(old_uri_item);
		vertScrollbarPolicy = oldURI_vertScrollbarPolicy;
		// bStoreData
		Method bcGetStoreData_method = oldURI_Items_class.getMethod("bcGetStoreData");
		// The boxed Boolean from the old getter is unboxed; a null would throw.
		boolean oldURI_bStoreData = (Boolean)bcGetStoreData_method.invoke(old_uri_item);
		bStoreData = oldURI_bStoreData;
	}

}
