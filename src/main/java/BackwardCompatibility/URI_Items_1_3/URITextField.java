/*
 * Reads a text field's OK action from XML by following Actions, then OnMousePressed, then OnOK
 * children, or copies it from an older item object by reflection. Both paths first let the parent
 * class handle general properties, then fill the single field kept here, which
 * bcGetOnOkURIExpression returns. Unlike the text area, the OK text is stored after trimming, with
 * no check for a URI marker.
 */
package BackwardCompatibility.URI_Items_1_3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URITextField extends URI_TextItem
{    
    /**
     * Null until an OnOK node or a conversion sets it.
     */
    private String sMousePressedOnOKURIExpr;
    
    private static final String ATTRIBUTE_ACTIONS = "Actions";
    private static final String ATTRIBUTE_ACTIONS_ONMOUSEPRESSED = "OnMousePressed";
    private static final String ATTRIBUTE_ACTIONS_ONOK = "OnOK";
    private static final String ATTRIBUTE_ACTIONS_ONCANCEL = "OnCancel";
    
    public URITextField(String id) {
        super(id);

        // URITextField specific attributes
        super.text = null;
        sMousePressedOnOKURIExpr = null;
    }
    
    /**
     * Unlike the text area, Border is absent from this list; each call builds a fresh array.
     */
    @Override
    public String[] getCustomizableAttributes() {
            return new String[] {"Parent", "Visible", 
                                 "Location", "Size",
                                 "BackgroundColor", "ForegroundColor"
                                };
    }

    @Override
	public
    void bcApplyXMLToComponent(Node componentXMLNode) {
        super.bcApplyXML(componentXMLNode);

        NodeList listOfAttributes = componentXMLNode.getChildNodes();
        for (int i = 0; i < listOfAttributes.getLength(); i++) {
            Node attribute = listOfAttributes.item(i);
            if (ATTRIBUTE_ACTIONS.equals(attribute.getNodeName())) {
                setActionsInfo(attribute);
            }
        }
    }
 
    private void setActionsInfo(Node actionsNode)
    {
        // There are three nested scans, each over direct children only: Actions holds
        // OnMousePressed, which holds OnOK. Nodes with other names are skipped at every level.
        NodeList actionNodes = actionsNode.getChildNodes();

        for(int j = 0; j < actionNodes.getLength(); j++)
        {
            Node actionValueNode = actionNodes.item(j);
            

            if(ATTRIBUTE_ACTIONS_ONMOUSEPRESSED.equals(actionValueNode.getNodeName()))
            {
                NodeList actionOnMousePressedNodes = actionValueNode.getChildNodes();
                
                for(int l = 0; l < actionOnMousePressedNodes.getLength(); l++)
                {
                    Node onMousePressedNode = actionOnMousePressedNodes.item(l);
                    
                    if(ATTRIBUTE_ACTIONS_ONOK.equals(onMousePressedNode.getNodeName()))
                    {
                        // If several OnOK nodes appear, in one or more OnMousePressed groups, the
                        // last one read wins; an empty OnOK stores an empty string, not null.
                        sMousePressedOnOKURIExpr = onMousePressedNode.getTextContent().trim();
                    }
                    else if(ATTRIBUTE_ACTIONS_ONCANCEL.equals(onMousePressedNode.getNodeName()))
                    {
                        // OnCancel is optional and is ignored here.
                    }
                }
            }
        }
    }
    
    public String bcGetOnOkURIExpression()
    {
        return sMousePressedOnOKURIExpr;
    }
    
    @Override
	public
    void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        // begin converting the general properties handled by the parent class.
        super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
        // begin setting the attributes defined in the sub-class, ie URITextField class.
        Method bcGetOnOkURIExpr_method = oldURI_Items_class.getMethod("bcGetOnOkURIExpression");
        // The older class must expose a public no-argument bcGetOnOkURIExpression, or getMethod
        // throws NoSuchMethodException; a null result still replaces any value read from XML.
        String oldURI_onOkURIXMLExpr = (String)bcGetOnOkURIExpr_method.invoke(old_uri_item);
        this.sMousePressedOnOKURIExpr = oldURI_onOkURIXMLExpr;
    }
}
