/*
 * Undoes and redoes moving a URI_Item to another parent, recording its layer, layer position and
 * tree index on both sides. Each direction makes three calls on the shared
 * URI_Builder_contribution in a fixed order: first the parent together with the tree index, then
 * the layer, then the layer position. The base undo or redo runs before any of these calls, so an
 * out-of-turn call throws without touching the item.
 */
package UndoRedo.URI_Item;

import URI_Builder.URI_Builder_contribution;

import PrivaVex.Abstract_Classes.URI_Item;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableParentEdit extends AbstractUndoableEdit
{
    private static final long serialVersionUID = -2581623077874233819L;
    private URI_Builder_contribution contribution;
    private URI_Item itemObject;
    /**
     * The parent is kept as a String and handed to applyParentIDChange.
     */
    private String  oldParent;
    private String  newParent;
    private int oldLayer;
    private int newLayer;
    private int oldLayerPosition;
    private int newLayerPosition;
    /**
     * The tree index travels with the parent change as the third argument of applyParentIDChange.
     */
    private int oldTreeIndex;
    private int newTreeIndex;
    private boolean isSignificant;

    public UndoableParentEdit(URI_Item itemObject, String oldParent, String newParent,
            int oldLayer, int newLayer, int oldLayerPosition, int newLayerPosition,
            int oldTreeIndex, int newTreeIndex, boolean isSignificant,
            URI_Builder_contribution contribution)
    {
        this.contribution = contribution;
        this.itemObject = itemObject;
        this.oldParent = oldParent;
        this.newParent = newParent;
        this.oldLayer = oldLayer;
        this.newLayer = newLayer;
        this.oldLayerPosition = oldLayerPosition;
        this.newLayerPosition = newLayerPosition;
        this.oldTreeIndex = oldTreeIndex;
        this.newTreeIndex = newTreeIndex;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName() 
    {
        return "Parent change of URI Item";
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
        // Layer and position are applied after the parent call, so whatever the parent change
        // leaves behind, the recorded values are the last ones set.
        contribution.applyParentIDChange(itemObject, newParent, newTreeIndex, null);
        contribution.applyNewLayer(itemObject, newLayer);
        contribution.applyNewLayerPosition(itemObject, newLayerPosition);
    }

    @Override
    public void undo() 
    {
        super.undo();
        // Undo repeats the same three steps with the old values; for an item moved from layer 1 to
        // 3, applyNewLayer receives 1 here.
        contribution.applyParentIDChange(itemObject, oldParent, oldTreeIndex, null);
        contribution.applyNewLayer(itemObject, oldLayer);
        contribution.applyNewLayerPosition(itemObject, oldLayerPosition);
    }

}
