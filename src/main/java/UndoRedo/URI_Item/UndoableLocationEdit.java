/*
 * Undoable edit for the location of a URI_Item, storing the position before and after the change
 * and applying one through setNewLocation. The constructor copies both Points, so later changes to
 * the caller's Point objects do not alter what undo and redo restore.
 */
package UndoRedo.URI_Item;

import PrivaVex.Abstract_Classes.URI_Item;

import java.awt.Point;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableLocationEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = 7692849192207267986L;
    private URI_Item itemObject;
    private Point oldLocation;
    private Point newLocation;
    private boolean isSignificant;
    
    public UndoableLocationEdit(URI_Item itemObject, Point oldLocation, Point newLocation, 
            boolean isSignificant)
    {
        this.itemObject = itemObject;
        // Both arguments must be non-null, since the Point copy constructor reads their
        // coordinates.
        this.oldLocation = new Point(oldLocation);
        this.newLocation = new Point(newLocation);
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName()
    {
        return "Location change of URI Item";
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
        itemObject.setNewLocation(newLocation);
    }

    @Override
    public void undo()
    {
        super.undo();
        itemObject.setNewLocation(oldLocation);
    }
    
}
