/*
 * Records a type change of one variable as a Swing undoable edit, keeping the old and new
 * Variable.VariableType. Redo and undo set one of them on the same variable. They then fire a
 * variable change on the contribution and refresh its variables panel.
 */
package UndoRedo.Variable;

import UR.Variable;

import URI_Builder.URI_Builder_contribution;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableVariableTypeEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = -4598512330263799951L;

	private URI_Builder_contribution contribution;
	private Variable var;
	private Variable.VariableType oldType;
	private Variable.VariableType newType;
	private boolean isSignificant;
	
	public UndoableVariableTypeEdit(Variable var, Variable.VariableType oldType, Variable.VariableType newType, boolean isSignificant, URI_Builder_contribution contribution) {
		this.contribution = contribution;
		this.var = var;
		this.oldType = oldType;
		this.newType = newType;
		this.isSignificant = isSignificant;
	}
	
	@Override
	public String getPresentationName() {
		return "Variable type change";
	}
	
	@Override
	public boolean isSignificant() {
		return this.isSignificant;
	}
	
	@Override
	public void redo(){
		super.redo();
		var.setType(this.newType);
		this.contribution.fireVariableChanged(this.var, null);
		this.contribution.updateVariablesPanel();
	}
	
	@Override
	public void undo(){
		// Throws CannotUndoException if this edit is not in the done state, so a second undo in a
		// row fails here before oldType is set again.
		super.undo();
		var.setType(this.oldType);
		this.contribution.fireVariableChanged(this.var, null);
		this.contribution.updateVariablesPanel();
	}
}
