/*
 * Undoable edit for the visibility of a URI_Item, keeping both boolean values and writing one
 * through setNewVisible. Absolute values are stored rather than a toggle, so undo sets oldVisible
 * whatever the current state is. The base class calls make undo and redo strictly alternate.
 */
package UndoRedo.URI_Item;

import PrivaVex.Abstract_Classes.URI_Item;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableVisibleEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = 7613474762386430055L;
    private URI_Item itemObject;
    private boolean oldVisible;
    private boolean newVisible;
    /**
     * Returned as is by isSignificant(); edits created with false are undone by an UndoManager
     * together with a significant one.
     */
    private boolean isSignificant;
    
    public UndoableVisibleEdit(URI_Item itemObject, boolean oldVisible, boolean newVisible, 
            boolean isSignificant)
    {
        this.itemObject = itemObject;
        this.oldVisible = oldVisible;
        this.newVisible = newVisible;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName()
    {
        return "Visible change of URI Item";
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
        itemObject.setNewVisible(newVisible);
    }

    @Override
    public void undo()
    {
        super.undo();
        itemObject.setNewVisible(oldVisible);
    }
    
}// end UndoableVisibleEdit
