/*
 * Wraps adding or removing a variable through the static Variable methods as one Swing undoable
 * edit. isAddAction decides the direction: redo repeats the recorded action and undo applies its
 * opposite. After each step the contribution is told through fireVariableChanged, with the
 * affected variable.
 */
package UndoRedo.Variable;

import UR.Variable;

import URI_Builder.URI_Builder_contribution;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableVariableAddRemoveEdit  extends AbstractUndoableEdit {

	private static final long serialVersionUID = 5788329352483494076L;
	
	private URI_Builder_contribution contribution;
	private Variable variable;
	private boolean isSignificant;
	/**
	 * True when the recorded action added the variable and false when it removed it; for example,
	 * with false, undo calls addVariable and redo calls removeVariable.
	 */
	private boolean isAddAction;
	
	public UndoableVariableAddRemoveEdit(Variable variable, boolean isAddAction, boolean isSignificant, URI_Builder_contribution contribution) {
		this.contribution = contribution;
		this.variable = variable;
		this.isAddAction = isAddAction;
		this.isSignificant = isSignificant;
	}
	
	@Override
	public String getPresentationName() {
		return "Adding or removing a variable change";
	}
	
	@Override
	public boolean isSignificant() {
		return this.isSignificant;
	}
	
	@Override
	public void redo(){
		super.redo();
		if(isAddAction) {
			Variable.addVariable(this.variable);
			this.contribution.fireVariableChanged(this.variable, null);
		} else {
			Variable.removeVariable(this.variable);
			this.contribution.fireVariableChanged(this.variable, null);
		}
	}
	
	@Override
	public void undo(){
		// Throws CannotUndoException unless this edit is alive and done, so the registry is
		// changed only from that state.
		super.undo();
		if(isAddAction) {
			Variable.removeVariable(this.variable);
			this.contribution.fireVariableChanged(this.variable, null);
		} else {
			Variable.addVariable(this.variable);
			this.contribution.fireVariableChanged(this.variable, null);
		}
	}
}
