/*
 * Undoable edit for the background colour of a URI_Item, storing the colour before and after the
 * change and applying one of them through setNewBackgroundColor. Undo and redo each first call the
 * base method. It throws if the edit cannot be undone or redone at that point, and otherwise flips
 * the edit's done flag.
 */
package UndoRedo.URI_Item;

import PrivaVex.Abstract_Classes.URI_Item;

import java.awt.Color;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableBackgroundColorEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = -8618274966966146880L;
    private URI_Item itemObject;
    /**
     * Kept by reference; java.awt.Color is immutable, so the stored colours cannot change
     * afterwards.
     */
    private Color oldBackgroundColor;
    private Color newBackgroundColor;
    private boolean isSignificant;
    
    public UndoableBackgroundColorEdit(URI_Item itemObject, Color oldBackgroundColor, Color newBackgroundColor, 
            boolean isSignificant)
    {
        this.itemObject = itemObject;
        this.oldBackgroundColor = oldBackgroundColor;
        this.newBackgroundColor = newBackgroundColor;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName()
    {
        return "Background color change of URI Item";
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
        itemObject.setNewBackgroundColor(newBackgroundColor);
    }

    @Override
    public void undo()
    {
        super.undo();
        itemObject.setNewBackgroundColor(oldBackgroundColor);
    }
    
}
