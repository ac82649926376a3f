/*
 * Undoable edit of an expression of an item: undo puts the old expression back into the live one
 * (source), redo the new one. The notification that told of the change, if any, is withdrawn on
 * undo and posted again on redo.
 */
package UndoRedo;

import GarmeNo.URIExpression;

import PrivaVex.Interfaces.IURIExpressionItem;

import URI_Notifier.URI_Notification;
import URI_Notifier.URI_Notifier;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableURIExpressionEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = -4385563377106524618L;
    private IURIExpressionItem item;
    private URIExpression source;
    private URIExpression oldExpression;
    private URIExpression newExpression;
    private boolean isSignificant;
    private URI_Notification notification;

    public UndoableURIExpressionEdit(IURIExpressionItem item, URIExpression source, URIExpression oldExpression,
            URIExpression newExpression, boolean isSignificant, URI_Notification notification)
    {
        this.item = item;
        this.source = source;
        this.oldExpression = new URIExpression(oldExpression);
        this.newExpression = new URIExpression(newExpression);
        this.isSignificant = isSignificant;
        this.notification = notification;
    }

    @Override
    public String getPresentationName()
    {
        return "Expression change of URI Item";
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
        item.setNewURIExpression(newExpression, source);
        if (notification != null)
        {
            URI_Notifier.addNotification(notification);
        }
    }

    @Override
    public void undo()
    {
        super.undo();
        item.setNewURIExpression(oldExpression, source);
        if (notification != null)
        {
            URI_Notifier.removeNotification(notification);
        }
    }
}
