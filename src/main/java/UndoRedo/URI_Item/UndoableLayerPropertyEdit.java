/*
 * Records a change to either the layer number or the layer position of a URI_Item, chosen by the
 * LayerEditProperty value. Both values are plain ints, and their meaning depends on that property.
 * redo applies the new value and undo the old one. The shared URI_Builder_contribution receives
 * Layer through applyNewLayer and Position through applyNewLayerPosition. The presentation name
 * includes the property, for example "Layer Position change of URI Item".
 */
package UndoRedo.URI_Item;

import URI_Builder.URI_Builder_contribution;

import PrivaVex.Abstract_Classes.URI_Item;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableLayerPropertyEdit extends AbstractUndoableEdit 
{
    private static final long serialVersionUID = 1971404401598252669L;
    public enum LayerEditProperty {Layer, Position};
    private URI_Builder_contribution contribution;
    private URI_Item itemObject;
    private LayerEditProperty editProperty;
    /**
     * Meaning follows editProperty: a layer number for Layer, a position for Position.
     */
    private int  oldLayerPropValue;
    private int  newLayerPropValue;
    private boolean isSignificant;
    
    /**
     * editProperty must be non-null, because getPresentationName and the switches in undo and redo
     * all dereference it.
     */
    public UndoableLayerPropertyEdit(URI_Item itemObject, LayerEditProperty editProperty, int oldLayerPropValue, 
            int newLayerPropValue, boolean isSignificant, URI_Builder_contribution contribution)
    {
        this.contribution = contribution;
        this.itemObject = itemObject;
        this.editProperty= editProperty;
        this.oldLayerPropValue = oldLayerPropValue;
        this.newLayerPropValue = newLayerPropValue;
        this.isSignificant = isSignificant;
    }

    @Override
    public String getPresentationName() 
    {
        return "Layer " + editProperty.name() + " change of URI Item";
    }

    @Override
    public boolean isSignificant()
    {
        return isSignificant;
    }

    @Override
    public void redo() 
    {
        // Calling the base first means an out-of-turn redo throws CannotRedoException before the
        // builder is called.
        super.redo();
        switch (editProperty)
        {
            case Layer:
                contribution.applyNewLayer(itemObject, newLayerPropValue);
                break;
            case Position:
                contribution.applyNewLayerPosition(itemObject, newLayerPropValue);
                break;
            // With only the two current enum constants this branch is not reached; it prints only
            // if the enum gains more values.
            default:
                System.out.println("unknown editProperty " + editProperty.name() 
                                        + " in redo of UndoableLayerEdit");
        }
    }

    @Override
    public void undo() 
    {
        // Undo mirrors redo with the old value; a Layer edit from 2 to 5 calls applyNewLayer with
        // 2 here.
        super.undo();
        switch (editProperty)
        {
            case Layer:
                contribution.applyNewLayer(itemObject, oldLayerPropValue);
                break;
            case Position:
                contribution.applyNewLayerPosition(itemObject, oldLayerPropValue);
                break;
            default:
                System.out.println("unknown editProperty " + editProperty.name() 
                                        + " in undo of UndoableLayerEdit");
        }
    }

}
