/*
 * Connects the toolbar view to the builder. Button presses are forwarded to
 * URI_Builder_contribution, and the builder switches toolbar buttons on or off through the setters
 * here. updateLicenseStatus disables the editing buttons when neither license check passes, and
 * otherwise asks the builder to refresh the toolbar. The align combo model is created here and
 * then read back to learn the chosen align target.
 */
package ElriLio;

import URI_Builder.URI_Builder_contribution;
import URI_Builder.URI_License;

import PrivaVex.Abstract_Classes.URI_Item;

import javax.swing.DefaultComboBoxModel;

public class URI_Toolbar_contribution {

	private URI_Toolbar_view view;
	private URI_Builder_contribution builderContribution;
	/**
	 * Null until buildAlignComboModel is called; both getCurrentAlignToType methods read it, so
	 * the combo must be built first.
	 */
	private DefaultComboBoxModel<String> alignComboModel;

	public URI_Toolbar_contribution(URI_Toolbar_view view, URI_Builder_contribution builderContribution) {
		this.view = view;
		this.builderContribution = builderContribution;
	}

	public void updateLicenseStatus() {
		// Only when both checks fail are copy, paste, delete, z-order, align, distribute, undo and
		// redo disabled. Group, ungroup and the file buttons are not changed here.
		if (!URI_License.isValid() && !URI_License.isValidForFree()) {
			view.setButtonCopyEnabled(false);
			view.setButtonPasteEnabled(false);
			view.setButtonDeleteEnabled(false);
			view.setButtonToFrontEnabled(false);
			view.setButtonToBackEnabled(false);
			setAlignmentButtonsEnabled(false);
			setDistributeButtonsEnabled(false);
			view.setButtonUndoEnabled(false);
			view.setButtonRedoEnabled(false);
		} else {
			// With a license, the builder sets every button state itself, based on the current
			// selection.
			builderContribution.updateToolbar();
		}
	}

	public void newButtonPressed() {
		builderContribution.createNewFile();
	}

	public void loadButtonPressed() {
		builderContribution.loadFile();
	}

	public void saveButtonPressed() {
		builderContribution.saveFile();
	}

	public void undoButtonPressed() {
		builderContribution.undo();
	}

	public void redoButtonPressed() {
		builderContribution.redo();
	}

	public void setUndoEnabled(boolean bEnabled) {
		view.setButtonUndoEnabled(bEnabled);
	}

	public void setRedoEnabled(boolean bEnabled) {
		view.setButtonRedoEnabled(bEnabled);
	}

	public void toFrontButtonPressed() {
		builderContribution.bringSelectedComponentsToFront();
	}

	public void toBackButtonPressed() {
		builderContribution.bringSelectedComponentsToBack();
	}

	public void setToFrontEnabled(boolean bEnabled) {
		view.setButtonToFrontEnabled(bEnabled);
	}

	public void setToBackEnabled(boolean bEnabled) {
		view.setButtonToBackEnabled(bEnabled);
	}

	public void groupButtonPressed() {
		builderContribution.groupSelectedItems();
	}

	public void ungroupButtonPressed() {
		builderContribution.ungroupSelectedItems();
	}

	public void setGroupEnabled(boolean bEnabled) {
		view.setButtonGroupEnabled(bEnabled);
	}

	public void setUngroupEnabled(boolean bEnabled) {
		view.setButtonUngroupEnabled(bEnabled);
	}

	public void copyButtonPressed() {
		builderContribution.copySelectedComponents();
	}

	public void pasteButtonPressed() {
		builderContribution.pasteCopiedComponents();
	}

	public void deleteButtonPressed() {
		builderContribution.deleteSelectedComponentsFromURI();
	}

	public void setCopyButtonEnabled(boolean bEnabled) {
		view.setButtonCopyEnabled(bEnabled);
	}

	public void setPasteButtonEnabled(boolean bEnabled) {
		view.setButtonPasteEnabled(bEnabled);
	}

	public void setDeleteButtonEnabled(boolean bEnabled) {
		view.setButtonDeleteEnabled(bEnabled);
	}

	public DefaultComboBoxModel<String> buildAlignComboModel() {
		// The combo holds the labels of AlignToType, so the selected string can be mapped back
		// with valueOfLabel.
		this.alignComboModel = new DefaultComboBoxModel<String>(URI_Item.AlignToType.labels());
		return alignComboModel;
	}

	public void alignTypeSelected() {
		// Picking a different align target only refreshes which align and distribute buttons are
		// enabled; nothing is aligned until an align button is pressed.
		builderContribution.updateAlignDistributeToolbar();
	}

	public void alignButtonPressed(URI_Item.AlignTypes alignType, URI_Item.AlignToType alignToType) {
		builderContribution.alignSelectedItems(alignType, alignToType);
	}

	public void distributeButtonPressed(URI_Item.DistributeTypes distributeType) {
		builderContribution.distributeSelectedItems(distributeType);
	}

	/**
	 * Sets the six alignment buttons together: three horizontal ones (leading, centre, trailing)
	 * and three vertical ones (top, centre, bottom).
	 */
	public void setAlignmentButtonsEnabled(boolean bEnabled) {
		view.setButtonAlignLeadingEnabled(bEnabled);
		view.setButtonAlignXCenterEnabled(bEnabled);
		view.setButtonAlignTrailingEnabled(bEnabled);

		view.setButtonAlignTopEnabled(bEnabled);
		view.setButtonAlignYCenterEnabled(bEnabled);
		view.setButtonAlignBottomEnabled(bEnabled);
	}

	public URI_Item.AlignToType getCurrentAlignToType() {
		// Returns whatever valueOfLabel gives for the selected label; the model's selection is
		// read directly, with no cast check beyond String.
		return URI_Item.AlignToType.valueOfLabel((String) alignComboModel.getSelectedItem());
	}

	public String getCurrentAlignToTypeAsString() {
		return (String) alignComboModel.getSelectedItem();
	}

	/**
	 * Sets the eight distribute buttons together, four per axis: two edges, the centre and the
	 * gap.
	 */
	public void setDistributeButtonsEnabled(boolean bEnabled) {
		view.setButtonDistributeLeftEdgeEnabled(bEnabled);
		view.setButtonDistributeXCenterEnabled(bEnabled);
		view.setButtonDistributeRightEdgeEnabled(bEnabled);
		view.setButtonDistributeHorizontalGapEnabled(bEnabled);

		view.setButtonDistributeTopEdgeEnabled(bEnabled);
		view.setButtonDistributeYCenterEnabled(bEnabled);
		view.setButtonDistributeBottomEdgeEnabled(bEnabled);
		view.setButtonDistributeVerticalGapEnabled(bEnabled);
	}
}
