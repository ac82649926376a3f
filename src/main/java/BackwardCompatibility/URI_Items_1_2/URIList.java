/*
 * Reads a list item's scroll bar policies and its store-data flag from an XML element, or copies
 * them from another list class by reflection. bcApplyXMLToComponent runs the inherited bcApplyXML,
 * then dispatches Scrollbars and StoreData children. Scrollbars is one level deeper: its
 * Horizontal and Vertical children hold text that is mapped to JScrollPane policy constants. The
 * constructor sets both policies to never and storage off, so any setting absent from the XML
 * keeps those defaults.
 */
package BackwardCompatibility.URI_Items_1_2;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIList extends URI_Item {

	// Variables
	/** the scroll bar policy for horizontal scroll bar */
	private int horizScrollbarPolicy;

	/** the scroll bar policy for vertical scroll bar */
	private int vertScrollbarPolicy;

	/** Whether to allow this graphic object to store data */
	private boolean bStoreData;

	// XML Tags and values
	private static final String ATTRIBUTE_SCROLLBARS = "Scrollbars";
	private static final String ATTRIBUTE_SCROLLBARS_HORIZONTAL = "Horizontal";
	private static final String ATTRIBUTE_SCROLLBARS_VERTICAL = "Vertical";
	private static final String ATTRIBUTE_STORE_DATA = "StoreData";

	private static final String SCROLLBAR_NEVER = "Never";
	private static final String SCROLLBAR_AS_NEEDED = "As Needed";
	private static final String SCROLLBAR_ALWAYS = "Always";

	/*****************
	 * Constructor
	 ****************/
	public URIList(String uniqueID) {
		super(uniqueID);

		// The default frame is a black line border.
		border = BorderFactory.createLineBorder(Color.BLACK);
		horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
		vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
		bStoreData = false;
	}

	/*****************
	 * XML communication methods
	 ****************/

	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		// Only direct children are scanned; a repeated tag overwrites the earlier value.
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_SCROLLBARS.equals(attribute.getNodeName())) {
				setScrollbarsInfo(attribute);
			} else if (ATTRIBUTE_STORE_DATA.equals(attribute.getNodeName())) {
				setStoreDataInfo(attribute);
			}
		}
	}

	/********************************************/

	private void setScrollbarsInfo(Node scrollbarsNode) {
		NodeList scrollbarNodes = scrollbarsNode.getChildNodes();
		// Each Horizontal or Vertical child is trimmed and mapped, so a Scrollbars element may set
		// just one of the two.
		for (int j = 0; j < scrollbarNodes.getLength(); j++) {
			Node scrollbarNode = scrollbarNodes.item(j);
			if (ATTRIBUTE_SCROLLBARS_HORIZONTAL.equals(scrollbarNode
					.getNodeName())) {
				setNewHorizontalScrollBarPolicy(scrollbarNode.getTextContent()
						.trim());
			} else if (ATTRIBUTE_SCROLLBARS_VERTICAL.equals(scrollbarNode
					.getNodeName())) {
				setNewVerticalScrollBarPolicy(scrollbarNode.getTextContent()
						.trim());
			}
		}
	}

	/********************************************/

	private void setStoreDataInfo(Node storeDataNode) {
		// parseBoolean gives true only for 'true', ignoring case; any other text, including empty,
		// turns storage off.
		bStoreData = Boolean.parseBoolean(storeDataNode.getTextContent().trim());
	}

	/********************************************/

	private void setNewVerticalScrollBarPolicy(String verticalScrollBarPolicy) {
		// Matching is exact and case-sensitive. 'As Needed' maps to VERTICAL_SCROLLBAR_AS_NEEDED,
		// while 'as needed' or 'AsNeeded' matches nothing and leaves the previous policy
		// unchanged.
		if (verticalScrollBarPolicy.equals(SCROLLBAR_NEVER)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
		} else if (verticalScrollBarPolicy.equals(SCROLLBAR_AS_NEEDED)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
		} else if (verticalScrollBarPolicy.equals(SCROLLBAR_ALWAYS)) {
			vertScrollbarPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
		}
	}

	/********************************************/

	private void setNewHorizontalScrollBarPolicy(String horizontalScrollBarPolicy) {
		// Same mapping for the horizontal bar, using the HORIZONTAL_ constants, whose values
		// differ from the vertical ones.
		if (horizontalScrollBarPolicy.equals(SCROLLBAR_NEVER)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
		} else if (horizontalScrollBarPolicy.equals(SCROLLBAR_AS_NEEDED)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		} else if (horizontalScrollBarPolicy.equals(SCROLLBAR_ALWAYS)) {
			horizScrollbarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
		}
	}

	/***************************************************************
	 * Backward Compatibility Methods
	 ***********************************************/
	public int bcGetHorizScrollbarPolicy() {
		return horizScrollbarPolicy;
	}

	public int bcGetVertScrollbarPolicy() {
		return vertScrollbarPolicy;
	}

	public boolean bcGetStoreData() {
		return bStoreData;
	}

	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {

		//Get all the super class attributes into the new list
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		//Get all the old attributes specific to the URIList and set them
		//Get the value of the _HorizScrollbarPolicy attribute
		Method bcGetHorizScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetHorizScrollbarPolicy");
		// The boxed Integer from invoke is unboxed, and the number is copied without checking that
		// it is one of the horizontal constants.
		int oldURI_horizScrollbarPolicy = (int) bcGetHorizScrollbarPolicy_method.invoke(old_uri_item);
		//Set the attribute
		horizScrollbarPolicy = oldURI_horizScrollbarPolicy;
		
		//Get the value of the _VertScrollbarPolicy attribute
		Method bcGetVertScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetVertScrollbarPolicy");
		int oldURI_vertScrollbarPolicy = (int) bcGetVertScrollbarPolicy_method.invoke(old_uri_item);
		//Set the attribute
		vertScrollbarPolicy = oldURI_vertScrollbarPolicy;
		
		//Get the value of the _StoreData attribute
		Method bcGetStoreData_method = oldURI_Items_class.getMethod("bcGetStoreData");
		// Copied last; if any earlier lookup throws, this flag keeps its previous value.
		boolean oldURI_bStoreData = (boolean) bcGetStoreData_method.invoke(old_uri_item);
		//Set the attribute
		bStoreData = oldURI_bStoreData;
		
	}
}
