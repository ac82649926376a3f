/*
 * Keeps a list item's horizontal and vertical scroll bar policies, as JScrollPane constants, and a
 * flag for whether list data is stored. The constructor sets a black line border, both policies to
 * never and the flag to false. bcApplyXMLToComponent runs the inherited bcApplyXML and afterwards
 * reads a Scrollbars child, whose Horizontal and Vertical children carry policy words, and a
 * StoreData child. convertOldVersion instead copies the three values from an object of another
 * class by calling its same-named getters through reflection.
 */
package BackwardCompatibility.URI_Items_1_1;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIList extends URI_Item {
	private int horizScrollbarPolicy; // the horizontal scroll bar policy for the List component
	private int vertScrollbarPolicy; // the vertical scroll bar policy for the List component
	private boolean bStoreData; // if we should store the list data even when it is not being viewed
	
	private static final String ATTRIBUTE_SCROLLBARS = "Scrollbars";
	private static final String ATTRIBUTE_SCROLLBARS_HORIZONTAL = "Horizontal";
	private static final String ATTRIBUTE_SCROLLBARS_VERTICAL = "Vertical";
	private static final String ATTRIBUTE_STORE_DATA = "StoreData";
	/**
	 * Policy words are matched exactly and case-sensitively against the trimmed text of a
	 * Horizontal or Vertical node; any other text leaves the current policy unchanged.
	 */
	private static final String SCROLLBAR_NEVER = "Never";
	private static final String SCROLLBAR_AS_NEEDED = "As Needed";
	private static final String SCROLLBAR_ALWAYS = "Always";

	
	/**
	 * Constructor
	 * @param uniqueID - the unique ID of the object
	 */
	public URIList(String uniqueID) {
		super(uniqueID);
		// create the items border
		border = BorderFactory.createLineBorder(Color.BLACK);
		// These defaults stay in place when the XML has no Scrollbars node or gives an unknown
		// word.
		horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
		vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
		bStoreData = false;
	}
	
	/**
	 * Method to apply the XML node to the component
	 * @param componentXMLNode - the XML node
	 */
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		// apply the XML
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// iterate through the attribute nodes
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			// save the scrollbar information
			if (ATTRIBUTE_SCROLLBARS.equals(attribute.getNodeName())) {
				// Only direct children named Scrollbars or StoreData are examined; other children,
				// including whitespace text nodes, match neither name and are skipped.
				setScrollbarsInfo(attribute);
			// save the store data information
			} else if (ATTRIBUTE_STORE_DATA.equals(attribute.getNodeName())) {
				setStoreDataInfo(attribute);
			}
		}
	}
	
	/**
	 * Set the scrollbar information
	 * @param scrollbarsNode - the scrollbars node
	 */
	private void setScrollbarsInfo(Node scrollbarsNode) {
		NodeList scrollbarNodes = scrollbarsNode.getChildNodes();
		// iterate through the scrollbar nodes
		for (int j = 0; j < scrollbarNodes.getLength(); j++) {
			Node scrollbarNode = scrollbarNodes.item(j);
			// for when the horizontal node is found
			if (ATTRIBUTE_SCROLLBARS_HORIZONTAL.equals(scrollbarNode.getNodeName())) {
				// Example: a Horizontal node with text "  As Needed " is trimmed to "As Needed"
				// and maps to JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED; if the node appears
				// twice, the later one wins.
				setNewHorizontalScrollBarPolicy(scrollbarNode.getTextContent().trim());
			// for when the vertical node is found
			} else if (ATTRIBUTE_SCROLLBARS_VERTICAL.equals(scrollbarNode.getNodeName())) {
				setNewVerticalScrollBarPolicy(scrollbarNode.getTextContent().trim());
			}
		}
	}
	
	/**
	 * Save the information about storing the list data
	 * @param storeDataNode - the store data node
	 */
	private void setStoreDataInfo(Node storeDataNode) {
		// save the store data value
		bStoreData = (Boolean.parseBoolean(storeDataNode.getTextContent().trim()));
	}

	/**
	 * The vertical and horizontal JScrollPane constants have different values, so each direction
	 * maps the same words through its own method.
	 */
	private void setNewVerticalScrollBarPolicy(String verticalScrollBarPolicy) {
		if (SCROLLBAR_NEVER.equals(verticalScrollBarPolicy)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
		} else if (SCROLLBAR_AS_NEEDED.equals(verticalScrollBarPolicy)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
		} else if (SCROLLBAR_ALWAYS.equals(verticalScrollBarPolicy)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
		}
	}

	private void setNewHorizontalScrollBarPolicy(String horizontalScrollBarPolicy) {
		if (SCROLLBAR_NEVER.equals(horizontalScrollBarPolicy)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
		} else if (SCROLLBAR_AS_NEEDED.equals(horizontalScrollBarPolicy)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		} else if (SCROLLBAR_ALWAYS.equals(horizontalScrollBarPolicy)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
		}
	}
	
	/**
	 * Get the scrollbar policy of the horizontal scrollbar
	 * @return - the horizontal scrollbar policy
	 */
	public int bcGetHorizScrollbarPolicy() {
		return horizScrollbarPolicy;
	}
	
	/**
	 * Get the scrollbar policy of the vertical scrollbar
	 * @return - the vertical scrollbar policy
	 */
	public int bcGetVertScrollbarPolicy() {
		return vertScrollbarPolicy;
	}
	
	/**
	 * Get the policy on the storing list data
	 * @return - whether to store data or not
	 */
	public boolean bcGetStoreData() {
		return bStoreData;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		//Convert the old properties of Item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		//Convert the old properties of List
		Method bcGetHorizScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetHorizScrollbarPolicy");
		// The old getter's int values are stored unchanged, with no check that they are
		// JScrollPane constants of the matching direction; the Integer cast unboxes, so a null
		// result throws NullPointerException.
		int oldURI_horizScrollbarPolicy = (Integer) bcGetHorizScrollbarPolicy_method.invoke(old_uri_item);
		
		horizScrollbarPolicy = oldURI_horizScrollbarPolicy;
		
		Method bcGetVertScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetVertScrollbarPolicy");
		int oldURI_vertScrollbarPolicy = (Integer) bcGetVertScrollbarPolicy_method.invoke(old_uri_item);
		
		vertScrollbarPolicy = oldURI_vertScrollbarPolicy;
		
		Method bcGetStoreData_method = oldURI_Items_class.getMethod("bcGetStoreData");
		boolean oldURI_bStoreData = (Boolean) bcGetStoreData_method.invoke(old_uri_item);
		
		bStoreData = oldURI_bStoreData;
	}
}
