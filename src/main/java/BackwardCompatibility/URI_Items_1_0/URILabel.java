/*
 * Holds the label-specific settings, a fixed-ratio flag and an icon file name, next to the shared
 * item state kept by URI_Item. The settings come either from the children of an XML element or, by
 * reflection, from the matching getters of an item of another class. Callers read them back
 * through the two bcGet methods.
 */
package BackwardCompatibility.URI_Items_1_0;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URILabel extends URI_Item
{	
	/**
	 * Starts as true, so an XML element with no FixedRatio child leaves the ratio fixed.
	 */
	private boolean bFixedRatio = true;
	/**
	 * Stays null until an Icon child is read or a conversion copies a value in.
	 */
	private String sImageFileName;
	
	private static final String ATTRIBUTE_FIXED_RATIO = "FixedRatio";
	private static final String ATTRIBUTE_ICON = "Icon";

	public URILabel(String id) throws IOException
	{
		super(id);
		
		// Initialize properties specific to URILabel
		text = "";
	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		// Here we are only concerned with the attributes that are
		// proper to an URILabel; namely, the image's ratio and the
		// image's file name.
		
		// Turn the node into a giant list of attributes
		NodeList listOfAttributes = componentXMLNode.getChildNodes();		
		
		// Only direct children are matched, and names must match exactly. If a name appears twice,
		// the later child overwrites the earlier value.
		for (int i=0; i<listOfAttributes.getLength(); i++)
		{
			// Get attributes
			Node attribute = listOfAttributes.item(i);
			
			// Set appropriate info depending if it's fixed ratio or icon
			if (ATTRIBUTE_FIXED_RATIO.equals(attribute.getNodeName()))
			{
				// A FixedRatio child reaching here always sets the flag, even when its text is not
				// a boolean, so an earlier default of true can become false.
				setFixedRatioInfo(attribute);
			}
			
			else if (ATTRIBUTE_ICON.equals(attribute.getNodeName()))
			{
				setIconInfo(attribute);
			}
		}
		
		// Unlike the other items, the shared properties are applied after the label-specific ones,
		// not before.
		bcApplyXML(componentXMLNode);
	}
	
	
	////////////////////////////////////////////////////
	//      Node retrievers
	////////////////////////////////////////////////////
	private void setFixedRatioInfo(Node fixedRatioNode)
	{ 
		// Turn the fixed ratio string into a boolean 
		String sFixedRatio = fixedRatioNode.getTextContent().trim();
		// Boolean.parseBoolean gives true only for "true" in any letter case, so "yes", "1" or an
		// empty string all give false.
		bFixedRatio = Boolean.parseBoolean(sFixedRatio);
	}
	
	private void setIconInfo(Node iconNode)
	{
		// Whitespace around the file name is trimmed, so a child whose text is only spaces gives
		// an empty string rather than null.
		sImageFileName = iconNode.getTextContent().trim();	
	}
	

	////////////////////////////////////////////////////
	//      URItem specific getters & setters
	////////////////////////////////////////////////////
	public boolean	bcGetFixedRatio()
	{
		return bFixedRatio;
	}
	
	/**
	 * Returns the URILabel's image file name.
	 */
	public String bcGetImageFileName()
	{
		return sImageFileName;
	}

	
	/**
	 * The shared properties are copied first, then each getter is looked up by exact name with no
	 * parameters. If a later getter is missing, NoSuchMethodException is thrown after the earlier
	 * values were already copied, leaving the item partly converted.
	 */
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException
	{		
		// Convert the general properties of the old uri_item
		convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		
		//--------------------------------------------
		//----- Convert our URILabel proper Stuff! -----
		//--------------------------------------------
		
		//-------------------------------------------- 
		//----------- START bFixedRatio --------------
		//--------------------------------------------
		// 1) Get the method bcGetFixedRatio()
		Method bcGetFixedRatio_method = oldURI_Items_class.getMethod("bcGetFixedRatio");
		
		// 2) Set the current fixed ratio to the old one
		boolean oldURI_fixedRatio = (Boolean)bcGetFixedRatio_method.invoke(old_uri_item);
		// The boxed Boolean from invoke is unboxed by the cast before it is stored.
		bFixedRatio = oldURI_fixedRatio;
		//--------------------------------------------
		//----------- END bFixedRatio ----------------
		//--------------------------------------------
		
		
		//--------------------------------------------
		//----------- START Image file name-----------
		//--------------------------------------------
		// 1) Get the method bcGetImageFileName()
		Method bcGetImageFileName_method = oldURI_Items_class.getMethod("bcGetImageFileName");
		
		// 2) Set the current image file name to the old one
		String oldURI_imageFileName = (String)bcGetImageFileName_method.invoke(old_uri_item);
		// The old value is stored as returned, so a null image file name stays null.
		sImageFileName = oldURI_imageFileName;
		//--------------------------------------------
		//----------- END Image file name ------------
		//--------------------------------------------
	}
	
}
