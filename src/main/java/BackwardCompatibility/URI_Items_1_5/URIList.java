/*
 * List item that adds horizontal and vertical scrollbar policies to the content-item base. After
 * the base parsing, a Scrollbars element with Horizontal and Vertical children is read. The texts
 * "Never", "As Needed" and "Always" are mapped to the matching ScrollPaneConstants values.
 * Conversion copies the two policies from the old object by reflection, through its bc getters.
 * Both policies start as NEVER.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_ContentItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.ScrollPaneConstants;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URIList extends URI_ContentItem
{
	/**
	 * These default values are kept when no Scrollbars element, or no recognised text, is present.
	 */
	private int horizScrollbarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
	private int vertScrollbarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
	
	private final static String ATTRIBUTE_SCROLLBARS = "Scrollbars";
	private final static String ATTRIBUTE_SCROLLBARS_HORIZONTAL = "Horizontal";
	private final static String ATTRIBUTE_SCROLLBARS_VERTICAL = "Vertical";
	
	private final static String SCROLLBAR_NEVER = "Never";
	private final static String SCROLLBAR_AS_NEEDED = "As Needed";
	private final static String SCROLLBAR_ALWAYS = "Always";
	
	public URIList(String uniqueID)
	{
		super(uniqueID);
	}
	
	@Override
	public String[] getCustomizableAttributes()
	{
		return new String[]	{	"Parent", 
							"Visible", 
							"Enabled", 
							"Location", 
							"Size",  
							"Border",
							"BackgroundColor",
							"ForegroundColor"
						};
	}
	
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		// The base content parsing runs first. This method then reads only the Scrollbars element,
		// and a repeated element is applied again in document order.
		super.bcApplyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++)
		{
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_SCROLLBARS.equals(attribute.getNodeName()))
			{
				setScrollbarsInfo(attribute);
			}
		}
	}
	
	/**
	 * Children other than Horizontal and Vertical are ignored.
	 */
	private void setScrollbarsInfo(Node scrollbarsNode)
	{
		NodeList scrollbarNodes = scrollbarsNode.getChildNodes();
		for (int j = 0; j < scrollbarNodes.getLength(); j++)
		{
			Node scrollbarNode = scrollbarNodes.item(j);
			if (ATTRIBUTE_SCROLLBARS_HORIZONTAL.equals(scrollbarNode.getNodeName()))
			{
				setNewHorizontalScrollBarPolicy(scrollbarNode.getTextContent().trim());
			}
			else if (ATTRIBUTE_SCROLLBARS_VERTICAL.equals(scrollbarNode.getNodeName()))
			{
				setNewVerticalScrollBarPolicy(scrollbarNode.getTextContent().trim());
			}
		}
	}
	
	/**
	 * The match is exact and case-sensitive, so "As Needed" needs its space. Any unrecognised
	 * text, such as "as needed", leaves the current policy unchanged.
	 */
	private void setNewVerticalScrollBarPolicy(String verticalScrollBarPolicy)
	{
		if (verticalScrollBarPolicy.equals(SCROLLBAR_NEVER))
		{
			vertScrollbarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
		}
		else if (verticalScrollBarPolicy.equals(SCROLLBAR_AS_NEEDED))
		{
			vertScrollbarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
		}
		else if (verticalScrollBarPolicy.equals(SCROLLBAR_ALWAYS))
		{
			vertScrollbarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
		}
	}
	
	/**
	 * This follows the same matching rules as the vertical method but stores the HORIZONTAL_
	 * constants. Example: "Always" gives HORIZONTAL_SCROLLBAR_ALWAYS.
	 */
	private void setNewHorizontalScrollBarPolicy(String horizontalScrollBarPolicy)
	{
		if (horizontalScrollBarPolicy.equals(SCROLLBAR_NEVER))
		{
			horizScrollbarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
		}
		else if (horizontalScrollBarPolicy.equals(SCROLLBAR_AS_NEEDED))
		{
			horizScrollbarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		}
		else if (horizontalScrollBarPolicy.equals(SCROLLBAR_ALWAYS))
		{
			horizScrollbarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
		}
	}
	
	public int bcGetHorizScrollbarPolicy()
	{
		return horizScrollbarPolicy;
	}
	public int bcGetVertScrollbarPolicy()
	{
		return vertScrollbarPolicy;
	}
	
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		Method bcGetHorizScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetHorizScrollbarPolicy");
		// The int cast unboxes the Integer returned by invoke. The old class must declare both
		// getters as public, or NoSuchMethodException reaches the caller.
		int oldURI_horizScrollbarPolicy = (int) bcGetHorizScrollbarPolicy_method.invoke(old_uri_item);
		horizScrollbarPolicy = oldURI_horizScrollbarPolicy;
		
		Method bcGetVertScrollbarPolicy_method = oldURI_Items_class.getMethod("bcGetVertScrollbarPolicy");
		int oldURI_vertScrollbarPolicy = (int) bcGetVertScrollbarPolicy_method.invoke(old_uri_item);
		vertScrollbarPolicy = oldURI_vertScrollbarPolicy;
	}
	
}
