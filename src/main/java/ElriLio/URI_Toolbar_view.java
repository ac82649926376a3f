/*
 * The builder's toolbar: file, undo and redo, copy, paste and delete, order and group buttons, the
 * align target combo with the align buttons, and the distribute buttons. Each button calls the
 * matching ...Pressed method of URI_Toolbar_contribution, which also switches the buttons on and off.
 */
package ElriLio;

import PrivaVex.Abstract_Classes.URI_Item;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Two stacked rows of toolbar buttons. build must run once before any setButton...Enabled method
 * is called, because every button field and array slot stays null until build fills it.
 */
public class URI_Toolbar_view extends JPanel {

	private static final long serialVersionUID = 2470519263351794415L;

	/**
	 * Each button is kept in a field so that the contribution can switch it on and off through the
	 * setters at the end of the class.
	 */
	private JButton buttonNew, buttonLoad, buttonSave, buttonUndo, buttonRedo, buttonCopy, buttonPaste, buttonDelete,
			buttonToFront, buttonToBack, buttonGroup, buttonUngroup;
	/**
	 * There is one slot per AlignTypes constant, indexed by ordinal. The array is sized from
	 * values(), so build fills every slot and the align setters never read past its end.
	 */
	private JButton[] alignButtons = new JButton[URI_Item.AlignTypes.values().length];
	/**
	 * There is one slot per DistributeTypes constant, indexed by ordinal in the same way as
	 * alignButtons.
	 */
	private JButton[] distributeButtons = new JButton[URI_Item.DistributeTypes.values().length];
	private JComboBox<String> alignComboBox;

	/**
	 * addButton appends to whichever panel this field holds at the time. build replaces it halfway
	 * through, so the file, edit, order and group buttons land in the first row and everything
	 * created later lands in the second.
	 */
	private JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

	public void build(URI_Toolbar_contribution contribution) {
		// A vertical BoxLayout stacks the row panels one above the other.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(row);
		// Buttons appear left to right in the order they are created here, each with a gap of 2
		// pixels from the FlowLayout.
		buttonNew = addButton("New", "Empty the canvas");
		buttonNew.addActionListener(e -> contribution.newButtonPressed());
		buttonLoad = addButton("Load", "Open a file");
		buttonLoad.addActionListener(e -> contribution.loadButtonPressed());
		buttonSave = addButton("Save", "Save to a file");
		buttonSave.addActionListener(e -> contribution.saveButtonPressed());
		buttonUndo = addButton("Undo", "Undo");
		buttonUndo.addActionListener(e -> contribution.undoButtonPressed());
		buttonRedo = addButton("Redo", "Redo");
		buttonRedo.addActionListener(e -> contribution.redoButtonPressed());
		buttonCopy = addButton("Copy", "Copy the selected items");
		buttonCopy.addActionListener(e -> contribution.copyButtonPressed());
		buttonPaste = addButton("Paste", "Paste the copied items");
		buttonPaste.addActionListener(e -> contribution.pasteButtonPressed());
		buttonDelete = addButton("Delete", "Delete the selected items");
		buttonDelete.addActionListener(e -> contribution.deleteButtonPressed());
		buttonToFront = addButton("Front", "Bring to front");
		buttonToFront.addActionListener(e -> contribution.toFrontButtonPressed());
		buttonToBack = addButton("Back", "Send to back");
		buttonToBack.addActionListener(e -> contribution.toBackButtonPressed());
		buttonGroup = addButton("Group", "Group the selected items");
		buttonGroup.addActionListener(e -> contribution.groupButtonPressed());
		buttonUngroup = addButton("Ungroup", "Ungroup the selected group");
		buttonUngroup.addActionListener(e -> contribution.ungroupButtonPressed());

		// The entries come from the contribution's model, and choosing one fires
		// alignTypeSelected.
		alignComboBox = new JComboBox<String>(contribution.buildAlignComboModel());
		alignComboBox.setToolTipText("Align to");
		alignComboBox.addActionListener(e -> contribution.alignTypeSelected());
		// Swapping in a new row before the combo and the align buttons are added is what starts
		// the second line. Moving this step would move those controls into the first row.
		row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		add(row);
		row.add(alignComboBox);
		// Align buttons take the enum's declaration order and use the constant name as their text,
		// for example "XCenter".
		for (URI_Item.AlignTypes alignType : URI_Item.AlignTypes.values()) {
			JButton button = addButton(alignType.name(), "Align " + alignType.name());
			// The align target is asked of the contribution at click time, not at build time, so a
			// later choice in the combo takes effect without rebuilding the buttons.
			button.addActionListener(e -> contribution.alignButtonPressed(alignType, contribution.getCurrentAlignToType()));
			alignButtons[alignType.ordinal()] = button;
		}
		for (URI_Item.DistributeTypes distributeType : URI_Item.DistributeTypes.values()) {
			JButton button = addButton(distributeType.name(), "Distribute " + distributeType.name());
			button.addActionListener(e -> contribution.distributeButtonPressed(distributeType));
			distributeButtons[distributeType.ordinal()] = button;
		}
		// These nine buttons start disabled until the contribution enables them. New, Load, Save
		// and every align and distribute button start enabled.
		for (JButton button : new JButton[] {buttonUndo, buttonRedo, buttonCopy, buttonPaste, buttonDelete, buttonToFront,
				buttonToBack, buttonGroup, buttonUngroup})
			button.setEnabled(false);
	}

