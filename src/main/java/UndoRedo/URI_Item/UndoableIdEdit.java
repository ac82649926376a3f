/*
 * Undoable edit for the ID of a URI_Item. Instead of setting the ID on the item itself, it asks a
 * URI_Builder_contribution to apply the change from one ID to another. redo passes the old ID and
 * then the new one. undo passes them swapped, so both directions go through the same method.
 */
package UndoRedo.URI_Item;

import URI_Builder.URI_Builder_contribution;

import PrivaVex.Abstract_Classes.URI_Item;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableIdEdit extends AbstractUndoableEdit 
{
    private static final long serialVersionUID = -1023014185883354434L;
    
    /**
     * Every replay of this edit is delegated here, together with the item and both IDs.
     */
    private URI_Builder_contribution contribution;
    private URI_Item itemObject;
    private String oldId;
    private String newId;
    private boolean isSignificant;
    
    public UndoableIdEdit(URI_Item itemObject, String oldId, String newId, boolean isSignificant,
            URI_Builder_contribution contribution)
    {
        this.contribution = contribution;
        this.itemObject = itemObject;
        this.oldId = oldId;
        this.newId = newId;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName() 
    {
        return "ID change of URI Item";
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
        contribution.applyObjectIDChange(itemObject, oldId, newId);
    }

    @Override
    public void undo() 
    {
        super.undo();
        // Swapping the two ID arguments makes undo the exact mirror of redo.
        contribution.applyObjectIDChange(itemObject, newId, oldId);
    }

}
