/*
 * The builder's main window: the toolbar on top, the palette of items on the left, the canvas in
 * the middle (the root panel with the selection and hover overlays above it in one layered pane),
 * and on the right the property panel of the selected item, the variables panel and the expression
 * editor; the notifications list and the loading progress lie below.
 */
package URI_Builder;

import PrivaVex.Abstract_Classes.URI_Item;

import UR.Variable;

import URI_Notifier.URI_Notification;
import URI_Notifier.URI_Notifier;

import UndoRedo.Variable.UndoableVariableAddRemoveEdit;
import UndoRedo.Variable.UndoableVariableNameEdit;
import UndoRedo.Variable.UndoableVariableTypeEdit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.undo.CompoundEdit;

import ZenteZo.URI_WorkDirectories;

/**
 * The static frame is set by build and then shared by getFrame, showMessage and the licence
 * dialog; until build runs it is null, so an earlier showMessage opens its dialog with no parent
 * window.
 */
public class URI_Builder_view {

	private static JFrame frame;
	private URI_Builder_contribution contribution;
	private JPanel propertiesHolder;
	private JList<Variable> variablesList;
	private JTextField variableNameField;
	private JComboBox<Variable.VariableType> variableTypeBox;
	private JPanel palette;

	public static JFrame getFrame() {
		return frame;
	}

	/**
	 * The message goes to standard output as well, and the call blocks until the user dismisses
	 * the modal dialog.
	 */
	public static void showMessage(String message) {
		System.out.println(message);
		JOptionPane.showMessageDialog(frame, message);
	}

