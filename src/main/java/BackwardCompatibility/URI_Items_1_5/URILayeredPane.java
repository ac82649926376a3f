/*
 * Layered pane item whose parsing and conversion come from the base item and whose foreground
 * color is cleared at construction. Its nested enum pairs readable layer names with the
 * JLayeredPane layer constants and can map a layer number back to its name.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_Item;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JLayeredPane;

import org.w3c.dom.Node;

public class URILayeredPane extends URI_Item
{
	
	public enum Layers 
	{
		Default(JLayeredPane.DEFAULT_LAYER),
		Palette(JLayeredPane.PALETTE_LAYER),
		Modal(JLayeredPane.MODAL_LAYER),
		PopUp(JLayeredPane.POPUP_LAYER),
		Drag(JLayeredPane.DRAG_LAYER);
		
		public final int layer;
		
		private Layers(int layer) 
		{
            this.layer = layer;
        }
		
		/**
		 * Works by a linear search over the constants. Example: 200 returns Modal, because
		 * JLayeredPane.MODAL_LAYER is 200, while 150 matches no layer and returns null.
		 */
		public static Layers valueOfLabel(int layer) 
		{
	        for (Layers e : values()) 
	        {
	            if (e.layer == layer) 
	            {
	                return e;
	            }
	        }
	        return null;
	    }
	};
	
	public URILayeredPane(String id)
	{
		super(id);
		// Setting the field to null after super(id) overrides any base default, and the attribute
		// list below offers no foreground color.
		foregroundColor = null;
	}
	
	@Override
	public String[] getCustomizableAttributes()
	{
		return new String[]	{	"Parent", 
							"Visible", 
							"Location", 
							"Size",  
							"Border",
							"BackgroundColor"
						};
	}
	
	public void bcApplyXMLToComponent(Node componentXMLNode)
	{
		super.bcApplyXML(componentXMLNode);
		
	}
	
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
	
}
