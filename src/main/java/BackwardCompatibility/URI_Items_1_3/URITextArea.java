/*
 * Reads a text area's URI expression from the Text children of its XML element, or copies it from
 * an older item object by reflection. Both paths first hand general properties to the parent
 * class, then set the one field kept here, which bcGetTextURIExpression returns.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextArea extends URI_TextItem
{    
    /**
     * Null until a qualifying Text child or a conversion sets it.
     */
    private String sTextAreaURIExpress = null;
    
    public URITextArea(String id)
    {
        super(id);
    }
    
    @Override
    public String[] getCustomizableAttributes() {
            return new String[] {"Parent", "Visible", 
                                 "Location", "Size", "Border", 
                                 "BackgroundColor", "ForegroundColor"
                                };
    }
    
    @Override
	public
    void bcApplyXMLToComponent(Node componentXMLNode) {
        super.bcApplyXML(componentXMLNode);

        NodeList listOfAttributes = componentXMLNode.getChildNodes();
        // Only direct children are scanned; with several qualifying Text children, the last one
        // wins.
        for (int i = 0; i < listOfAttributes.getLength(); i++) {
            Node attribute = listOfAttributes.item(i);
            if ("Text".equals(attribute.getNodeName())) {
                setTextInfo(attribute);
            }
        }
    }
    
    // Only text holding a URI expression is kept.
    private void setTextInfo(Node textNode)
    {
        String sURIExpr = textNode.getTextContent().trim();
        // Non-matching text leaves any earlier value in place.
        if(sURIExpr.contains("URI_EXPR"))
        {
            sTextAreaURIExpress = sURIExpr; 
        }
    }
        
    public String bcGetTextURIExpression()
    {
        return sTextAreaURIExpress;
    }
    
    @Override
	public
    void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        // begin converting the general properties handled by the parent class.
        super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
        
        // begin setting the attributes defined in the sub-class, ie URITextArea class.
        Method bcGetTextURIExpr_method = oldURI_Items_class.getMethod("bcGetTextURIExpression");
        // The older class must expose a public no-argument bcGetTextURIExpression, or getMethod
        // throws; a null result still overwrites the field.
        String oldURI_textURIXMLExpr = (String)bcGetTextURIExpr_method.invoke(old_uri_item);
        this.sTextAreaURIExpress = oldURI_textURIXMLExpr;
    }
}