	/**
	 * Every instance field is set here, so build must run before any other instance method of this
	 * view; the window is filled from top to bottom and packed at the end.
	 */
	public void build(URI_Builder_contribution contribution, JFrame mainFrame) {
		frame = mainFrame;
		this.contribution = contribution;
		// Disposing on close is what fires windowClosed, so contribution.exit runs once the window
		// has been disposed.
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				contribution.exit();
			}
		});
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(contribution.getToolbarView(), BorderLayout.NORTH);

		palette = new JPanel();
		palette.setName("Palette");
		palette.setLayout(new BoxLayout(palette, BoxLayout.Y_AXIS));
		// Each item class must offer a public static getLibComponent(URI_Builder_contribution)
		// that returns a Component, called reflectively with a null receiver; a class without it,
		// or one whose call throws, is reported through throwError and left out, while the rest
		// are still added.
		for (Class<?> itemClass : URI_Builder_contribution.getItemClasses()) {
			try {
				palette.add((Component) itemClass.getMethod("getLibComponent", URI_Builder_contribution.class).invoke(null, contribution));
			} catch (Exception e) {
				URI_Builder_contribution.throwError(e, false);
			}
		}
		frame.getContentPane().add(new JScrollPane(palette), BorderLayout.WEST);

		JLayeredPane rootPanel = contribution.getRootPanel();
		JLayeredPane canvas = new JLayeredPane();
		canvas.setName("Canvas");
		// A JLayeredPane lays out nothing by itself, so the canvas takes its preferred size from
		// the root panel's current size, which must already be set for the scroll pane to show it.
		canvas.setPreferredSize(rootPanel.getSize());
		// Higher layers paint above lower ones: items at DEFAULT_LAYER, the selection overlay at
		// PALETTE_LAYER above them, and the hover overlay at MODAL_LAYER on top of both.
		canvas.add(rootPanel, JLayeredPane.DEFAULT_LAYER);
		canvas.add(contribution.getSelector().getSelectionPanel(), JLayeredPane.PALETTE_LAYER);
		canvas.add(contribution.getHover().getHoverPanel(), JLayeredPane.MODAL_LAYER);
		frame.getContentPane().add(new JScrollPane(canvas), BorderLayout.CENTER);

		propertiesHolder = new JPanel(new BorderLayout());
		propertiesHolder.setBackground(URI_Item.PANEL_BACKGROUND);
		JTabbedPane sidePanel = new JTabbedPane();
		sidePanel.addTab("Properties", new JScrollPane(propertiesHolder));
		sidePanel.addTab("Variables", buildVariablesPanel());
		JPanel side = new JPanel(new BorderLayout());
		side.add(sidePanel, BorderLayout.CENTER);
		side.add(contribution.getExpressionEditor(), BorderLayout.SOUTH);
		// Only the tabs get this preferred size, so the expression editor adds its own height
		// below them.
		sidePanel.setPreferredSize(new Dimension(380, 600));
		frame.getContentPane().add(side, BorderLayout.EAST);

		// The list shares the notifier's model, so notifications added or removed there appear
		// without any refresh here.
		JList<URI_Notification> notificationsList = new JList<URI_Notification>(URI_Notifier.getNotifications());
		notificationsList.setName("Notifications");
		notificationsList.setVisibleRowCount(3);
		notificationsList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A single click puts the selected notification's description in the tooltip; a
				// double click also leads to its source.
				URI_Notification notification = notificationsList.getSelectedValue();
				if (notification != null) {
					notificationsList.setToolTipText(notification.getDescription());
					if (e.getClickCount() == 2)
						URI_Notifier.goToSource(notification);
				}
			}
		});
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(new JScrollPane(notificationsList), BorderLayout.CENTER);
		bottom.add(URI_ProgressBar.getProgressBar(), BorderLayout.SOUTH);
		// Progress 0 hides the bar, because it is visible only from 1 to 99.
		URI_ProgressBar.updateProgress(0);
		frame.getContentPane().add(bottom, BorderLayout.SOUTH);

		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("Help");
		JMenuItem debugLogItem = new JMenuItem("Debug log");
		debugLogItem.addActionListener(e -> URI_Builder_contribution.getDebugLog().setVisible(true));
		menu.add(debugLogItem);
		JMenuItem licenseItem = new JMenuItem("Licence");
		licenseItem.addActionListener(e -> new URI_LicenseDialog(contribution).show());
		menu.add(licenseItem);
		menuBar.add(menu);
		frame.setJMenuBar(menuBar);

		// The title is set without a file name first, and pack comes last so the sizes of all
		// parts added above are known.
		setFileName(null);
		frame.pack();
	}

	public void setFrameVisible(boolean bVisible) {
		frame.setVisible(bVisible);
	}

	public JPanel getPalette() {
		return palette;
	}

	public void setFileName(String fileName) {
		// A null name leaves the base title alone; any other name is appended after " - ".
		frame.setTitle("iSee Ui Builder" + (fileName != null ? " - " + fileName : ""));
	}

	/** Shows the panel of the selected item, or an empty panel. */
	public void showProperties(JPanel propertiesPanel) {
		// Swapping children does not lay out the holder again, hence the revalidate and repaint
		// below; NORTH keeps the panel at its preferred height.
		propertiesHolder.removeAll();
		if (propertiesPanel != null)
			propertiesHolder.add(propertiesPanel, BorderLayout.NORTH);
		propertiesHolder.revalidate();
		propertiesHolder.repaint();
	}

	/** The file chooser opens in the work directory; the recent files are offered beside it. */
	public File chooseFileToLoad(ArrayList<String> latestFiles) {
		JFileChooser chooser = new JFileChooser(URI_WorkDirectories.getWorkDirectory());
		// Picking a recent entry puts that path into the chooser as its selected file, so Open
		// loads it directly.
		JList<String> latestList = new JList<String>(latestFiles.toArray(new String[0]));
		latestList.addListSelectionListener(e -> {
			if (latestList.getSelectedValue() != null)
				chooser.setSelectedFile(new File(latestList.getSelectedValue()));
		});
		JScrollPane latestPane = new JScrollPane(latestList);
		latestPane.setPreferredSize(new Dimension(250, 200));
		chooser.setAccessory(latestPane);
		// Cancel or an error in the dialog gives null.
		return chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}


	// ===========================================================
	// Variables

	private JComponent buildVariablesPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		// The list shows Variable.getVariablesList() as its model, so additions and removals there
		// show up directly.
		variablesList = new JList<Variable>(Variable.getVariablesList());
		variablesList.setName("Variables");
		variableNameField = new JTextField();
		variableTypeBox = new JComboBox<Variable.VariableType>(Variable.VariableType.values());
		JButton addButton = new JButton("Add");
		JButton removeButton = new JButton("Remove");

		variablesList.addListSelectionListener(e -> updateVariablesPanel());
		addButton.addActionListener(e -> {
			// The edit is registered before the new variable is selected; selecting it then fills
			// the name field and type box through the selection listener.
			Variable variable = Variable.addNewVariable();
			registerVariableEdit(new UndoableVariableAddRemoveEdit(variable, true, true, contribution), variable);
			variablesList.setSelectedValue(variable, true);
		});
		removeButton.addActionListener(e -> {
			Variable variable = variablesList.getSelectedValue();
			if (variable != null) {
				Variable.removeVariable(variable);
				registerVariableEdit(new UndoableVariableAddRemoveEdit(variable, false, true, contribution), variable);
			}
		});
		// A text field fires on Enter only; the trimmed name is compared, so " a " counts as "a",
		// and an unchanged name registers nothing.
		variableNameField.addActionListener(e -> {
			Variable variable = variablesList.getSelectedValue();
			String newName = variableNameField.getText().trim();
			if (variable == null || newName.equals(variable.getName()))
				return;
			// A rejected name leaves the variable unchanged and the text in the field as typed.
			if (newName.isEmpty() || Variable.getVariableForName(newName) != null) {
				showMessage("The variable name \"" + newName + "\" is empty or already in use.");
				return;
			}
			String oldName = variable.getName();
			variable.setName(newName);
			registerVariableEdit(new UndoableVariableNameEdit(variable, oldName, newName, true, contribution), variable);
		});
		// setSelectedItem in updateVariablesPanel also fires this listener, but then the chosen
		// type already equals the variable's type, so no edit is registered during a refresh.
		variableTypeBox.addActionListener(e -> {
			Variable variable = variablesList.getSelectedValue();
			Variable.VariableType newType = (Variable.VariableType) variableTypeBox.getSelectedItem();
			if (variable == null || newType == variable.getType())
				return;
			Variable.VariableType oldType = variable.getType();
			variable.setType(newType);
			registerVariableEdit(new UndoableVariableTypeEdit(variable, oldType, newType, true, contribution), variable);
		});

		panel.add(new JScrollPane(variablesList));
		JPanel buttons = new JPanel();
		buttons.add(addButton);
		buttons.add(removeButton);
		panel.add(buttons);
		panel.add(variableNameField);
		panel.add(variableTypeBox);
		return panel;
	}

	/** The variable edit and the changes it causes in the items make one undoable step. */
	private void registerVariableEdit(javax.swing.undo.UndoableEdit variableEdit, Variable variable) {
		// The variable edit goes in first, then whatever fireVariableChanged adds for the items;
		// end must close the compound before it is registered, or it could not be undone as one
		// step.
		CompoundEdit allEdits = new CompoundEdit();
		allEdits.addEdit(variableEdit);
		contribution.fireVariableChanged(variable, allEdits);
		allEdits.end();
		contribution.registerNewUndoEvent(allEdits);
	}

	public void updateVariablesPanel() {
		Variable variable = variablesList.getSelectedValue();
		// With nothing selected the name field is cleared, but the type box keeps its last value.
		variableNameField.setText(variable != null ? variable.getName() : "");
		if (variable != null && variableTypeBox.getSelectedItem() != variable.getType())
			variableTypeBox.setSelectedItem(variable.getType());
		// The list is repainted so that a renamed variable shows its new name.
		variablesList.repaint();
	}
}
