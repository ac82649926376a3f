/*
 * Undoable edit for the enabled state of a URI_Item, holding both boolean values and writing one
 * back through setNewEnabled. The base undo and redo run first and enforce alternation, so calling
 * undo twice in a row throws instead of applying the old value again.
 */
package UndoRedo.URI_Item;

import PrivaVex.Abstract_Classes.URI_Item;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableEnabledEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = 6591715545873327911L;
    private URI_Item itemObject;
    private boolean oldEnabled;
    private boolean newEnabled;
    /**
     * Returned by isSignificant(); when false, an UndoManager steps over this edit and undoes it
     * along with a significant one.
     */
    private boolean isSignificant;
    
    public UndoableEnabledEdit(URI_Item itemObject, boolean oldEnabled, boolean newEnabled, 
            boolean isSignificant)
    {
        this.itemObject = itemObject;
        this.oldEnabled = oldEnabled;
        this.newEnabled = newEnabled;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName()
    {
        return "Enabled change of URI Item";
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
        itemObject.setNewEnabled(newEnabled);
    }

    @Override
    public void undo()
    {
        super.undo();
        itemObject.setNewEnabled(oldEnabled);
    }
    
}
