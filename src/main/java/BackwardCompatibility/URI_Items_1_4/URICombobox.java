/*
 * Describes a legacy combo box item whose content fields belong to its superclass. XML loading is
 * left entirely to the superclass. Conversion reads the old item's three URI expressions, its list
 * model and its content type through public getters, then rebuilds the model as a combo box model
 * and turns data storage off.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_ContentItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;

import org.w3c.dom.Node;

public class URICombobox extends URI_ContentItem
{	
	public URICombobox ( String id )
	{
		super ( id );
	}

	
	/*This function returns a list of attribute names of the interface item that
	 *are customizable ("Parent" attribute must be inserted as well).
	 */
	@Override
	public String [] getCustomizableAttributes ()
	{
		// No colors or border are customizable for this item; only placement, visibility and
		// enablement are.
		return new String [] { "Parent", "Visible", "Enabled", "Location", "Size" };
	}

	
	@Override
	public void bcApplyXMLToComponent ( Node componentXMLNode )
	{
		super.bcApplyXML ( componentXMLNode ); /*Apply XML configuration related to interfaceItem and end result of PaintTransform ( location, size and border ).*/
	}
	

	@Override
	public void convertOldVersion ( Object old_uri_item, Class<?> oldURI_Items_class)
	throws NoSuchMethodException, SecurityException, IllegalAccessException,
	IllegalArgumentException, InvocationTargetException
	{
		// General properties come first; every content field below is then overwritten from the
		// old item.
		super.convertOldVersionGeneralProperties ( old_uri_item, oldURI_Items_class );
		
		// Each getter is looked up by its exact public name, so a missing one raises
		// NoSuchMethodException, and the fields already assigned keep their new values.
		Method bcGetVariableContentURIExpr_method = oldURI_Items_class.getMethod ( "bcGetVariableContentURIExpression" );
		String oldURI_variableContentURIXMLExpr = (String) bcGetVariableContentURIExpr_method.invoke ( old_uri_item );
		sVariableContentURIExpr = oldURI_variableContentURIXMLExpr;
		
		Method bcGetSelectedItemURIExpr_method = oldURI_Items_class.getMethod ( "bcGetSelectedItemURIExpression" );
		String oldURI_selectedItemURIXMLExpr = (String) bcGetSelectedItemURIExpr_method.invoke ( old_uri_item );
		sSelectedItemURIExpr = oldURI_selectedItemURIXMLExpr;
		
		Method bcGetSelectedIndexURIExpr_method = oldURI_Items_class.getMethod ( "bcGetSelectedIndexURIExpression" );
		String oldURI_selectedIndexURIXMLExpr = (String) bcGetSelectedIndexURIExpr_method.invoke ( old_uri_item );
		sSelectedIndexURIExpr = oldURI_selectedIndexURIXMLExpr;
		
		Method bcGetModel_method = oldURI_Items_class.getMethod ( "bcGetModel" );
		// The unchecked cast is only checked as far as DefaultListModel; a model holding
		// non-String elements would fail later, when an element is used as a String.
		@SuppressWarnings("unchecked")
		DefaultListModel<String> oldURI_model = (DefaultListModel<String>) bcGetModel_method.invoke ( old_uri_item );
		
		DefaultComboBoxModel<String> newModel = new DefaultComboBoxModel<String> ();
		// The entries are copied one by one in index order, for example a list model of "A", "B",
		// "C" becomes a combo model with the same three entries in the same order; an empty old
		// model gives an empty combo model.
		for ( int i = 0; i < oldURI_model.getSize (); i++ )
		{
			newModel.addElement ( oldURI_model.elementAt ( i ) );
		}
		
		// A new model object replaces the old one, so this item does not share its model with the
		// old item.
		this.model = newModel;
		
		Method bcGetContentType_method = oldURI_Items_class.getMethod ( "bcGetContentType" );
		String oldURI_contentType = (String) bcGetContentType_method.invoke ( old_uri_item );
		this.contentType = oldURI_contentType;
		
		// Unlike URIList, which copies the old value, this conversion always turns data storage
		// off.
		bStoreData = false;
	}
}
