/*
 * Label item that adds a fixed-ratio flag, an icon file name and a mouse-pressed URI expression to
 * the base properties. These are read from the FixedRatio, Icon and Actions/OnMousePressed XML
 * children. Both colors are forced to null after construction, after XML parsing and after
 * conversion. Conversion reads the three label fields from the old object through its bc getters
 * by reflection.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_Item;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URILabel extends URI_Item
{
	private boolean bFixedRatio = true;
	private String sImageFileName = null;
	private String sMousePressedURIExpr = null;
	
	private final static String ATTRIBUTE_FIXED_RATIO = "FixedRatio";
	private final static String ATTRIBUTE_ICON = "Icon";
	private final static String ATTRIBUTE_ACTIONS = "Actions";
	private final static String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
	
	public URILabel(String id)
	{
		super(id);
		// The fields are set to null after super(id), so they override whatever the base
		// constructor assigned.
		backgroundColor = null;
		foregroundColor = null;
	}
	
	@Override
	public String[] getCustomizableAttributes()
	{
		return new String[]	{	"Parent", 
							"Visible", 
							"Enabled", 
							"Location", 
							"Size",  
							"Border"
						};
	}
	
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		super.bcApplyXML(componentXMLNode);
		// a label keeps no background or foreground color
		backgroundColor = null;
		foregroundColor = null;
		
		// The base elements are parsed by super above. This loop picks out only the label's own
		// children.
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++)
		{
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_FIXED_RATIO.equals(attribute.getNodeName()))
			{
				setFixedRatioInfo(attribute);
			}
			else if (ATTRIBUTE_ICON.equals(attribute.getNodeName()))
			{
				setIconInfo(attribute);
			}
			else if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName()))
			{
				setActionsInfo(attribute);
			}
		}
	}
	
	private void setFixedRatioInfo(Node fixedRatioNode)
	{
		String sFixedRatio = fixedRatioNode.getTextContent().trim();
		// Any text other than "true" in any letter case gives false. The default stays true only
		// when the element is absent.
		bFixedRatio = Boolean.parseBoolean(sFixedRatio);
	}
	private void setIconInfo(Node iconNode)
	{
		sImageFileName = iconNode.getTextContent().trim();
		// Empty icon text becomes null, so null is the single "no icon" value.
		if (sImageFileName.isEmpty() == true)
			sImageFileName = null;
	}
	
	/**
	 * Only OnMousePressed is read inside Actions. If it appears more than once, the last one is
	 * kept.
	 */
	private void setActionsInfo(Node actionsNode)
	{
		NodeList actionNodes = actionsNode.getChildNodes();
		for (int j = 0; j < actionNodes.getLength(); j++)
		{
			Node actionNode = actionNodes.item(j);
			if (ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionNode.getNodeName()))
			{
				sMousePressedURIExpr = actionNode.getTextContent().trim();
			}
		}
	}
	
	// Methods for backward compatibility
	public boolean bcGetFixedRatio()
	{
		return bFixedRatio;
	}
	
	public String bcGetImageFileName()
	{
		return sImageFileName;
	}
	
	public String bcGetMousePressedURIExpression()
	{
		return sMousePressedURIExpr;
	}
	
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		// The colors are cleared again after the base conversion, so the label ends with no colors
		// whatever that step set.
		backgroundColor = null;
		foregroundColor = null;
		
		// Each getter must be public on the old class, or NoSuchMethodException propagates. The
		// boolean cast unboxes the Boolean returned by invoke.
		Method bcGetFixedRatio_method = oldURI_Items_class.getMethod("bcGetFixedRatio");
		boolean oldURI_fixedRatio = (boolean) bcGetFixedRatio_method.invoke(old_uri_item);
		bFixedRatio = oldURI_fixedRatio;
		
		Method bcGetImageFileName_method = oldURI_Items_class.getMethod("bcGetImageFileName");
		String oldURI_imageFileName = (String) bcGetImageFileName_method.invoke(old_uri_item);
		sImageFileName = oldURI_imageFileName;
		
		Method bcGetMousePressedURIExpr_method = oldURI_Items_class.getMethod("bcGetMousePressedURIExpression");
		String oldURI_mousePressedURIXMLExpr = (String) bcGetMousePressedURIExpr_method.invoke(old_uri_item);
		sMousePressedURIExpr = oldURI_mousePressedURIXMLExpr;
	}
	
}
