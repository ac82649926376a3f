/*
 * Undoable edit for the border of a URI_Item: undo applies the stored old border and redo the new
 * one through setNewBorder, each after the base class has checked and updated the edit's state.
 */
package UndoRedo.URI_Item;

import PrivaVex.Abstract_Classes.URI_Item;

import javax.swing.border.Border;
import javax.swing.undo.AbstractUndoableEdit;

public class UndoableBorderEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = -2939472565092621786L;
    private URI_Item itemObject;
    /**
     * Stored by reference, so undo hands back the same Border instance that was recorded.
     */
    private Border oldBorder;
    private Border newBorder;
    private boolean isSignificant;
    
    public UndoableBorderEdit(URI_Item itemObject, Border oldBorder, Border newBorder, 
            boolean isSignificant)
    {
        this.itemObject = itemObject;
        this.oldBorder = oldBorder;
        this.newBorder = newBorder;
        this.isSignificant = isSignificant;
    }

    /**
     * The base class builds its undo and redo presentation texts from this name.
     */
    @Override
    public String getPresentationName()
    {
        return "Border change of URI Item";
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
        itemObject.setNewBorder(newBorder);
    }

    @Override
    public void undo()
    {
        super.undo();
        itemObject.setNewBorder(oldBorder);
    }
    
}
