/*
 * Replays list changes on a DefaultComboBoxModel of Strings: adding, removing, moving one step up
 * or down, and renaming an entry at a fixed index. Each instance stores the name, its index, the
 * previous name for renames, and the kind of change. redo repeats the change and undo performs its
 * inverse, both by removing and inserting elements at itemIndex or its neighbour. Indexes are used
 * as stored, so the model must be as it was just before the change for redo, and just after it for
 * undo.
 */
package UndoRedo.URI_ContentItem;

import javax.swing.DefaultComboBoxModel;
import javax.swing.undo.AbstractUndoableEdit;

public class UndoableModelEdit extends AbstractUndoableEdit 
{
    private static final long serialVersionUID = -9162347044396171418L;
    public enum ModelEditTypes {Add, Remove, RemoveAll, MoveUp, MoveDown, Rename};
    
    private DefaultComboBoxModel<String> model;
    /**
     * For Add and Remove this is the entry itself; for moves it is the entry that travels, which
     * must be the element at itemIndex before the move.
     */
    private String itemName;
    /**
     * Read only when undoing a Rename.
     */
    private String oldItemName;
    /**
     * Position of the entry before the change; moves shift the entry by one from here.
     */
    private int itemIndex;
    private ModelEditTypes modelEditType;
    private boolean isSignificant;
    
    public UndoableModelEdit(DefaultComboBoxModel<String> model, String itemName, int itemIndex, String oldItemName,
            ModelEditTypes modelEditType, boolean isSignificant)
    {
        this.model = model;
        this.itemName = itemName;
        this.oldItemName= oldItemName;
        this.itemIndex = itemIndex;
        this.modelEditType = modelEditType;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName() 
    {
        return "Model change, change type: " + modelEditType;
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
        switch (modelEditType)
        {
            case Add:
                model.insertElementAt(itemName, itemIndex);
                break;
            // With itemIndex 2, the entry at 2 is removed and reinserted at 3, so the entry that
            // was at 3 ends up at 2; the model needs at least four entries.
            case MoveDown:
                model.removeElementAt(itemIndex);
                model.insertElementAt(itemName, itemIndex+1);
                break;
            // With itemIndex 2 the entry goes to 1 and the former entry at 1 drops to 2; itemIndex
            // must be at least 1.
            case MoveUp:
                model.removeElementAt(itemIndex);
                model.insertElementAt(itemName, itemIndex-1);
                break;
            case Remove:
                // The name is read before removal so it can be compared with the recorded one; a
                // mismatch is only printed and the removal still stands.
                String itemNameRemoved = model.getElementAt(itemIndex);
                model.removeElementAt(itemIndex);
                if (!itemNameRemoved.equals(itemName))
                {
                    System.out.println("BUG in UndoableModelEdit, removed item on index " + itemIndex 
                            + " is not the expected itemName: " + itemName + ", but is " + itemNameRemoved);
                }
                break;
            // A remove plus an insert at the same index keeps the entry's position while replacing
            // its text.
            case Rename:
                model.removeElementAt(itemIndex);
                model.insertElementAt(itemName, itemIndex);
                break;
            default:
                System.out.println("Unknown modelEditTypes: " + modelEditType +
                        ", extend cases in UndoableModelEdit, method redo");
        }
    }

    @Override
    public void undo() 
    {
        super.undo();
        switch (modelEditType)
        {
            // Undoing an Add removes the entry at itemIndex and, like redoing a Remove, compares
            // it with the recorded name.
            case Add:
                String itemNameRemoved = model.getElementAt(itemIndex);
                model.removeElementAt(itemIndex);
                if (!itemNameRemoved.equals(itemName))
                {
                    System.out.println("BUG in UndoableModelEdit, removed item on index " + itemIndex 
                            + " is not the expected itemName: " + itemName + ", but is " + itemNameRemoved);
                }
                break;
            // After the move the entry sits at itemIndex+1; removing it there and inserting it at
            // itemIndex pushes the neighbour back down to itemIndex+1.
            case MoveDown:
                model.removeElementAt(itemIndex+1);
                model.insertElementAt(itemName, itemIndex);
                break;
            case MoveUp:
                model.removeElementAt(itemIndex-1);
                model.insertElementAt(itemName, itemIndex);
                break;
            // Reinserting at the old index moves every later entry one place further back,
            // restoring the original order.
            case Remove:
                model.insertElementAt(itemName, itemIndex);
                break;
            case Rename:
                model.removeElementAt(itemIndex);
                model.insertElementAt(oldItemName, itemIndex);
                break;
            default:
                System.out.println("Unknown modelEditTypes: " + modelEditType +
                        ", extend cases in UndoableModelEdit, method undo");
        }
    }

}
