/*
 * Undoable edit for grouping (bGroup true) or ungrouping (bGroup false) a list of items. Undo does
 * the opposite action on the same items, redo does the action again.
 */
package UndoRedo;

import FenbeNor.URI_Group;

import PrivaVex.Abstract_Classes.URI_Item;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableGroupEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = 3158126650744510711L;
    private ArrayList<URI_Item> items;
    private boolean bGroup;
    private boolean isSignificant;

    public UndoableGroupEdit(ArrayList<URI_Item> items, boolean bGroup, boolean isSignificant)
    {
        this.items = new ArrayList<URI_Item>(items);
        this.bGroup = bGroup;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName()
    {
        return bGroup ? "Group of URI Items" : "Ungroup of URI Items";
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
        apply(bGroup);
    }

    @Override
    public void undo()
    {
        super.undo();
        apply(!bGroup);
    }

    private void apply(boolean bGroupItems)
    {
        if (bGroupItems)
        {
            URI_Group.group(items);
        }
        else if (!items.isEmpty() && items.get(0).getGroup() != null)
        {
            URI_Group.ungroup(items.get(0).getGroup());
        }
    }
}
