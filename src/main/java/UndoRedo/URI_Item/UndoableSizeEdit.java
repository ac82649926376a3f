/*
 * Undoable edit for the size of a URI_Item: copies of the old and new Dimension are kept, and one
 * of them is handed to setNewSize on undo or redo after the base class has checked the edit's
 * state.
 */
package UndoRedo.URI_Item;

import PrivaVex.Abstract_Classes.URI_Item;

import java.awt.Dimension;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableSizeEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = 6118086934113340079L;
    private URI_Item itemObject;
    private Dimension oldSize;
    private Dimension newSize;
    private boolean isSignificant;
    
    public UndoableSizeEdit(URI_Item itemObject, Dimension oldSize, Dimension newSize, 
            boolean isSignificant)
    {
        this.itemObject = itemObject;
        // Copying detaches the edit from the caller's Dimension objects; a null argument throws a
        // NullPointerException here.
        this.oldSize = new Dimension(oldSize);
        this.newSize = new Dimension(newSize);
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName()
    {
        return "Size change of URI Item";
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
        itemObject.setNewSize(newSize);
    }

    @Override
    public void undo()
    {
        super.undo();
        itemObject.setNewSize(oldSize);
    }
    
}
