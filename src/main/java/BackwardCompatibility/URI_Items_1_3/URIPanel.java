/*
 * Describes a panel that has only the common item settings: a black line border by default and no
 * foreground colour. XML reading and conversion both hand everything to the superclass.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;

public class URIPanel extends URI_Item {
	
	// Constructor
	public URIPanel(String id) {
		super (id);
		this.border = BorderFactory.createLineBorder(Color.BLACK); // Default border
		// Nulling the foreground agrees with ForegroundColor being absent from the customizable
		// list.
		this.foregroundColor = null;
	}
	
	@Override
	public String[] getCustomizableAttributes() {
		String[] attributesArray = {"Parent", "Visible", "Location", "Size", "Border", "BackgroundColor"};
		return(attributesArray);
	}
	
	/*  PUBLIC BC METHODS */
	@Override
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode) {
		// Interpret basic component options
		super.bcApplyXML(componentXMLNode);
	}
	
	
	
	/* Utility functions */
	/* Convert URIPanel from previous version to the current one*/
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, 
			SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// general
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
	
}