	/**
	 * Creates the button, names it after its text, and appends it to the current row.
	 */
	private JButton addButton(String text, String toolTip) {
		JButton button = new JButton(text);
		button.setName(text);
		button.setToolTipText(toolTip);
		// With focus turned off, clicking a toolbar button leaves keyboard focus on the component
		// that had it.
		button.setFocusable(false);
		row.add(button);
		return button;
	}

	public void setButtonCopyEnabled(boolean bEnabled) { buttonCopy.setEnabled(bEnabled); }
	public void setButtonPasteEnabled(boolean bEnabled) { buttonPaste.setEnabled(bEnabled); }
	public void setButtonDeleteEnabled(boolean bEnabled) { buttonDelete.setEnabled(bEnabled); }
	public void setButtonToFrontEnabled(boolean bEnabled) { buttonToFront.setEnabled(bEnabled); }
	public void setButtonToBackEnabled(boolean bEnabled) { buttonToBack.setEnabled(bEnabled); }
	public void setButtonGroupEnabled(boolean bEnabled) { buttonGroup.setEnabled(bEnabled); }
	public void setButtonUngroupEnabled(boolean bEnabled) { buttonUngroup.setEnabled(bEnabled); }
	public void setButtonUndoEnabled(boolean bEnabled) { buttonUndo.setEnabled(bEnabled); }
	public void setButtonRedoEnabled(boolean bEnabled) { buttonRedo.setEnabled(bEnabled); }
	/**
	 * Each align and distribute setter finds its button through the enum ordinal used as the index
	 * when build stored it.
	 */
	public void setButtonAlignLeadingEnabled(boolean bEnabled) { alignButtons[URI_Item.AlignTypes.Leading.ordinal()].setEnabled(bEnabled); }
	public void setButtonAlignXCenterEnabled(boolean bEnabled) { alignButtons[URI_Item.AlignTypes.XCenter.ordinal()].setEnabled(bEnabled); }
	public void setButtonAlignTrailingEnabled(boolean bEnabled) { alignButtons[URI_Item.AlignTypes.Trailing.ordinal()].setEnabled(bEnabled); }
	public void setButtonAlignTopEnabled(boolean bEnabled) { alignButtons[URI_Item.AlignTypes.Top.ordinal()].setEnabled(bEnabled); }
	public void setButtonAlignYCenterEnabled(boolean bEnabled) { alignButtons[URI_Item.AlignTypes.YCenter.ordinal()].setEnabled(bEnabled); }
	public void setButtonAlignBottomEnabled(boolean bEnabled) { alignButtons[URI_Item.AlignTypes.Bottom.ordinal()].setEnabled(bEnabled); }
	public void setButtonDistributeLeftEdgeEnabled(boolean bEnabled) { distributeButtons[URI_Item.DistributeTypes.LeftEdge.ordinal()].setEnabled(bEnabled); }
	public void setButtonDistributeXCenterEnabled(boolean bEnabled) { distributeButtons[URI_Item.DistributeTypes.XCenter.ordinal()].setEnabled(bEnabled); }
	public void setButtonDistributeRightEdgeEnabled(boolean bEnabled) { distributeButtons[URI_Item.DistributeTypes.RightEdge.ordinal()].setEnabled(bEnabled); }
	public void setButtonDistributeHorizontalGapEnabled(boolean bEnabled) { distributeButtons[URI_Item.DistributeTypes.HorizontalGap.ordinal()].setEnabled(bEnabled); }
	public void setButtonDistributeTopEdgeEnabled(boolean bEnabled) { distributeButtons[URI_Item.DistributeTypes.TopEdge.ordinal()].setEnabled(bEnabled); }
	public void setButtonDistributeYCenterEnabled(boolean bEnabled) { distributeButtons[URI_Item.DistributeTypes.YCenter.ordinal()].setEnabled(bEnabled); }
	public void setButtonDistributeBottomEdgeEnabled(boolean bEnabled) { distributeButtons[URI_Item.DistributeTypes.BottomEdge.ordinal()].setEnabled(bEnabled); }
	public void setButtonDistributeVerticalGapEnabled(boolean bEnabled) { distributeButtons[URI_Item.DistributeTypes.VerticalGap.ordinal()].setEnabled(bEnabled); }
}
