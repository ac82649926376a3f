/*
 * Undoable edit for the store-data flag of a URI_Item content item: the old and new booleans are
 * kept and set through setNewStoreData. The base undo or redo runs first and throws if the edit is
 * not in the matching state, leaving the item unchanged.
 */
package UndoRedo.URI_ContentItem;

import PrivaVex.Abstract_Classes.URI_ContentItem;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableStoreDataEdit extends AbstractUndoableEdit 
{
    private static final long serialVersionUID = 6917942010048163977L;
    private URI_ContentItem contentItem;
    private boolean oldStoreData;
    private boolean newStoreData; 
    private boolean isSignificant;
    
    public UndoableStoreDataEdit(URI_ContentItem contentItem, boolean oldStoreData, boolean newStoreData, 
            boolean isSignificant)
    {
        this.contentItem = contentItem;
        this.oldStoreData = oldStoreData;
        this.newStoreData = newStoreData;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName() 
    {
        return "Store data change of URI_ContentItem Item";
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
        // Redo sets the absolute new value rather than toggling, so the result is the same
        // whatever the flag currently holds.
        contentItem.setNewStoreData(newStoreData);
    }

    @Override
    public void undo() 
    {
        super.undo();
        contentItem.setNewStoreData(oldStoreData);
    }

}
