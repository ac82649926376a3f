/*
 * Records one change to a tab of a URITabbedPane, either a tab title or the tab placement, and
 * replays it in either direction. The old and new values are typed by tabProperty: Strings for
 * TabName and Integers for TabPlacement. Both undo and redo first call the base class, which
 * checks and flips the done state. They then push the matching value back into the item through
 * the setter for that property.
 */
package UndoRedo.URITabbedPane;

import PrivaVex.URITabbedPane;

import java.awt.Component;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableTabEdit extends AbstractUndoableEdit 
{
    private static final long serialVersionUID = -6869935727854597925L;
    public enum TabProperty {TabName, TabPlacement};
    
    private URITabbedPane item;
    private TabProperty tabProperty;
    private Object oldPropValue;
    private Object newPropValue;
    /**
     * Only read for TabName, where it names the tab whose title changes; TabPlacement ignores it.
     */
    private Component tabComp;
    private boolean isSignificant;
    
    public UndoableTabEdit(URITabbedPane item, TabProperty tabProperty, Object oldPropValue, Object newPropValue,
            Component tabComp, boolean isSignificant)
    {
        this.item = item;
        this.tabProperty = tabProperty;
        this.oldPropValue = oldPropValue;
        this.newPropValue = newPropValue;
        this.tabComp = tabComp;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName() 
    {
        return "Tab change of URITabbedPane Item";
    }

    @Override
    public boolean isSignificant()
    {
        return isSignificant;
    }

    @Override
    public void redo() 
    {
        super.redo();
        // The cast follows tabProperty, so a value of the other type stored at construction fails
        // here with a ClassCastException, and a null placement fails when unboxed.
        switch (tabProperty)
        {
            case TabName:
                item.setComponentTitle(tabComp, (String)newPropValue);
                break;
            case TabPlacement:
                item.setNewTabPlacement((Integer)newPropValue);
                break;
        }
    }

    @Override
    public void undo() 
    {
        super.undo();
        switch (tabProperty)
        {
            case TabName:
                item.setComponentTitle(tabComp, (String)oldPropValue);
                break;
            case TabPlacement:
                item.setNewTabPlacement((Integer)oldPropValue);
                break;
        }
    }

}
