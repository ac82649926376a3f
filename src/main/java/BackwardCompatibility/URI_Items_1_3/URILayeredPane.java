/*
 * Describes a layered pane that has only the common item settings: a black line border by default
 * and no foreground colour. Both XML reading and conversion hand everything to the superclass.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;

public class URILayeredPane extends URI_Item {
	
	// Constructor
	public URILayeredPane(String id) {
		super (id);
		this.border = BorderFactory.createLineBorder(Color.BLACK); // Default border
		// Nulling the foreground agrees with ForegroundColor being absent from the customizable
		// list below.
		this.foregroundColor = null; // Do not show the foreground color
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
	/* Convert URILayeredPane from previous version to the current one*/
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, 
			SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// general
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
	
}
