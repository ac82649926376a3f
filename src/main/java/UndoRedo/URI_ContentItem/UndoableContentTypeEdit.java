/*
 * Undoable edit for the content type of a URI_ContentItem: it keeps the type before and after the
 * change and passes one or the other to setNewContentType. The base undo or redo runs first, so a
 * call out of turn throws before the item is touched.
 */
package UndoRedo.URI_ContentItem;

import PrivaVex.Abstract_Classes.URI_ContentItem;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableContentTypeEdit extends AbstractUndoableEdit 
{
    private static final long serialVersionUID = 5971229357118363926L;
    private URI_ContentItem contentItem;
    private String  oldContentType;
    private String  newContentType;
    private boolean isSignificant;

    public UndoableContentTypeEdit(URI_ContentItem contentItem, String oldContentType, String newContentType, boolean isSignificant)
    {
        this.contentItem = contentItem;
        this.oldContentType= oldContentType;
        this.newContentType= newContentType;
        // Returned unchanged by isSignificant(); an UndoManager undoes insignificant edits
        // together with the nearest significant one.
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName() 
    {
        return "Content type change of URI_ContentItem Item";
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
        contentItem.setNewContentType(newContentType);
    }

    @Override
    public void undo() 
    {
        super.undo();
        contentItem.setNewContentType(oldContentType);
    }

}
