/*
 * Records one text change on a text item as a Swing undoable edit, keeping both the previous and
 * the replacement string so an undo manager can swap them on the same item through setNewText.
 */
package UndoRedo.URI_TextItem;

import PrivaVex.Abstract_Classes.URI_TextItem;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableTextEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1703185999808723374L;
	
	private URI_TextItem itemObject;
	private String oldText;
	private String newText;
	private boolean isSignificant;
	
	public UndoableTextEdit(URI_TextItem itemObject, String oldText, String newText, boolean isSignificant) {
		this.itemObject = itemObject;
		this.oldText = oldText;
		this.newText = newText;
		this.isSignificant = isSignificant;
	}
	
	@Override
	public String getPresentationName() {
		return "Text change of URI Text Item";
	}
	
	@Override
	public boolean isSignificant() {
		return this.isSignificant;
	}
	
	@Override
	public void redo(){
		super.redo();
		itemObject.setNewText(this.newText);
	}
	
	@Override
	public void undo(){
		// The superclass call throws CannotUndoException unless the edit is alive and done, so the
		// old text is set only from that state.
		super.undo();
		itemObject.setNewText(this.oldText);
	}
}
