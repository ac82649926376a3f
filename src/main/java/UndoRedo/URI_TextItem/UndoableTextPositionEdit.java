/*
 * Records a change to one of a text item's two position values as a Swing undoable edit. The
 * stored enum value picks which setter redo and undo call, and each call passes the new or the old
 * integer to the same item.
 */
package UndoRedo.URI_TextItem;

import PrivaVex.Abstract_Classes.URI_TextItem;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableTextPositionEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = -6123412140665054238L;
	
	/**
	 * Names the axis an edit applies to; each instance holds one value, so a change on both axes
	 * needs two edits.
	 */
	public static enum TextPositionProperty {
		Vertical,
		Horizontal;
	}
	
	private URI_TextItem itemObject;
	private TextPositionProperty positionProperty;
	private int oldTextPosition;
	private int newTextPosition;
	/**
	 * When false, an UndoManager undoes this edit together with the significant edit before it
	 * instead of stopping here.
	 */
	private boolean isSignificant;
	
	public UndoableTextPositionEdit(URI_TextItem itemObject, TextPositionProperty positionProperty, int oldTextPosition, int newTextPosition, boolean isSignificant) {
		this.itemObject = itemObject;
		this.positionProperty = positionProperty;
		this.oldTextPosition = oldTextPosition;
		this.newTextPosition = newTextPosition;
		this.isSignificant = isSignificant;
	}
	
	@Override
	public String getPresentationName() {
		return "Text position change of URI Text Item";
	}
	
	@Override
	public boolean isSignificant() {
		return this.isSignificant;
	}
	
	@Override
	public void redo(){
		// This must run before the setter: it throws CannotRedoException when the edit is not
		// undone, leaving the position untouched.
		super.redo();
		switch(positionProperty) {
		case Horizontal:
			itemObject.setTextHorizontalPosition(newTextPosition);
			break;
		case Vertical:
			itemObject.setTextVerticalPosition(newTextPosition);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void undo(){
		super.undo();
		switch(positionProperty) {
		case Horizontal:
			itemObject.setTextHorizontalPosition(oldTextPosition);
			break;
		case Vertical:
			itemObject.setTextVerticalPosition(oldTextPosition);
			break;
		default:
			break;
		}
	}
}
