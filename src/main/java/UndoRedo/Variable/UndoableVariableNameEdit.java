/*
 * Records a rename of one variable as a Swing undoable edit. Redo and undo set the new or the old
 * name on the same Variable object. They then report the variable as changed to the contribution
 * and refresh its variables panel.
 */
package UndoRedo.Variable;

import UR.Variable;

import URI_Builder.URI_Builder_contribution;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableVariableNameEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = -7034867062332660647L;
	
	private URI_Builder_contribution contribution;
	private Variable var;
	private String oldName;
	private String newName;
	private boolean isSignificant;
	
	public UndoableVariableNameEdit(Variable var, String oldName, String newName, boolean isSignificant, URI_Builder_contribution contribution) {
		this.contribution = contribution;
		this.var = var;
		this.oldName = oldName;
		this.newName = newName;
		this.isSignificant = isSignificant;
	}
	
	@Override
	public String getPresentationName() {
		return "Variable name change";
	}
	
	@Override
	public boolean isSignificant() {
		return this.isSignificant;
	}
	
	@Override
	public void redo(){
		super.redo();
		var.setName(this.newName);
		// Runs after setName, so the variable passed along already carries the name just applied;
		// the panel refresh comes last.
		this.contribution.fireVariableChanged(this.var, null);
		this.contribution.updateVariablesPanel();
	}
	
	@Override
	public void undo(){
		super.undo();
		var.setName(this.oldName);
		this.contribution.fireVariableChanged(this.var, null);
		this.contribution.updateVariablesPanel();
	}
}
