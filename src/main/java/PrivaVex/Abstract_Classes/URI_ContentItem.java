/*
 * Holds the shared logic for list-style builder items whose entries are either a fixed list of
 * strings typed in the property panel or a single row standing for an array variable chosen
 * through a Get expression. Two Set expressions record where the selected entry and its index are
 * written. The Swing property widgets are static and built once by buildContentPropertyPanel;
 * getPropertyContent and getPropertySelectedItem then strip the listeners left by whichever item
 * used them last and attach listeners bound to the current item. Every user edit is applied at
 * once and registered with the contribution as an undoable edit, often grouped in a CompoundEdit.
 * applyXML and getGeneralURIXMLInfo read and write the same state as child elements of the item
 * node, and checkSelectedItemURIExpressionValidity re-derives the selected-item rules whenever the
 * content changes.
 */
package PrivaVex.Abstract_Classes;

import IC_File.IC_File;

import IC_Image.ImageIconTools;

import IC_UIComponents.IC_ToggleSwitch;
import IC_UIComponents.IC_ToggleSwitch.EventSwitchSelected;

import Swing.Style.GUI;

import UR.Variable;
import UR.Variable.VariableType;

import URI_Builder.URI_Builder_AppWindow;
import URI_Builder.URI_Builder_contribution;

import GarmeNo.URIExpression;
import GarmeNo.URIExpression.ActionTypes;
import GarmeNo.URIExpression.ObjectTypes;
import GarmeNo.URIExpression.ObjectTypesAllowed;
import GarmeNo.URIExpression.URIExpressionSubmitCallback;

import SOLNENEX.URIHTML;

import PrivaVex.Interfaces.IURIExpressionItem;

import URI_Notifier.URI_Notification;
import URI_Notifier.URI_Notifier;

import UndoRedo.URI_ContentItem.UndoableContentTypeEdit;
import UndoRedo.URI_ContentItem.UndoableModelEdit;
import UndoRedo.URI_ContentItem.UndoableModelEdit.ModelEditTypes;
import UndoRedo.URI_ContentItem.UndoableStoreDataEdit;
import UndoRedo.UndoableURIExpressionEdit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Subclasses supply setModel and getModel to connect the shared DefaultComboBoxModel to their
 * actual Swing component. Everything else here edits that model and the three expressions
 * directly.
 */
public abstract class URI_ContentItem extends URI_TextItem implements IURIExpressionItem {

	/**
	 * Either CONTENT_FIXED or CONTENT_VARIABLE. It chooses which sub-panel getPropertyContent
	 * shows, whether StoreData is written, and how the Content element is serialized.
	 */
	protected String contentType;

	/**
	 * Set from the toggle switch and written to XML only in fixed mode. Switching the content type
	 * to variable forces it back to false and records that change in the same compound edit.
	 */
	private boolean bStoreData;
	
	/**
	 * Entries are stored already passed through URIHTML.setTextInTextFormat with the item's text,
	 * and are turned back with getTextInTextFormat when written to XML or shown in the name field.
	 * In variable mode the content-type listener, the source callback and setContentInfo each
	 * rebuild it to one row: "content of" plus the variable name, or "Unknown source".
	 */
	protected DefaultComboBoxModel<String> model;
	
	/**
	 * Content source: a Get expression limited to array variables. Its object is cast to Variable
	 * wherever its type is needed.
	 */
	private URIExpression variableContentURIExpr;
	/**
	 * Target for the selected entry. Its allowed types are not fixed:
	 * checkSelectedItemURIExpressionValidity rewrites them from the content type and the source
	 * variable's element type.
	 */
	private URIExpression selectedItemURIExpr;
	/**
	 * Target for the selected index. Its allowed types stay Integer as set in the constructor, so
	 * only fireVariableChanged can clear it.
	 */
	private URIExpression selectedIndexURIExpr;
	
	/**
	 * The three strings keep the raw expression text as read by applyXML or copied in
	 * convertOldVersionGeneralProperties. They stay null until one of those runs, and only the bc
	 * getters and bc XML writers read them.
	 */
	private String sVariableContentURIExpr;
	private String sSelectedItemURIExpr;
	private String sSelectedIndexURIExpr;

	/**
	 * These two constants are also the combo box items. getPropertyContent and the content-type
	 * listener compare contentType with them by reference, so contentType is expected to hold
	 * these exact instances.
	 */
	public static final String CONTENT_FIXED = "Fixed";
	public static final String CONTENT_VARIABLE = "Variable";
	
	/**
	 * Static widgets shared by every item. They are created once by buildPropertyContent, and each
	 * call to getPropertyContent rebinds them to the item being edited.
	 */
	private static JPanel jPanelContent;
	private static JComboBox<String> comboboxContentType;
	private static JPanel comboboxContentFixedPanel;
	private static IC_ToggleSwitch switchStoreData;
	private static JList<String> fixedContentValuesList;
	private static JTextField fixedContentItemNameField;
	private static JButton buttonAddNewValue;

	private static JPanel comboboxContentVariablePanel;
	private static JTextField uriContentExpressTextField;
	
	/**
	 * Static widgets for the selection-change targets. buildPropertySelectedItem creates them, and
	 * getPropertySelectedItem rebinds them per item.
	 */
	private static JPanel selectionChangePanel;
	private static JTextField uriExpressSelectedItemTextField;
	private static JTextField uriExpressSelectedIndexTextField;

	/**
	 * Names of the child elements under the item's XML node. applyXML matches on them and the XML
	 * writers create them, so a rename on one side alone breaks loading.
	 */
	private final static String ATTRIBUTE_STORE_DATA = "StoreData";
	private final static String ATTRIBUTE_CONTENT = "Content";
	private final static String ATTRIBUTE_CONTENT_ELEMENT = "Element";
	private final static String ATTRIBUTE_SELECTEDITEM = "SelectedItem";
	private final static String ATTRIBUTE_SELECTEDINDEX = "SelectedIndex";

	
	/**
	 * Must run before any call to getPropertyContent or getPropertySelectedItem, since both
	 * dereference the static widgets created here. An icon load failure is reported inside
	 * buildPropertyContent rather than thrown.
	 */
	public static void buildContentPropertyPanel(URI_Builder_contribution contribution) throws IOException {
		buildPropertyContent(contribution);
		buildPropertySelectedItem();
	}
	
	/**
	 * A new item starts in fixed mode with an empty model, store data off and no source. The
	 * selected item defaults to an empty string and the selected index to -1.
	 */
	public URI_ContentItem(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);

		// Runs the inherited text through the same formatter used for entries, with an empty
		// string as content.
		text = URIHTML.setTextInTextFormat("", text);
		
		bStoreData = false;
		
		model = new DefaultComboBoxModel<>();
		
		contentType = CONTENT_FIXED;
		
		// Only array variables are accepted as a content source.
		// checkSelectedItemURIExpressionValidity relies on this when it maps each array type to
		// its element type.
		VariableType[] variableTypesAllowed = 
			new VariableType[] {VariableType.ArrayOfBoolean, 
								VariableType.ArrayOfInteger, 
								VariableType.ArrayOfDecimal, 
								VariableType.ArrayOfString
								};
		ObjectTypesAllowed[] objectTypesAllowed = 
			new ObjectTypesAllowed[] {ObjectTypesAllowed.Variables};
		variableContentURIExpr = new URIExpression(ActionTypes.Get, 
												variableTypesAllowed, 
												objectTypesAllowed, 
												false);
		sVariableContentURIExpr = null;
		
		// Starts with String because a new item is in fixed mode, where entries are strings. The
		// default value is an empty string, the same one checkSelectedItemURIExpressionValidity
		// uses for fixed mode.
		VariableType[] variableTypesAllowedSelectedItem = 
			new VariableType[] {VariableType.String};
		ObjectTypesAllowed[] objectTypesAllowedSelectedItem = 
			new ObjectTypesAllowed[] {ObjectTypesAllowed.Variables};
		selectedItemURIExpr = new URIExpression(ActionTypes.Set, 
												variableTypesAllowedSelectedItem, 
												objectTypesAllowedSelectedItem, 
												true);
		selectedItemURIExpr.setValue("");
		sSelectedItemURIExpr = null;

		
		// The index target accepts only Integer variables and starts with the value -1.
		VariableType[] variableTypesAllowedSelectedIndex = 
			new VariableType[] {VariableType.Integer};
		ObjectTypesAllowed[] objectTypesAllowedSelectedIndex = 
			new ObjectTypesAllowed[] {ObjectTypesAllowed.Variables};
		selectedIndexURIExpr = new URIExpression(ActionTypes.Set, 
												variableTypesAllowedSelectedIndex, 
												objectTypesAllowedSelectedIndex, 
												false);
		selectedIndexURIExpr.setValue(-1);
		sSelectedIndexURIExpr = null;
	}
	
	
	protected void initializeProperties() {
		super.initializeProperties();
	}
	
	protected void initializeComponent() {
		super.initializeComponent();
	}
	
	
	/**
	 * Builds the static content panel: a header with the content-type combo, a fixed panel with
	 * the store-data switch, entry list and editor buttons, and a variable panel with a read-only
	 * source field. Listeners that work only on the list's current model (selection, Delete key,
	 * remove, move) are attached here once and capture the contribution passed at build time.
	 * Listeners that need a specific item are attached later in getPropertyContent.
	 */
	private static void buildPropertyContent(URI_Builder_contribution contribution) {
		
		jPanelContent = new JPanel();
		jPanelContent.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelContent.setLayout(new BoxLayout(jPanelContent, BoxLayout.Y_AXIS));
		jPanelContent.setBackground(PANEL_BACKGROUND);

		// Horizontal row with the label and the content-type combo, capped at its preferred size
		// so BoxLayout does not stretch it.
		JPanel comboboxContentTypePanel = new JPanel();
		comboboxContentTypePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboboxContentTypePanel.setLayout(new BoxLayout(comboboxContentTypePanel, BoxLayout.X_AXIS));
		comboboxContentTypePanel.setBackground(jPanelContent.getBackground());

		JTextArea comboboxContentTypeText = new JTextArea();
		comboboxContentTypeText.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboboxContentTypeText.setText("Select type of content:");
		comboboxContentTypeText.setEditable(false);
		comboboxContentTypeText.setMaximumSize(comboboxContentTypeText.getPreferredSize());
		comboboxContentTypeText.setFocusable(false);

		comboboxContentType = new JComboBox<String>(new String[] {CONTENT_FIXED, CONTENT_VARIABLE});
		comboboxContentType.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboboxContentType.setMinimumSize(comboboxContentType.getPreferredSize());
		comboboxContentType.setMaximumSize(comboboxContentType.getPreferredSize());

		comboboxContentTypePanel.add(comboboxContentTypeText);
		comboboxContentTypePanel.add(GUI.createSmallHorizontalSpacing());
		comboboxContentTypePanel.add(comboboxContentType);
		comboboxContentTypePanel.setMaximumSize(comboboxContentTypePanel.getPreferredSize());
		
		jPanelContent.add(comboboxContentTypePanel);
		jPanelContent.add(GUI.createSmallVerticalSpacing());
		
		
		//************************
		// Fixed content panel
		//************************
		comboboxContentFixedPanel = new JPanel();
		comboboxContentFixedPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboboxContentFixedPanel.setLayout(new BoxLayout(comboboxContentFixedPanel, BoxLayout.X_AXIS));
		comboboxContentFixedPanel.setBackground(jPanelContent.getBackground());

		// Vertical column holding the fixed-mode widgets. The spacing added before it further down
		// indents it under the combo row.
		JPanel comboboxContentFixedPanel_tabbed = new JPanel();
		comboboxContentFixedPanel_tabbed.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboboxContentFixedPanel_tabbed.setLayout(new BoxLayout(comboboxContentFixedPanel_tabbed, BoxLayout.Y_AXIS));
		comboboxContentFixedPanel_tabbed.setBackground(jPanelContent.getBackground());
		

		JTextArea fixedContentText = new JTextArea();
		fixedContentText.setAlignmentX(Component.LEFT_ALIGNMENT);
		fixedContentText.setText("Fixed content:");
		fixedContentText.setEditable(false);
		fixedContentText.setFocusable(false);
		fixedContentText.setMinimumSize(fixedContentText.getPreferredSize());
		fixedContentText.setMaximumSize(fixedContentText.getPreferredSize());

		
		JPanel fixedContentPanel = new JPanel();
		fixedContentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		fixedContentPanel.setLayout(new BoxLayout(fixedContentPanel, BoxLayout.X_AXIS));
		fixedContentPanel.setBackground(jPanelContent.getBackground());

		
		JPanel storeDataPanel = new JPanel();
		storeDataPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		storeDataPanel.setLayout(new BoxLayout(storeDataPanel, BoxLayout.X_AXIS));
		storeDataPanel.setBackground(jPanelContent.getBackground());
		
		JTextArea textAreaStoreData = new JTextArea();
		textAreaStoreData.setText("Store data:");
		textAreaStoreData.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaStoreData.setMinimumSize(textAreaStoreData.getPreferredSize());
		textAreaStoreData.setMaximumSize(textAreaStoreData.getPreferredSize());
		textAreaStoreData.setEditable(false); //makes the textbox read-only
		textAreaStoreData.setFocusable(false); //changes focusable: no need

		// Fixed 50x20 switch. getPropertyContent sets its state and its listener for the current
		// item.
		switchStoreData = new IC_ToggleSwitch();
		switchStoreData.setAlignmentY(Component.CENTER_ALIGNMENT);
		switchStoreData.setOrientation(SwingConstants.HORIZONTAL);
		switchStoreData.setPreferredSize(new Dimension(50, 20));
		switchStoreData.setFocusable(true);
		switchStoreData.setMinimumSize(switchStoreData.getPreferredSize());
		switchStoreData.setMaximumSize(switchStoreData.getPreferredSize());
	
		storeDataPanel.add(textAreaStoreData);
		storeDataPanel.add(GUI.createSmallHorizontalSpacing());
		storeDataPanel.add(switchStoreData);
		storeDataPanel.setMinimumSize(storeDataPanel.getPreferredSize());
		
		
		// Created before their listeners so the list selection listener and the Delete key action
		// can capture them. Their text, icons and listeners are set further down.
		JButton buttonRemoveSelectedValue = new JButton();
		JButton buttonMoveUp = new JButton();
		JButton buttonMoveDown = new JButton();
		
		// Keeps Add enabled only while the name field holds text. Every kind of document change
		// goes to the same check, so typing, deleting and setText all update the button.
		DocumentListener itemNameDocumentListener = new DocumentListener() {
			
			public void removeUpdate(DocumentEvent e) {
				update();
			}
			
			public void insertUpdate(DocumentEvent e) {
				update();
			}
			
			public void changedUpdate(DocumentEvent e) {
				update();
			}
			
			private void update() {
				String newValue = fixedContentItemNameField.getText();
				if (!newValue.isEmpty())
					buttonAddNewValue.setEnabled(true);
				else
					buttonAddNewValue.setEnabled(false);
			}
		};
		
		fixedContentValuesList = new JList<String>();
		fixedContentValuesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fixedContentValuesList.setLayoutOrientation(JList.VERTICAL);
		// Keeps the editor buttons in step with the selection and copies the selected entry into
		// the name field as plain text.
		fixedContentValuesList.addListSelectionListener(new ListSelectionListener() {
		  
			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate events while a mouse drag is still changing the selection, so
				// the buttons and field update once.
				if (e.getValueIsAdjusting()) {
			        return;
			    }

				int selectedIndex = fixedContentValuesList.getSelectedIndex();
				
				if (selectedIndex > -1) {
					 buttonRemoveSelectedValue.setEnabled(true);
					 
					 // Up is disabled on the first row and Down on the last. Example with three
					 // rows: index 0 gives Up off and Down on, index 2 gives Up on and Down off.
					 // The move listeners rely on this to keep their target index in range.
					 if (selectedIndex > 0)
						 buttonMoveUp.setEnabled(true);
					 else
						 buttonMoveUp.setEnabled(false);
					 
					 if (selectedIndex < fixedContentValuesList.getModel().getSize() - 1)
						 buttonMoveDown.setEnabled(true);
					 else
						 buttonMoveDown.setEnabled(false);
					 
					 // While a row is selected, Add stays off. Pressing Enter in the name field
					 // then renames the row instead of appending a new one.
					 buttonAddNewValue.setEnabled(false);
					 String name = URIHTML.getTextInTextFormat(fixedContentValuesList.getModel().getElementAt(selectedIndex));
					 
					 // The document listener is detached while the field is filled, so the
					 // filled-in name does not switch Add back on.
					 fixedContentItemNameField.getDocument().removeDocumentListener(itemNameDocumentListener);
					 fixedContentItemNameField.setText(name);
					 fixedContentItemNameField.getDocument().addDocumentListener(itemNameDocumentListener);
				} else {
					buttonRemoveSelectedValue.setEnabled(false);
					buttonMoveUp.setEnabled(false);
					buttonMoveDown.setEnabled(false);
				}
		    }
		});

		// Delete goes through the Remove button's doClick, so the enabled check and undo
		// registration in its listener also apply to the key.
		final Action deleteKeyAction = new AbstractAction() {

			private static final long serialVersionUID = 5134431970363346688L;

			public void actionPerformed(ActionEvent e) {
	        	buttonRemoveSelectedValue.doClick();
	        }
	    };
		// Bound with WHEN_FOCUSED, so Delete removes an entry only while the list itself has
		// focus.
		fixedContentValuesList.getInputMap(JList.WHEN_FOCUSED).
	    put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0),
				                    "deleteKeyAction");
		fixedContentValuesList.getActionMap().put("deleteKeyAction", deleteKeyAction);
		
		
		// Fixed 140x150 viewport with scroll bars shown only when the entries overflow it.
		JScrollPane scrollPaneValuesList = new JScrollPane(fixedContentValuesList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPaneValuesList.setAlignmentY(Component.TOP_ALIGNMENT);
		scrollPaneValuesList.setPreferredSize(new Dimension(140, 150));
		scrollPaneValuesList.setMaximumSize(scrollPaneValuesList.getPreferredSize());
		scrollPaneValuesList.setBackground(jPanelContent.getBackground());

		
		JPanel fixedContentEditorPanel = new JPanel();
		fixedContentEditorPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		fixedContentEditorPanel.setLayout(new BoxLayout(fixedContentEditorPanel, BoxLayout.Y_AXIS));
		fixedContentEditorPanel.setBackground(jPanelContent.getBackground());

		
		JTextArea fixedContentItemNameText = new JTextArea();
		fixedContentItemNameText.setAlignmentX(Component.LEFT_ALIGNMENT);
		fixedContentItemNameText.setText("Item name:");
		fixedContentItemNameText.setEditable(false);
		fixedContentItemNameText.setFocusable(false);
		fixedContentItemNameText.setMinimumSize(fixedContentItemNameText.getPreferredSize());
		fixedContentItemNameText.setMaximumSize(fixedContentItemNameText.getPreferredSize());

		fixedContentItemNameField = new JTextField();
		fixedContentItemNameField.setAlignmentX(Component.LEFT_ALIGNMENT);
		fixedContentItemNameField.setText("");
		fixedContentItemNameField.setPreferredSize(GUI.getSizeStringTextField());
		fixedContentItemNameField.setMaximumSize(fixedContentItemNameField.getPreferredSize());
		
		// This listener stays attached for the panel's lifetime. It is detached only briefly by
		// the selection listener.
		fixedContentItemNameField.getDocument().addDocumentListener(itemNameDocumentListener);

		
		buttonAddNewValue = new JButton();
		buttonAddNewValue.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonAddNewValue.setText("Add");
		buttonAddNewValue.setEnabled(false);
		buttonAddNewValue.setMinimumSize(buttonAddNewValue.getPreferredSize());
		buttonAddNewValue.setMaximumSize(buttonAddNewValue.getPreferredSize());


		buttonRemoveSelectedValue.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonRemoveSelectedValue.setText("Remove");
		buttonRemoveSelectedValue.setEnabled(false);
		buttonRemoveSelectedValue.setMinimumSize(buttonRemoveSelectedValue.getPreferredSize());
		buttonRemoveSelectedValue.setMaximumSize(buttonRemoveSelectedValue.getPreferredSize());
		// Removes the selected row from whatever model the list currently shows, which
		// getPropertyContent sets to the current item's model. The Remove edit records the removed
		// text and its index so undo can put it back in place.
		buttonRemoveSelectedValue.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// doClick from the Delete key fires even when the button is disabled, so the
				// enabled state is checked again here.
				if (buttonRemoveSelectedValue.isEnabled()) {
					
					if (fixedContentValuesList.getSelectedIndex() > -1) {
						
						int itemIndex = fixedContentValuesList.getSelectedIndex();

						DefaultComboBoxModel<String> currentModel = (DefaultComboBoxModel<String>) fixedContentValuesList.getModel();
						
						String itemRemoved = currentModel.getElementAt(itemIndex);
						currentModel.removeElementAt(itemIndex);
						
						contribution.registerNewUndoEvent(new UndoableModelEdit(currentModel,
																				itemRemoved,
																				itemIndex,
																				null,
																				ModelEditTypes.Remove,
																				true));

						// Clearing the field disables Add through the document listener. Clearing
						// the selection then disables Remove, Up and Down through the selection
						// listener.
						fixedContentItemNameField.setText("");
						fixedContentValuesList.clearSelection();
					}
				}
			}
		});

		
		JPanel rearangeContentPanel = new JPanel();
		rearangeContentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		rearangeContentPanel.setLayout(new BoxLayout(rearangeContentPanel, BoxLayout.X_AXIS));
		rearangeContentPanel.setBackground(jPanelContent.getBackground());

		// Both icons come from the class path and are scaled to 15x15. If reading fails, the error
		// goes to throwError and the buttons keep a null icon but still work.
		ImageIcon iconGoUp = null;
		ImageIcon iconGoDown = null;
		try {
			iconGoUp = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(
					IC_File.getResourceInputStream(
							URI_Builder_AppWindow.class.getClassLoader(),
							"Icons/gtk-go-up.png"
							)), true, new Dimension(15, 15));
			iconGoDown = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(
					IC_File.getResourceInputStream(
							URI_Builder_AppWindow.class.getClassLoader(),
							"Icons/gtk-go-down.png"
							)), true, new Dimension(15, 15));
		} catch (IOException e) {
			URI_Builder_contribution.throwError(e, true);
		}
		
		buttonMoveUp.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonMoveUp.setText("");
		buttonMoveUp.setIcon(iconGoUp);
		buttonMoveUp.setEnabled(false);
		buttonMoveUp.setMinimumSize(buttonMoveUp.getPreferredSize());
		buttonMoveUp.setMaximumSize(buttonMoveUp.getPreferredSize());
		// Moves the selected row one place up by removing it and inserting it again one index
		// earlier. Example: with [a, b, c] and index 2 selected, the model becomes [a, c, b]. The
		// edit stores the original index 2, and the row is then reselected at 1.
		buttonMoveUp.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// The button is enabled only when the selected index is above 0, so index minus
				// one never goes negative.
				if (buttonMoveUp.isEnabled()) {
					
						DefaultComboBoxModel<String> currentModel = (DefaultComboBoxModel<String>) fixedContentValuesList.getModel();
						int itemIndexSelected = fixedContentValuesList.getSelectedIndex();
						String itemNameSelected = currentModel.getElementAt(itemIndexSelected);

						currentModel.removeElementAt(itemIndexSelected);
						currentModel.insertElementAt(itemNameSelected, itemIndexSelected - 1);

						contribution.registerNewUndoEvent(new UndoableModelEdit(currentModel,
																				itemNameSelected,
																				itemIndexSelected,
																				null,
																				ModelEditTypes.MoveUp,
																				true));

						// Reselecting the moved row fires the selection listener, which re-enables
						// or disables Up and Down for its new position.
						fixedContentValuesList.setSelectedIndex(itemIndexSelected - 1);
				}
			}
		});

		buttonMoveDown.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonMoveDown.setText("");
		buttonMoveDown.setIcon(iconGoDown);
		buttonMoveDown.setEnabled(false);
		buttonMoveDown.setMinimumSize(buttonMoveDown.getPreferredSize());
		buttonMoveDown.setMaximumSize(buttonMoveDown.getPreferredSize());
		// Mirror of move up. It is enabled only when the selection is not the last row, so index
		// plus one stays within the model. Example: [a, b, c] with index 0 selected becomes [b, a,
		// c] with index 1 selected.
		buttonMoveDown.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				if (buttonMoveDown.isEnabled()) {
					
						DefaultComboBoxModel<String> currentModel = (DefaultComboBoxModel<String>) fixedContentValuesList.getModel();
						int itemIndexSelected = fixedContentValuesList.getSelectedIndex();
						String itemNameSelected = currentModel.getElementAt(itemIndexSelected);
						
						currentModel.removeElementAt(itemIndexSelected);
						currentModel.insertElementAt(itemNameSelected, itemIndexSelected + 1);
						
						contribution.registerNewUndoEvent(new UndoableModelEdit(currentModel,
																				itemNameSelected,
																				itemIndexSelected,
																				null,
																				ModelEditTypes.MoveDown,
																				true));

						fixedContentValuesList.setSelectedIndex(itemIndexSelected + 1);
				}
			}
		});
		
		iconGoUp = null;
		iconGoDown = null;
		
		rearangeContentPanel.add(buttonMoveUp);
		rearangeContentPanel.add(GUI.createSmallHorizontalSpacing());
		rearangeContentPanel.add(buttonMoveDown);
		rearangeContentPanel.setMaximumSize(rearangeContentPanel.getPreferredSize());
		
		fixedContentEditorPanel.add(fixedContentItemNameText);
		fixedContentEditorPanel.add(GUI.createSmallVerticalSpacing());
		fixedContentEditorPanel.add(fixedContentItemNameField);
		fixedContentEditorPanel.add(GUI.createVerticalSpacing());
		fixedContentEditorPanel.add(buttonAddNewValue);
		fixedContentEditorPanel.add(GUI.createSmallVerticalSpacing());
		fixedContentEditorPanel.add(buttonRemoveSelectedValue);
		fixedContentEditorPanel.add(GUI.createSmallVerticalSpacing());
		fixedContentEditorPanel.add(rearangeContentPanel);
		fixedContentEditorPanel.setMaximumSize(fixedContentEditorPanel.getPreferredSize());

		
		fixedContentPanel.add(scrollPaneValuesList);
		fixedContentPanel.add(GUI.createHorizontalSpacing());
		fixedContentPanel.add(fixedContentEditorPanel);
		fixedContentPanel.setMaximumSize(fixedContentPanel.getPreferredSize());
		
		comboboxContentFixedPanel_tabbed.add(fixedContentText);
		comboboxContentFixedPanel_tabbed.add(GUI.createSmallVerticalSpacing());
		comboboxContentFixedPanel_tabbed.add(storeDataPanel);
		comboboxContentFixedPanel_tabbed.add(GUI.createSmallVerticalSpacing());
		comboboxContentFixedPanel_tabbed.add(fixedContentPanel);
		comboboxContentFixedPanel_tabbed.setMaximumSize(comboboxContentFixedPanel_tabbed.getPreferredSize());
		
		// The leading spacing indents the fixed-mode column under the content-type row. The
		// variable-mode panel below is built the same way.
		comboboxContentFixedPanel.add(GUI.createHorizontalSpacing());
		comboboxContentFixedPanel.add(comboboxContentFixedPanel_tabbed);
		comboboxContentFixedPanel.setMaximumSize(comboboxContentFixedPanel.getPreferredSize());

		//*****************************
		// Variable content panel
		//*****************************
		comboboxContentVariablePanel = new JPanel();
		comboboxContentVariablePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboboxContentVariablePanel.setLayout(new BoxLayout(comboboxContentVariablePanel, BoxLayout.X_AXIS));
		comboboxContentVariablePanel.setBackground(jPanelContent.getBackground());

		JPanel comboboxContentVariablePanel_tabbed = new JPanel();
		comboboxContentVariablePanel_tabbed.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboboxContentVariablePanel_tabbed.setLayout(new BoxLayout(comboboxContentVariablePanel_tabbed, BoxLayout.Y_AXIS));
		comboboxContentVariablePanel_tabbed.setBackground(jPanelContent.getBackground());
		

		JTextArea variableContentText = new JTextArea();
		variableContentText.setAlignmentX(Component.LEFT_ALIGNMENT);
		variableContentText.setText("Variable content:");
		variableContentText.setEditable(false);
		variableContentText.setFocusable(false);
		variableContentText.setMinimumSize(variableContentText.getPreferredSize());
		variableContentText.setMaximumSize(variableContentText.getPreferredSize());

	
		JPanel variableContentSourcePanel = new JPanel();
		variableContentSourcePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		variableContentSourcePanel.setLayout(new BoxLayout(variableContentSourcePanel, BoxLayout.X_AXIS));
		variableContentSourcePanel.setBackground(jPanelContent.getBackground());
		
		JTextArea variableContentSourceText = new JTextArea();
		variableContentSourceText.setAlignmentY(Component.CENTER_ALIGNMENT);
		variableContentSourceText.setText("Source:");
		variableContentSourceText.setEditable(false);
		variableContentSourceText.setFocusable(false);
		variableContentSourceText.setMinimumSize(variableContentSourceText.getPreferredSize());
		variableContentSourceText.setMaximumSize(variableContentSourceText.getPreferredSize());
		
		// Read-only and not focusable. Clicking it opens the expression editor through the mouse
		// listener that getPropertyContent attaches for the current item.
		uriContentExpressTextField = new JTextField();
		uriContentExpressTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		uriContentExpressTextField.setMinimumSize(GUI.getSizeStringTextField());
		uriContentExpressTextField.setPreferredSize(GUI.getSizeStringTextField());
		uriContentExpressTextField.setMaximumSize(GUI.getSizeStringTextField());
		uriContentExpressTextField.setEditable(false);
		uriContentExpressTextField.setFocusable(false);
		
		variableContentSourcePanel.add(variableContentSourceText);
		variableContentSourcePanel.add(GUI.createSmallHorizontalSpacing());
		variableContentSourcePanel.add(uriContentExpressTextField);
		variableContentSourcePanel.setMaximumSize(variableContentSourcePanel.getPreferredSize());
		
		comboboxContentVariablePanel_tabbed.add(variableContentText);
		comboboxContentVariablePanel_tabbed.add(GUI.createSmallVerticalSpacing());
		comboboxContentVariablePanel_tabbed.add(variableContentSourcePanel);
		comboboxContentVariablePanel_tabbed.setMaximumSize(comboboxContentVariablePanel_tabbed.getPreferredSize());
		
		comboboxContentVariablePanel.add(GUI.createHorizontalSpacing());
		comboboxContentVariablePanel.add(comboboxContentVariablePanel_tabbed);
		comboboxContentVariablePanel.setMaximumSize(comboboxContentVariablePanel.getPreferredSize());
		
		
		// Both mode panels are added. getPropertyContent hides one of them, so only the one for
		// the item's content type is visible.
		jPanelContent.add(comboboxContentFixedPanel);
		jPanelContent.add(comboboxContentVariablePanel);
		jPanelContent.add(GUI.createSmallVerticalSpacing());
		jPanelContent.setMinimumSize(jPanelContent.getPreferredSize());
	}
	
	
	/**
	 * Rebinds the shared content widgets to this item and returns the shared panel. The listener
	 * loops must run first, or events from a widget would still reach the item that used the panel
	 * before. The list's selection, Delete, remove and move handlers are not removed because they
	 * work on whatever model the list shows.
	 */
	protected JPanel getPropertyContent(URI_Builder_contribution contribution) {
		
		// Remove all listeners and reset all the fields
		for (EventSwitchSelected listener_i : switchStoreData.getEventSwitchSelectedListeners())
			switchStoreData.removeEventSwitchSelectedListener(listener_i);
		for (ItemListener listener_i : comboboxContentType.getItemListeners())
			comboboxContentType.removeItemListener(listener_i);
		for (MouseListener listener_i : uriContentExpressTextField.getMouseListeners())
			uriContentExpressTextField.removeMouseListener(listener_i);
		for (ActionListener listener_i : fixedContentItemNameField.getActionListeners())
			fixedContentItemNameField.removeActionListener(listener_i);
		for (ActionListener listener_i : buttonAddNewValue.getActionListeners())
			buttonAddNewValue.removeActionListener(listener_i);
		
		
		// Shows the fixed-mode or variable-mode controls depending on this item's contentType.
		if (contentType == CONTENT_FIXED) {
			comboboxContentFixedPanel.setVisible(true);
			comboboxContentVariablePanel.setVisible(false);
		} else {
			comboboxContentFixedPanel.setVisible(false);
			comboboxContentVariablePanel.setVisible(true);
		}
		
		
		// The state is set while no listener is attached, so syncing the switch to this item does
		// not record an undo edit.
		switchStoreData.setSelected(bStoreData, false);
		// A switch change is applied at once, recorded as old and new value, and followed by a
		// properties reload so the panel reflects the new state.
		switchStoreData.addEventSwitchSelected(new EventSwitchSelected() {
			
			public void onSelected(boolean bSelected) {
				
				boolean bOldStoreData = bStoreData;
				boolean bNewStoreData = bSelected;
				
				setNewStoreData(bNewStoreData);
				
				contribution.registerNewUndoEvent(new UndoableStoreDataEdit(URI_ContentItem.this,
																			bOldStoreData,
																			bNewStoreData,
																			true));

				contribution.loadProperties();
			}
		});

		// The combo is synced before its listener is attached for the same reason as the switch:
		// loading the panel must not count as a user change.
		comboboxContentType.setSelectedItem(contentType);
		
		// Switching the content type resets the entries and re-derives the selected-item rules.
		// All of it goes into one CompoundEdit, so a single undo restores the previous type,
		// entries, store flag and expressions together.
		comboboxContentType.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent e) {
				
				// A combo change fires DESELECTED for the old item and SELECTED for the new one.
				// Only SELECTED is handled, so the work runs once.
				if (e.getStateChange() == ItemEvent.SELECTED) {

					CompoundEdit allEdits = new CompoundEdit();
	
					String oldContentType = contentType;
					String newContentType = (String) comboboxContentType.getSelectedItem();
					
					setNewContentType(newContentType);
					
					allEdits.addEdit(new UndoableContentTypeEdit(URI_ContentItem.this,
																	oldContentType,
																	newContentType,
																	true));

					// Snapshots taken before and after the validity check show whether the check
					// changed either expression. Only then is an expression edit added.
					URIExpression oldVariableContentURIExpr = new URIExpression(variableContentURIExpr);
					URIExpression oldSelectedItemURIExpr = new URIExpression(selectedItemURIExpr);
						
					// Must run after setNewContentType, since the allowed types for the selected
					// item are derived from contentType.
					checkSelectedItemURIExpressionValidity();
						
					URIExpression newVariableContentURIExpr = new URIExpression(variableContentURIExpr);
					URIExpression newSelectedItemURIExpr = new URIExpression(selectedItemURIExpr);
					
					// Removes entries one at a time from the front, recording each as a Remove at
					// index 0. Undo replays them in reverse. Example: [a, b] records "a at 0" then
					// "b at 0", and undo inserts b at 0 then a at 0, giving [a, b] again.
					while (model.getSize() > 0) {
						
						String itemRemoved = model.getElementAt(0);
						model.removeElementAt(0);
						
						allEdits.addEdit(new UndoableModelEdit(model,
																itemRemoved,
																0,
																null,
																ModelEditTypes.Remove,
																true));
					}
					
					// In variable mode store data is forced off, and that is recorded only if it
					// was on. The list then receives the single placeholder row for the current
					// source.
					if (newContentType == CONTENT_VARIABLE) {
						
						if (bStoreData) {
							setNewStoreData(false);
							allEdits.addEdit(new UndoableStoreDataEdit(URI_ContentItem.this,
																		true,
																		false,
																		true));
						}
						
						String newItem;
						if (variableContentURIExpr.getObject() != null)
							newItem = "content of " + variableContentURIExpr.getObjectName();
						else 
							newItem = "Unknown source";
						
						newItem = URIHTML.setTextInTextFormat(newItem, text);
						
						model.addElement(newItem);
						allEdits.addEdit(new UndoableModelEdit(model,
																newItem,
																0,
																null,
																ModelEditTypes.Add,
																true));

					}
					
					if (!(oldVariableContentURIExpr.equals(newVariableContentURIExpr))) {
						
						allEdits.addEdit(new UndoableURIExpressionEdit(URI_ContentItem.this,
																		variableContentURIExpr,
																		oldVariableContentURIExpr,
																		newVariableContentURIExpr,
																		true,
																		null));
					}
					if (!(oldSelectedItemURIExpr.equals(newSelectedItemURIExpr))) {
						
						allEdits.addEdit(new UndoableURIExpressionEdit(URI_ContentItem.this,
																		selectedItemURIExpr,
																		oldSelectedItemURIExpr,
																		newSelectedItemURIExpr,
																		true,
																		null));
					}
					
					// The compound edit is closed before registering, so later edits are not added
					// to it.
					allEdits.end();
					contribution.registerNewUndoEvent(allEdits);
					contribution.loadProperties();
				}
			}
		});
		
		
		// The list shows this item's own model, so every add, remove, move and rename below edits
		// the item directly.
		fixedContentValuesList.setModel(model);
		fixedContentItemNameField.setText("");
		
		// Enter in the name field renames the selected row when there is one. Otherwise it is
		// handed to Add, whose listener ignores the click while the field is empty because the
		// button is then disabled.
		fixedContentItemNameField.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				int selectedIndex = fixedContentValuesList.getSelectedIndex();
				
				if (selectedIndex > -1) {
					
					String newName = fixedContentItemNameField.getText();
					
					// An empty name leaves the row untouched and keeps the selection.
					if (newName.isEmpty())
						return;
					
					DefaultComboBoxModel<String> currentModel = (DefaultComboBoxModel<String>) fixedContentValuesList.getModel();
					String oldName = currentModel.getElementAt(selectedIndex);
					
					newName = URIHTML.setTextInTextFormat(newName, text);
					
					// Rename is done as remove plus insert at the same index. The Rename edit
					// carries both the new and the old formatted text for undo and redo.
					currentModel.removeElementAt(selectedIndex);
					currentModel.insertElementAt(newName, selectedIndex);
					
					contribution.registerNewUndoEvent(new UndoableModelEdit(currentModel,
																			newName,
																			selectedIndex,
																			oldName,
																			ModelEditTypes.Rename,
																			true));

					fixedContentItemNameField.setText("");
					fixedContentValuesList.clearSelection();
				} else {
					
					buttonAddNewValue.doClick();
				}
			}
		});
		
		
		// Appends the typed name, formatted with the item's text, to the end of the model.
		// Example: with three entries the new one gets index 3, which is what the Add edit
		// records.
		buttonAddNewValue.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				if (buttonAddNewValue.isEnabled()) {

					DefaultComboBoxModel<String> currentModel = (DefaultComboBoxModel<String>) fixedContentValuesList.getModel();

					String newValue = URIHTML.setTextInTextFormat(fixedContentItemNameField.getText(), text);
					
					currentModel.addElement(newValue);
					int indexNewItem = currentModel.getSize() - 1;
					buttonAddNewValue.setEnabled(false);

					contribution.registerNewUndoEvent(new UndoableModelEdit(currentModel,
																			newValue,
																			indexNewItem,
																			null,
																			ModelEditTypes.Add,
																			true));
					
					fixedContentItemNameField.setText("");
					fixedContentValuesList.clearSelection();
				}
			}
		});
		
		
		// An expression that prints as an empty string shows a prompt instead, so the field still
		// invites a click.
		String textFieldContentExpressionText = variableContentURIExpr.toString().isEmpty() ?
				"Press to edit" : variableContentURIExpr.toString();
		uriContentExpressTextField.setText(textFieldContentExpressionText);
		uriContentExpressTextField.addMouseListener(new MouseAdapter() {
			// Opens the editor on the live content expression. The callback is created with
			// validation on, because a new source can change what the selected-item target
			// accepts.
			public void mousePressed(MouseEvent e) {
				contribution.openURIExpressionEditor("Variable content source:", null, id,
						variableContentURIExpr, callBackFunctionURIExpression(variableContentURIExpr, true, contribution));
			}
		});
		
		return jPanelContent;
	}
	

	/**
	 * Builds the static panel with the two read-only target fields, each with an info glyph
	 * carrying a tooltip. getPropertySelectedItem fills in the text and mouse listeners for the
	 * current item.
	 */
	private static void buildPropertySelectedItem() {
		
		selectionChangePanel = new JPanel();
		selectionChangePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		selectionChangePanel.setLayout(new BoxLayout(selectionChangePanel, BoxLayout.Y_AXIS));
		selectionChangePanel.setBackground(PANEL_BACKGROUND);

		JTextArea selectionChangeText = new JTextArea();
		selectionChangeText.setAlignmentX(Component.LEFT_ALIGNMENT);
		selectionChangeText.setText("Parameters for selection change:");
		selectionChangeText.setEditable(false);
		selectionChangeText.setFocusable(false);
		selectionChangeText.setMinimumSize(selectionChangeText.getPreferredSize());
		selectionChangeText.setMaximumSize(selectionChangeText.getPreferredSize());
		
		
		JPanel selectionSelectedItemPanel = new JPanel();
		selectionSelectedItemPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		selectionSelectedItemPanel.setLayout(new BoxLayout(selectionSelectedItemPanel, BoxLayout.X_AXIS));
		selectionSelectedItemPanel.setBackground(selectionChangePanel.getBackground());
		
		
		JTextArea selectionSelectedItemText = new JTextArea();
		selectionSelectedItemText.setAlignmentY(Component.CENTER_ALIGNMENT);
		selectionSelectedItemText.setText("Selected item:");
		selectionSelectedItemText.setEditable(false);
		selectionSelectedItemText.setFocusable(false);
		selectionSelectedItemText.setMinimumSize(selectionSelectedItemText.getPreferredSize());
		selectionSelectedItemText.setMaximumSize(selectionSelectedItemText.getPreferredSize());

		JTextArea selectionSelectedItemInfoText = new JTextArea();
		selectionSelectedItemInfoText.setAlignmentY(Component.CENTER_ALIGNMENT);
		selectionSelectedItemInfoText.setText(new String(Character.toChars(0x24D8)));
		selectionSelectedItemInfoText.setEditable(false);
		selectionSelectedItemInfoText.setFocusable(false);
		selectionSelectedItemInfoText.setToolTipText("When a new item is selected, the selected item will be written to the specified object if specified");
		selectionSelectedItemInfoText.setMinimumSize(selectionSelectedItemInfoText.getPreferredSize());
		selectionSelectedItemInfoText.setMaximumSize(selectionSelectedItemInfoText.getPreferredSize());

		
		uriExpressSelectedItemTextField = new JTextField();
		uriExpressSelectedItemTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		uriExpressSelectedItemTextField.setMinimumSize(GUI.getSizeStringTextField());
		// Width is unbounded and height is fixed, so the field stretches across the row.
		uriExpressSelectedItemTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, GUI.getSizeStringTextField().height));
		uriExpressSelectedItemTextField.setEditable(false);
		uriExpressSelectedItemTextField.setFocusable(false);
		
		selectionSelectedItemPanel.add(GUI.createHorizontalSpacing());
		selectionSelectedItemPanel.add(selectionSelectedItemText);
		selectionSelectedItemPanel.add(GUI.createCustomHorizontalSpacing(8));
		selectionSelectedItemPanel.add(selectionSelectedItemInfoText);
		selectionSelectedItemPanel.add(GUI.createSmallHorizontalSpacing());
		selectionSelectedItemPanel.add(uriExpressSelectedItemTextField);
		selectionSelectedItemPanel.setMinimumSize(selectionSelectedItemPanel.getPreferredSize());

		
		JPanel selectionSelectedIndexPanel = new JPanel();
		selectionSelectedIndexPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		selectionSelectedIndexPanel.setLayout(new BoxLayout(selectionSelectedIndexPanel, BoxLayout.X_AXIS));
		selectionSelectedIndexPanel.setBackground(selectionChangePanel.getBackground());
		
		
		JTextArea selectionSelectedIndexText = new JTextArea();
		selectionSelectedIndexText.setAlignmentY(Component.CENTER_ALIGNMENT);
		selectionSelectedIndexText.setText("Selected index:");
		selectionSelectedIndexText.setEditable(false);
		selectionSelectedIndexText.setFocusable(false);
		selectionSelectedIndexText.setMinimumSize(selectionSelectedIndexText.getPreferredSize());
		selectionSelectedIndexText.setMaximumSize(selectionSelectedIndexText.getPreferredSize());

		JTextArea selectionSelectedIndexInfoText = new JTextArea();
		selectionSelectedIndexInfoText.setAlignmentY(Component.CENTER_ALIGNMENT);
		selectionSelectedIndexInfoText.setText(new String(Character.toChars(0x24D8)));
		selectionSelectedIndexInfoText.setEditable(false);
		selectionSelectedIndexInfoText.setFocusable(false);
		selectionSelectedIndexInfoText.setToolTipText("When a new item is selected, the selected item's index will be written to the specified object if specified");
		selectionSelectedIndexInfoText.setMinimumSize(selectionSelectedIndexInfoText.getPreferredSize());
		selectionSelectedIndexInfoText.setMaximumSize(selectionSelectedIndexInfoText.getPreferredSize());

		
		uriExpressSelectedIndexTextField = new JTextField();
		uriExpressSelectedIndexTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		uriExpressSelectedIndexTextField.setMinimumSize(GUI.getSizeStringTextField());
		uriExpressSelectedIndexTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, GUI.getSizeStringTextField().height));
		uriExpressSelectedIndexTextField.setEditable(false);
		uriExpressSelectedIndexTextField.setFocusable(false);
		
		selectionSelectedIndexPanel.add(GUI.createHorizontalSpacing());
		selectionSelectedIndexPanel.add(selectionSelectedIndexText);
		selectionSelectedIndexPanel.add(selectionSelectedIndexInfoText);
		selectionSelectedIndexPanel.add(GUI.createSmallHorizontalSpacing());
		selectionSelectedIndexPanel.add(uriExpressSelectedIndexTextField);
		selectionSelectedIndexPanel.setMinimumSize(selectionSelectedIndexPanel.getPreferredSize());
		
		
		selectionChangePanel.add(selectionChangeText);
		selectionChangePanel.add(GUI.createSmallVerticalSpacing());
		selectionChangePanel.add(selectionSelectedItemPanel);
		selectionChangePanel.add(GUI.createSmallVerticalSpacing());
		selectionChangePanel.add(selectionSelectedIndexPanel);
		selectionChangePanel.add(GUI.createSmallVerticalSpacing());
		selectionChangePanel.setMinimumSize(selectionChangePanel.getPreferredSize());
	}


	/**
	 * Rebinds the two target fields to this item and returns the shared panel. Old mouse listeners
	 * are removed first so a click opens only this item's expression.
	 */
	protected JPanel getPropertySelectedItem(URI_Builder_contribution contribution) {
		
		// Remove all listeners and reset all the fields
		for (MouseListener listener_i : uriExpressSelectedItemTextField.getMouseListeners())
			uriExpressSelectedItemTextField.removeMouseListener(listener_i);
		for (MouseListener listener_i : uriExpressSelectedIndexTextField.getMouseListeners())
			uriExpressSelectedIndexTextField.removeMouseListener(listener_i);
		
		// The template is filled in by the expression. If the result is empty or still contains
		// the #obj placeholder, the target is treated as unset and the prompt is shown.
		String selectedItemFieldText = selectedItemURIExpr.toString("#obj, default value: #val");
		selectedItemFieldText = (!selectedItemFieldText.isEmpty() && !selectedItemFieldText.contains("#obj")) ?
				selectedItemFieldText : "Press to edit";
		// Disabled when no type is allowed, which checkSelectedItemURIExpressionValidity sets in
		// variable mode without a known source. The mouse handler checks the same flag, so the
		// editor does not open then.
		uriExpressSelectedItemTextField.setEnabled(selectedItemURIExpr.getVariableTypesAllowed().length > 0);
		uriExpressSelectedItemTextField.setText(selectedItemFieldText);
		uriExpressSelectedItemTextField.setMinimumSize(uriExpressSelectedItemTextField.getPreferredSize());
		uriExpressSelectedItemTextField.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (uriExpressSelectedItemTextField.isEnabled())
					contribution.openURIExpressionEditor("Selected item, write value to:", "Default value:", id,
							selectedItemURIExpr, callBackFunctionURIExpression(selectedItemURIExpr, false, contribution));
			}
		});
		
		String selectedIndexFieldText = selectedIndexURIExpr.toString("#obj, default value: #val");
		selectedIndexFieldText = (!selectedIndexFieldText.isEmpty() && !selectedIndexFieldText.contains("#obj")) ?
				selectedIndexFieldText : "Press to edit";
		// The index field is never disabled, since its allowed types stay Integer.
		uriExpressSelectedIndexTextField.setText(selectedIndexFieldText);
		uriExpressSelectedIndexTextField.setMinimumSize(uriExpressSelectedIndexTextField.getPreferredSize());
		uriExpressSelectedIndexTextField.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				contribution.openURIExpressionEditor("Selected item, write index to:", "Default value:", id,
						selectedIndexURIExpr, callBackFunctionURIExpression(selectedIndexURIExpr, false, contribution));
			}
		});
		
		return selectionChangePanel;
	}
	
	
	/**
	 * Creates the editor callback for one of the three expressions. The flag should be true only
	 * for the content source, whose change can invalidate the selected-item target. Undo edits and
	 * a properties reload happen only if something actually changed.
	 */
	private URIExpressionSubmitCallback callBackFunctionURIExpression(URIExpression uriExpression,
			boolean bValidateSelectedItemURIExpression,
			URI_Builder_contribution contribution) {
		return new URIExpressionSubmitCallback(contribution) {
			
			public void onSubmit(Object object, ObjectTypes objectType, Object value) {
				
				// Two copies of the live expression: one kept as the before state, and one that
				// receives the submitted object, type and value for comparison.
				URIExpression oldExpression = new URIExpression(uriExpression);
				URIExpression newExpression = new URIExpression(uriExpression);
				
				newExpression.setObject(object);
				newExpression.setObjectType(objectType);
				newExpression.setValue(value);
				
				CompoundEdit allEdits = new CompoundEdit();
				boolean bURIExpressChanged = false;
				if (!(oldExpression.equals(newExpression))) {

					bURIExpressChanged = true;
					// Writes through setNewURIExpression, which picks the field by reference
					// identity, so uriExpression must be one of the three live instances.
					setNewURIExpression(newExpression, uriExpression);
					
					allEdits.addEdit(new UndoableURIExpressionEdit(URI_ContentItem.this,
																	uriExpression,
																	oldExpression,
																	newExpression,
																	true,
																	null));
				}
				
				// The content source callback always rebuilds the list as the single placeholder
				// row, with each step added to the compound edit. This edit is registered only if
				// the flag below is set.
				if (uriExpression == variableContentURIExpr) {
					
					while (model.getSize() > 0) {
						
						String itemRemoved = model.getElementAt(0);
						model.removeElementAt(0);
						
						allEdits.addEdit(new UndoableModelEdit(model,
																itemRemoved,
																0,
																null,
																ModelEditTypes.Remove,
																true));
					}
					
					String newItem;
					if (variableContentURIExpr.getObject() != null)
						newItem = "content of " + variableContentURIExpr.getObjectName();
					else 
						newItem = "Unknown source";
					
					newItem = URIHTML.setTextInTextFormat(newItem, text);
					
					model.addElement(newItem);
					allEdits.addEdit(new UndoableModelEdit(model,
															newItem,
															0,
															null,
															ModelEditTypes.Add,
															true));
				}
				
				if (bValidateSelectedItemURIExpression) {
					URIExpression oldSelectedItemURIExpr = new URIExpression(selectedItemURIExpr);
					
					// Narrows the selected-item target to the new source's element type. A
					// previously chosen variable of another type is cleared by this call.
					checkSelectedItemURIExpressionValidity();

					URIExpression newSelectedItemURIExpr = new URIExpression(selectedItemURIExpr);
						
					if (!(oldSelectedItemURIExpr.equals(newSelectedItemURIExpr))) {
						
						bURIExpressChanged = true;
						
						URI_Notification nullExpressionNotification = null;
						// A notification is raised only when the check cleared both the object and
						// its type, so a change of default value alone produces no message.
						if (oldSelectedItemURIExpr.getObject() != null
								&& newSelectedItemURIExpr.getObject() == null
								&& oldSelectedItemURIExpr.getObjectType() != null
								&& newSelectedItemURIExpr.getObjectType() == null) {
							
							String notificationMessage = id + " has lost the iSee Ui expression for selected item";
							
							String notificationDescription = 
								"The iSee Ui expression for selected item has been cleared because the variable " +
										((Variable) oldSelectedItemURIExpr.getObject()).getName() + " has type " +
													 ((Variable) oldSelectedItemURIExpr.getObject()).getType().name() + ", which is invalid for the new content.\n" +
															"Allowed types are: " +
															Arrays.toString(newSelectedItemURIExpr.getVariableTypesAllowed());
							
							// The notification's go-to-source action selects this item, reloads
							// its properties and then blinks the row around the selected-item
							// field. onCancel and a mouse release on the field stop the blinking.
							nullExpressionNotification = 
									new URI_Notification(notificationMessage, notificationDescription,
											new URI_Notification.CallbackGoToSource() {
										
												private volatile boolean bRunThread;
												
												public void onCancel() { bRunThread = false; }
												
												public boolean isSourceExist() { return contribution.uriItemsExists(URI_ContentItem.this); }
												
												public void onGoToSource() {
													
													contribution.setSelectedURIItem(URI_ContentItem.this);
													contribution.loadProperties();
													
													// Deferred with invokeLater so it runs after the
													// events queued by loadProperties, when the field
													// sits in the panel again.
													SwingUtilities.invokeLater(new Runnable(){
							
														public void run() {
														
															// Highlight the underlying component for a few seconds
															final ArrayList<Component> componentsToChangeBackground = new ArrayList<Component>();
															// First add the panel but then remove the text field (if we do the opposite, GUI rendering
															// will make us see the panel background color instead of text field background color
															JPanel expressionPanel = (JPanel) uriExpressSelectedItemTextField.getParent();
															componentsToChangeBackground.add(expressionPanel);
															componentsToChangeBackground.addAll(Arrays.asList(expressionPanel.getComponents()));
															// The field is removed from the list after its
															// parent's children are added, so only the panel and
															// the labels blink and the field keeps its own
															// background.
															componentsToChangeBackground.remove(uriExpressSelectedItemTextField);
															final Color originalColor = URI_Item.PANEL_BACKGROUND;
															final Color yellowColor = new Color(255, 231, 153);
															bRunThread = true;
															
															MouseListener stopThreadListener = new MouseAdapter() {
																public void mouseReleased(MouseEvent e) {
																	bRunThread = false;
																}
															};
															
															// Each cycle is 200 ms yellow plus 200 ms normal, so
															// 25 cycles give the 10 seconds in the comment
															// below. The loop ends early if the item is
															// deselected or bRunThread is cleared, and the
															// normal color is always restored after the loop.
															Thread threadHighlight = new Thread(new Runnable() {
																public void run() {
																	// Loop for up to 10 seconds
																	for (int i = 0 ; i < 25 && contribution.isURIItemSelected(URI_ContentItem.this) && bRunThread ; i++) {
																		for (Component comp_i : componentsToChangeBackground)
																			SwingUtilities.invokeLater(() -> comp_i.setBackground(yellowColor));
																		try { Thread.sleep(200); } catch (InterruptedException e) {}
																		for (Component comp_i : componentsToChangeBackground)
																			SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
																		try { Thread.sleep(200); } catch (InterruptedException e) {}
																	}
																	for (Component comp_i : componentsToChangeBackground)
																		SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
																	
																	// The stop listener is removed from the field once
																	// blinking ends, so listeners do not pile up over
																	// repeated uses of go-to-source.
																	SwingUtilities.invokeLater(() -> uriExpressSelectedItemTextField.removeMouseListener(stopThreadListener));
																};
															});
															threadHighlight.start();
															
															uriExpressSelectedItemTextField.addMouseListener(stopThreadListener);
														}
													});
												}
										});
									
									URI_Notifier.addNotification(nullExpressionNotification);
								}
						
						
						// The notification is attached to the edit along with the before and after
						// states of the selected-item target.
						allEdits.addEdit(new UndoableURIExpressionEdit(URI_ContentItem.this,
																	selectedItemURIExpr,
																	oldSelectedItemURIExpr,
																	newSelectedItemURIExpr,
																	true,
																	nullExpressionNotification));
					}
				}
				
				allEdits.end();
				
				// If neither expression changed, the compound edit is dropped. Model edits made by
				// the content source branch are then not registered either.
				if (bURIExpressChanged) {
					contribution.registerNewUndoEvent(allEdits);
					contribution.loadProperties();
				}
			}
		};
	}


	/**
	 * Derives what the selected-item target may accept from the content. Fixed mode gives String
	 * with default "". A known source gives its element type, for example ArrayOfDecimal gives
	 * Decimal with default -1.0. With no source the allowed list is empty. The value is reset to
	 * the default when it no longer fits, and a variable whose type is not allowed is detached.
	 */
	private void checkSelectedItemURIExpressionValidity()
	{
		VariableType[] variableTypesAllowedSelectedItem;
		Object defaultValue = null;
		
		if (contentType.equals(CONTENT_FIXED)) {
			variableTypesAllowedSelectedItem = new VariableType[] {VariableType.String};
			defaultValue = "";
		} else if (variableContentURIExpr.getObject() != null) {
			switch(((Variable) variableContentURIExpr.getObject()).getType()) {
					
			case ArrayOfBoolean:
				variableTypesAllowedSelectedItem = new VariableType[] {VariableType.Boolean};
				defaultValue = false;
				break;
				case ArrayOfInteger:
					variableTypesAllowedSelectedItem = new VariableType[] {VariableType.Integer};
					defaultValue = -1;
				break;
				case ArrayOfDecimal:
					variableTypesAllowedSelectedItem = new VariableType[] {VariableType.Decimal};
					defaultValue = -1.0;
				break;
				case ArrayOfString:
					variableTypesAllowedSelectedItem = new VariableType[] {VariableType.String};
					defaultValue = "";
				break;
					
					// Reached only if the source variable has a type outside the four array types.
					// The source itself is cleared and nothing is allowed for the selected item.
					default:
						// Should never happen
						System.out.println("in default case of method checkSelectedItemURIExpressionValidity. type of object of variableURIExpr: " +
								((Variable) variableContentURIExpr.getObject()).getType());
						variableContentURIExpr.setObjectType(null);
						variableContentURIExpr.setObject(null);
					variableTypesAllowedSelectedItem = new VariableType[] {};
				break;
			}
		} else {
			variableTypesAllowedSelectedItem = new VariableType[] {};
		}
		
		selectedItemURIExpr.setVariableTypesAllowed(variableTypesAllowedSelectedItem);
		// A null value, or one rejected by isValueValidForVariableTypes for the new types, is
		// replaced by the branch's default. In the no-source and default cases that default is
		// null.
		if (selectedItemURIExpr.getValue() == null
				|| !(URIExpression.isValueValidForVariableTypes(selectedItemURIExpr.getValue(), variableTypesAllowedSelectedItem))) {
			selectedItemURIExpr.setValue(defaultValue);
		}
		// The object is cast to Variable because this expression only allows Variables. If its
		// type is missing from the new list, both object and type are cleared, which callers
		// detect by comparing before and after copies.
		if (selectedItemURIExpr.getObject() != null) {

			Variable variableObject = (Variable) selectedItemURIExpr.getObject();
			if (!(Arrays.asList(selectedItemURIExpr.getVariableTypesAllowed()).contains(variableObject.getType()))) {
				selectedItemURIExpr.setObjectType(null);
				selectedItemURIExpr.setObject(null);
			}
		}
	}
	
	
	/**
	 * Reads this class's child elements in any order and ignores names it does not know. Missing
	 * elements leave the values from the constructor. The validity check runs last because the
	 * selected-item rules depend on the content read here, wherever Content appears among the
	 * children.
	 */
	protected void applyXML(Node xmlItemNode) {
		super.applyXML(xmlItemNode);
		
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			
			Node attribute = listOfAttributes.item(i);
			
			if (ATTRIBUTE_STORE_DATA.equals(attribute.getNodeName())) {
				
				setStoreDataInfo(attribute);
			} else if (ATTRIBUTE_CONTENT.equals(attribute.getNodeName())) {
				
				setContentInfo(attribute);
			} else if (ATTRIBUTE_SELECTEDITEM.equals(attribute.getNodeName())) {
				
				setSelectedItemInfo(attribute);
			} else if (ATTRIBUTE_SELECTEDINDEX.equals(attribute.getNodeName())) {
				
				setSelectedIndexInfo(attribute);
			}
		}
		checkSelectedItemURIExpressionValidity();
	}

	private void setStoreDataInfo(Node storeDataNode) {
		
		// parseBoolean returns true only for "true" in any letter case. Any other text, including
		// an empty element, reads as false.
		bStoreData = Boolean.parseBoolean(storeDataNode.getTextContent().trim());
	}

	private void setContentInfo(Node contentNode) {
		
		// getTextContent includes the text of nested Element children. The mode is chosen by
		// whether the trimmed text contains the marker URI_EXPR.
		sVariableContentURIExpr = contentNode.getTextContent().trim();
		variableContentURIExpr.xmlToURIExpression(sVariableContentURIExpr);
		
		// Existing entries are dropped first so loading into an item that already has entries does
		// not append to them.
		model.removeAllElements();
		
		if (!sVariableContentURIExpr.contains("URI_EXPR")) {
			
			contentType = CONTENT_FIXED;
			
			NodeList elementNodes = contentNode.getChildNodes();
			
			for (int i = 0; i < elementNodes.getLength(); i++) {
			
				Node elementNode = elementNodes.item(i);
				
				if (ATTRIBUTE_CONTENT_ELEMENT.equals(elementNode.getNodeName())) {
				
					String fixedValue = elementNode.getTextContent().trim();
					// Each stored entry is plain text. It is formatted with the item's current
					// text, the reverse of getTextInTextFormat used when writing.
					model.addElement(URIHTML.setTextInTextFormat(fixedValue, text));
				}
			}
		} else {
			
			// In variable mode the list gets one placeholder row for the parsed source. Its name
			// is used only when xmlToURIExpression resolved an object.
			contentType = CONTENT_VARIABLE;
			
			String newItem;
			if (variableContentURIExpr.getObject() != null)
				newItem = "content of " + variableContentURIExpr.getObjectName();
			else 
				newItem = "Unknown source";
			
			model.addElement(URIHTML.setTextInTextFormat(newItem, text));
		}
	}
	
	
	private void setSelectedItemInfo(Node selectedItemNode) {
		
		// Keeps the raw text for the bc getters and parses it into the live expression. Allowed
		// types are adjusted afterwards by the validity check in applyXML.
		sSelectedItemURIExpr = selectedItemNode.getTextContent().trim();
		
		selectedItemURIExpr.xmlToURIExpression(sSelectedItemURIExpr);
	}
	
	private void setSelectedIndexInfo(Node selectedIndexNode) {
		
		sSelectedIndexURIExpr = selectedIndexNode.getTextContent().trim();
		
		selectedIndexURIExpr.xmlToURIExpression(sSelectedIndexURIExpr);
	}


	/**
	 * Each property is written in its own try block. A failure adds a message naming the property
	 * and item to listOfFailedWritings, and the remaining properties are still written. StoreData
	 * is written only in fixed mode, so in variable mode applyXML leaves bStoreData at its
	 * default.
	 */
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document,
			ArrayList<String> listOfFailedWritings) {
		super.getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
		
		try {
		if (contentType.equals(CONTENT_FIXED))
			xmlURIComponent.appendChild(getURIStoreDataInfo(xmlURIComponent, document));
		} catch (Exception e) {
			listOfFailedWritings.add("Failed to write property 'Store data' for item " + id);
		}
		
		try {
		xmlURIComponent.appendChild(getURIContentInfo(xmlURIComponent, document));
		} catch (Exception e) {
			listOfFailedWritings.add("Failed to write property 'Content' for item " + id);
		}
				
		try {
		xmlURIComponent.appendChild(getURISelectedItemInfo(xmlURIComponent, document));
		} catch (Exception e) {
			listOfFailedWritings.add("Failed to write property 'Selected item' for item " + id);
		}
		
		try {
		xmlURIComponent.appendChild(getURISelectedIndexInfo(xmlURIComponent, document));
		} catch (Exception e) {
			listOfFailedWritings.add("Failed to write property 'Selected index' for item " + id);
		}
	}
	

	private Element getURIStoreDataInfo(Element xmlURIComponent,
										Document document) {
		
		Element storeDataElement = document.createElement(ATTRIBUTE_STORE_DATA);
		
		storeDataElement.appendChild(
				document.createTextNode(
				Boolean.toString(bStoreData)));

		
		return storeDataElement;
	}
	
	
	/**
	 * Fixed mode writes one Element per entry as plain text from getTextInTextFormat. Variable
	 * mode writes the source expression's XML as a single text node, which setContentInfo
	 * recognizes by its marker.
	 */
	private Element getURIContentInfo(Element xmlURIComponent,
			Document document) {
			
			Element contentElement = document.createElement(ATTRIBUTE_CONTENT);
			
			if (contentType.equals(CONTENT_FIXED)) {
				
				for (int i = 0; i < model.getSize(); i++) {
					
					Element element = document.createElement(ATTRIBUTE_CONTENT_ELEMENT);
					
					element.appendChild(
							document.createTextNode(
									URIHTML.getTextInTextFormat(model.getElementAt(i))));
					
					contentElement.appendChild(element);
				}
			} else {
				contentElement.appendChild(
						document.createTextNode(
								variableContentURIExpr.toXML()));
			}
			
			return contentElement;
		}
	
	
	private Element getURISelectedItemInfo(Element xmlURIComponent,
			Document document) {
			
			Element selectedItemElement = document.createElement(ATTRIBUTE_SELECTEDITEM);
			selectedItemElement.appendChild(
					document.createTextNode(
							selectedItemURIExpr.toXML()));
			return selectedItemElement;
		}
	
	private Element getURISelectedIndexInfo(Element xmlURIComponent,
			Document document) {
			
			Element selectedIndexElement = document.createElement(ATTRIBUTE_SELECTEDINDEX);
			selectedIndexElement.appendChild(
					document.createTextNode(
							selectedIndexURIExpr.toXML()));
			return selectedIndexElement;
		}


	/**
	 * Copies into another instance of this class. The expressions and model get fresh objects so
	 * later edits to the copy do not reach this item. setModel is then called so the copy's
	 * component shows the copied model rather than the one it was created with.
	 */
	protected void copyGeneralProperties(URI_Item copyOfItem) {
		super.copyGeneralProperties(copyOfItem);
		
		((URI_ContentItem) copyOfItem).variableContentURIExpr = new URIExpression(variableContentURIExpr);
		((URI_ContentItem) copyOfItem).selectedItemURIExpr = new URIExpression(selectedItemURIExpr);
		((URI_ContentItem) copyOfItem).selectedIndexURIExpr = new URIExpression(selectedIndexURIExpr);
		((URI_ContentItem) copyOfItem).bStoreData = bStoreData;
		((URI_ContentItem) copyOfItem).contentType = contentType;
		((URI_ContentItem) copyOfItem).model = getCopyOfModel(model);
		((URI_ContentItem) copyOfItem).setModel(((URI_ContentItem) copyOfItem).model);
	}


	/**
	 * Copies entries one by one into a new model. Selection is not carried over beyond what
	 * DefaultComboBoxModel does on its own first addElement.
	 */
	private DefaultComboBoxModel<String> getCopyOfModel(DefaultComboBoxModel<String> model) {
		
		DefaultComboBoxModel<String> copyOfModel = new DefaultComboBoxModel<String>();
		
		for (int i = 0 ; i < model.getSize() ; i++) {
			copyOfModel.addElement(model.getElementAt(i));
		}
		
		return copyOfModel;
	}
	
	/**
	 * An empty model gets two formatted "Item" entries. The model checked is the one getModel
	 * returns for the given component.
	 */
	protected void checkNoEmptyText(JComponent comp) {
		DefaultComboBoxModel<String> model = getModel(comp);
		if (model.getSize() == 0) {
			model.addElement(URIHTML.setTextInTextFormat("Item", text));
			model.addElement(URIHTML.setTextInTextFormat("Item", text));
		}
	}


	/**
	 * Called with a changed or removed variable. Each of the three expressions is checked by
	 * reference identity against it, and one is cleared when the variable is no longer in the list
	 * or its type is no longer allowed. Changes are applied even when allEdits is null; only
	 * notifications and undo edits depend on it being non-null.
	 */
	public void fireVariableChanged(Variable variable, CompoundEdit allEdits, URI_Builder_contribution contribution) {
		if (variableContentURIExpr.getObject() == variable) {

			boolean bVariableExist = Variable.isVariableInList(variable);
			
			boolean bTypeValid = false;
			if (bVariableExist) {
				
				VariableType variableType = variable.getType();
				bTypeValid = Arrays.asList(variableContentURIExpr.getVariableTypesAllowed()).contains(variableType);
			}
			
			URIExpression oldVariableContentURIExpression = new URIExpression(variableContentURIExpr);
			
			// bTypeValid stays false when the variable no longer exists, so a deleted variable is
			// cleared here too.
			if (!bTypeValid) {
			
				URIExpression newExpression = new URIExpression(variableContentURIExpr);
				newExpression.setObjectType(null);
				newExpression.setObject(null);
				setNewURIExpression(newExpression, variableContentURIExpr);
			}
			
			URIExpression oldSelectedItemURIExpr = new URIExpression(selectedItemURIExpr);
			checkSelectedItemURIExpressionValidity(); // Invalidated from variableContentURIExpr
			URIExpression newVariableContentURIExpr = new URIExpression(variableContentURIExpr);
			URIExpression newSelectedItemURIExpr = new URIExpression(selectedItemURIExpr);
			
			if (!(oldVariableContentURIExpression.equals(newVariableContentURIExpr))) {
				
				String notificationMessage = id + " has lost the iSee Ui expression for variable content";
				
				String notificationDescription = 
							"The iSee Ui expression for variable content has been cleared because the variable " +
											variable.getName();
				
				// The message says whether the variable was deleted or only changed type. The
				// source expression is cleared in both cases.
				if (!bVariableExist) {
					notificationDescription += " has been deleted";
				} else if (!bTypeValid) {
					notificationDescription += " has a new type which is invalid for this expression.\n" +
												"The new selected type " + variable.getType() + " is not allowed. " +
												"Allowed types are: " +
												Arrays.toString(variableContentURIExpr.getVariableTypesAllowed());
				}
				
				URI_Notification nullExpressionNotification = 
						new URI_Notification(notificationMessage, notificationDescription,
								new URI_Notification.CallbackGoToSource() {

									private volatile boolean bRunThread;
									
									public void onCancel() { bRunThread = false; }
									
									public boolean isSourceExist() { return contribution.uriItemsExists(URI_ContentItem.this); }
									
									public void onGoToSource() {
										
										contribution.setSelectedURIItem(URI_ContentItem.this);
										contribution.loadProperties();
										
										SwingUtilities.invokeLater(new Runnable(){
				
											public void run() {
											
												// Highlight the underlying component for a few seconds
												final ArrayList<Component> componentsToChangeBackground = new ArrayList<Component>();
												// First add the panel but then remove the text field (if we do the opposite, GUI rendering
												// will make us see the panel background color instead of text field background color
												JPanel expressionPanel = (JPanel) uriContentExpressTextField.getParent();
												componentsToChangeBackground.add(expressionPanel);
												componentsToChangeBackground.addAll(Arrays.asList(expressionPanel.getComponents()));
												componentsToChangeBackground.remove(uriContentExpressTextField);
												final Color originalColor = URI_Item.PANEL_BACKGROUND;
												final Color yellowColor = new Color(255, 231, 153);
												bRunThread = true;
												
												MouseListener stopThreadListener = new MouseAdapter() {
													public void mouseReleased(MouseEvent e) {
														bRunThread = false;
													}
												};
												
												Thread threadHighlight = new Thread(new Runnable() {
													public void run() {
														// Loop for up to 10 seconds
														for (int i = 0 ; i < 25 && contribution.isURIItemSelected(URI_ContentItem.this) && bRunThread ; i++) {
															for (Component comp_i : componentsToChangeBackground)
																SwingUtilities.invokeLater(() -> comp_i.setBackground(yellowColor));
															try { Thread.sleep(200); } catch (InterruptedException e) {}
															for (Component comp_i : componentsToChangeBackground)
																SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
															try { Thread.sleep(200); } catch (InterruptedException e) {}
														}
														for (Component comp_i : componentsToChangeBackground)
															SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
														
														SwingUtilities.invokeLater(() -> uriContentExpressTextField.removeMouseListener(stopThreadListener));
													};
												});
												threadHighlight.start();
												
												uriContentExpressTextField.addMouseListener(stopThreadListener);
											}
										});
									}
							});
				
				// With a null allEdits the expression is still cleared above, but the user is not
				// notified and nothing can be undone.
				if (allEdits != null) {
					URI_Notifier.addNotification(nullExpressionNotification);
					
					allEdits.addEdit(new UndoableURIExpressionEdit(this,
																	variableContentURIExpr,
																	oldVariableContentURIExpression,
																	newVariableContentURIExpr,
																	true,
																	nullExpressionNotification));
				}
			}
			
			// The selected-item message is raised only if that target had a variable before and
			// the validity check changed it.
			if (oldSelectedItemURIExpr.getObject() != null && !(oldSelectedItemURIExpr.equals(newSelectedItemURIExpr))) {
				
				String notificationMessage = id + " has lost the iSee Ui expression for selected item";
				
				String notificationDescription = 
							"The iSee Ui expression for selected item has been cleared because the variable " +
											((Variable) oldSelectedItemURIExpr.getObject()).getName() + " has type " +
										    ((Variable) oldSelectedItemURIExpr.getObject()).getType().name() + ", which is invalid for the new content.\n" +
												"Allowed types are: " +
												Arrays.toString(newSelectedItemURIExpr.getVariableTypesAllowed());
				
				URI_Notification nullExpressionNotification = 
						new URI_Notification(notificationMessage, notificationDescription,
								new URI_Notification.CallbackGoToSource() {
							
									private volatile boolean bRunThread;
									
									public void onCancel() { bRunThread = false; }
									
									public boolean isSourceExist() { return contribution.uriItemsExists(URI_ContentItem.this); }
									
									public void onGoToSource() {
										
										contribution.setSelectedURIItem(URI_ContentItem.this);
										contribution.loadProperties();
										
										SwingUtilities.invokeLater(new Runnable(){
				
											public void run() {
											
												// Highlight the underlying component for a few seconds
												final ArrayList<Component> componentsToChangeBackground = new ArrayList<Component>();
												// First add the panel but then remove the text field (if we do the opposite, GUI rendering
												// will make us see the panel background color instead of text field background color
												JPanel expressionPanel = (JPanel) uriExpressSelectedItemTextField.getParent();
												componentsToChangeBackground.add(expressionPanel);
												componentsToChangeBackground.addAll(Arrays.asList(expressionPanel.getComponents()));
												componentsToChangeBackground.remove(uriExpressSelectedItemTextField);
												final Color originalColor = URI_Item.PANEL_BACKGROUND;
												final Color yellowColor = new Color(255, 231, 153);
												bRunThread = true;
												
												MouseListener stopThreadListener = new MouseAdapter() {
													public void mouseReleased(MouseEvent e) {
														bRunThread = false;
													}
												};
												
												Thread threadHighlight = new Thread(new Runnable() {
													public void run() {
														// Loop for up to 10 seconds
														for (int i = 0 ; i < 25 && contribution.isURIItemSelected(URI_ContentItem.this) && bRunThread ; i++) {
															for (Component comp_i : componentsToChangeBackground)
																SwingUtilities.invokeLater(() -> comp_i.setBackground(yellowColor));
															try { Thread.sleep(200); } catch (InterruptedException e) {}
															for (Component comp_i : componentsToChangeBackground)
																SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
															try { Thread.sleep(200); } catch (InterruptedException e) {}
														}
														for (Component comp_i : componentsToChangeBackground)
															SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
														
														SwingUtilities.invokeLater(() -> uriExpressSelectedItemTextField.removeMouseListener(stopThreadListener));
													};
												});
												threadHighlight.start();
												
												uriExpressSelectedItemTextField.addMouseListener(stopThreadListener);
											}
										});
									}
							});
				
				if (allEdits != null) {
					URI_Notifier.addNotification(nullExpressionNotification);
					allEdits.addEdit(new UndoableURIExpressionEdit(this,
																	selectedItemURIExpr,
																	oldSelectedItemURIExpr,
																	newSelectedItemURIExpr,
																	true,
																	nullExpressionNotification));
				}
			}
		}
		
		// If the block above already detached the selected-item variable, getObject no longer
		// returns this variable, so this block is skipped and the notice is not raised twice.
		if (selectedItemURIExpr.getObject() == variable) {
			
			boolean bVariableExist = Variable.isVariableInList(variable);
			
			boolean bTypeValid = false;
			if (bVariableExist) {
				
				VariableType variableType = variable.getType();
				bTypeValid = Arrays.asList(selectedItemURIExpr.getVariableTypesAllowed()).contains(variableType);
			}
			
			// Only the object and its type are cleared. The default value the user entered is kept
			// in the new expression.
			if (!bVariableExist || !bTypeValid) {
				
				URIExpression oldExpression = new URIExpression(selectedItemURIExpr);
				
				URIExpression newExpression = new URIExpression(selectedItemURIExpr);
				newExpression.setObjectType(null);
				newExpression.setObject(null);
				setNewURIExpression(newExpression, selectedItemURIExpr);

				String notificationMessage = id + " has lost the iSee Ui expression for selected item";
				
				String notificationDescription = 
							"The iSee Ui expression for selected item has been cleared because the variable " +
											variable.getName();
				
				if (!bVariableExist) {
					notificationDescription += " has been deleted";
				} else if (!bTypeValid) {
					notificationDescription += " has a new type which is invalid for this expression.\n" +
												"The new selected type " + variable.getType() + " is not allowed. " +
												"Allowed types are: " +
												Arrays.toString(selectedItemURIExpr.getVariableTypesAllowed());
				}
				
				URI_Notification nullExpressionNotification = 
						new URI_Notification(notificationMessage, notificationDescription,
								new URI_Notification.CallbackGoToSource() {

									private volatile boolean bRunThread;
									
									public void onCancel() { bRunThread = false; }
									
									public boolean isSourceExist() { return contribution.uriItemsExists(URI_ContentItem.this); }
									
									public void onGoToSource() {
										
										contribution.setSelectedURIItem(URI_ContentItem.this);
										contribution.loadProperties();
										
										SwingUtilities.invokeLater(new Runnable(){
				
											public void run() {
											
												// Highlight the underlying component for a few seconds
												final ArrayList<Component> componentsToChangeBackground = new ArrayList<Component>();
												// First add the panel but then remove the text field (if we do the opposite, GUI rendering
												// will make us see the panel background color instead of text field background color
												JPanel expressionPanel = (JPanel) uriExpressSelectedItemTextField.getParent();
												componentsToChangeBackground.add(expressionPanel);
												componentsToChangeBackground.addAll(Arrays.asList(expressionPanel.getComponents()));
												componentsToChangeBackground.remove(uriExpressSelectedItemTextField);
												final Color originalColor = URI_Item.PANEL_BACKGROUND;
												final Color yellowColor = new Color(255, 231, 153);
												bRunThread = true;
												
												MouseListener stopThreadListener = new MouseAdapter() {
													public void mouseReleased(MouseEvent e) {
														bRunThread = false;
													}
												};
												
												Thread threadHighlight = new Thread(new Runnable() {
													public void run() {
														// Loop for up to 10 seconds
														for (int i = 0 ; i < 25 && contribution.isURIItemSelected(URI_ContentItem.this) && bRunThread ; i++) {
															for (Component comp_i : componentsToChangeBackground)
																SwingUtilities.invokeLater(() -> comp_i.setBackground(yellowColor));
															try { Thread.sleep(200); } catch (InterruptedException e) {}
															for (Component comp_i : componentsToChangeBackground)
																SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
															try { Thread.sleep(200); } catch (InterruptedException e) {}
														}
														for (Component comp_i : componentsToChangeBackground)
															SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
														
														SwingUtilities.invokeLater(() -> uriExpressSelectedItemTextField.removeMouseListener(stopThreadListener));
													};
												});
												threadHighlight.start();
												
												uriExpressSelectedItemTextField.addMouseListener(stopThreadListener);
											}
										});
									}
							});
				
				if (allEdits != null) {
					URI_Notifier.addNotification(nullExpressionNotification);
					
					allEdits.addEdit(new UndoableURIExpressionEdit(this,
																	selectedItemURIExpr,
																	oldExpression,
																	newExpression,
																	true,
																	nullExpressionNotification));
				}
			}
		}
		
		// Same handling for the index target, checked against its fixed Integer list.
		if (selectedIndexURIExpr.getObject() == variable) {
			
			boolean bVariableExist = Variable.isVariableInList(variable);
			
			boolean bTypeValid = false;
			if (bVariableExist) {
				
				VariableType variableType = variable.getType();
				bTypeValid = Arrays.asList(selectedIndexURIExpr.getVariableTypesAllowed()).contains(variableType);
			}
			
			if (!bVariableExist || !bTypeValid) {
				
				URIExpression oldExpression = new URIExpression(selectedIndexURIExpr);
				
				URIExpression newExpression = new URIExpression(selectedIndexURIExpr);
				newExpression.setObjectType(null);
				newExpression.setObject(null);
				setNewURIExpression(newExpression, selectedIndexURIExpr);

				String notificationMessage = id + " has lost the iSee Ui expression for selected index";
				
				String notificationDescription = 
							"The iSee Ui expression for selected index has been cleared because the variable " +
											variable.getName();
				
				if (!bVariableExist) {
					notificationDescription += " has been deleted";
				} else if (!bTypeValid) {
					notificationDescription += " has a new type which is invalid for this expression.\n" +
												"The new selected type " + variable.getType() + " is not allowed. " +
												"Allowed types are: " +
												Arrays.toString(selectedIndexURIExpr.getVariableTypesAllowed());
				}
				
				URI_Notification nullExpressionNotification = 
						new URI_Notification(notificationMessage, notificationDescription,
								new URI_Notification.CallbackGoToSource() {

									private volatile boolean bRunThread;
									
									public void onCancel() { bRunThread = false; }
									
									public boolean isSourceExist() { return contribution.uriItemsExists(URI_ContentItem.this); }
									
									public void onGoToSource() {
										
										contribution.setSelectedURIItem(URI_ContentItem.this);
										contribution.loadProperties();

										SwingUtilities.invokeLater(new Runnable(){
				
											public void run() {
											
												// Highlight the underlying component for a few seconds
												final ArrayList<Component> componentsToChangeBackground = new ArrayList<Component>();
												// First add the panel but then remove the text field (if we do the opposite, GUI rendering
												// will make us see the panel background color instead of text field background color
												JPanel expressionPanel = (JPanel) uriExpressSelectedIndexTextField.getParent();
												componentsToChangeBackground.add(expressionPanel);
												componentsToChangeBackground.addAll(Arrays.asList(expressionPanel.getComponents()));
												componentsToChangeBackground.remove(uriExpressSelectedIndexTextField);
												final Color originalColor = URI_Item.PANEL_BACKGROUND;
												final Color yellowColor = new Color(255, 231, 153);
												bRunThread = true;
												
												MouseListener stopThreadListener = new MouseAdapter() {
													public void mouseReleased(MouseEvent e) {
														bRunThread = false;
													}
												};
												
												Thread threadHighlight = new Thread(new Runnable() {
													public void run() {
														// Loop for up to 10 seconds
														for (int i = 0 ; i < 25 && contribution.isURIItemSelected(URI_ContentItem.this) && bRunThread ; i++) {
															for (Component comp_i : componentsToChangeBackground)
																SwingUtilities.invokeLater(() -> comp_i.setBackground(yellowColor));
															try { Thread.sleep(200); } catch (InterruptedException e) {}
															for (Component comp_i : componentsToChangeBackground)
																SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
															try { Thread.sleep(200); } catch (InterruptedException e) {}
														}
														for (Component comp_i : componentsToChangeBackground)
															SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
														
														SwingUtilities.invokeLater(() -> uriExpressSelectedIndexTextField.removeMouseListener(stopThreadListener));
													};
												});
												threadHighlight.start();
												
												uriExpressSelectedIndexTextField.addMouseListener(stopThreadListener);
											}
										});
									}
							});
				
				if (allEdits != null)
				{
					URI_Notifier.addNotification(nullExpressionNotification);
					
					allEdits.addEdit(new UndoableURIExpressionEdit(this,
																	selectedIndexURIExpr,
																	oldExpression,
																	newExpression,
																	true,
																	nullExpressionNotification));
				}
			}
		}
	}


	/**
	 * Re-formats every entry of the item's own model with the new text.
	 */
	protected void setNewTextToComponent(String newText) {
		setNewTextToComponent(newText, model);
	}
	
	
	protected void setNewTextToComponent(String newText, JComponent comp) {
		setNewTextToComponent(newText, getModel(comp));
	}
	
	
	/**
	 * Rebuilds each entry with the new text and reselects the entry at the old position. Example:
	 * with b selected in [a, b, c], index 1 is found, all three are re-formatted, and the new
	 * entry at index 1 is selected.
	 */
	private void setNewTextToComponent(String newText, DefaultComboBoxModel<String> model) {
		
		// The index is read before the loop because removing entries changes the model's
		// selection.
		int selectedIndex = model.getIndexOf(model.getSelectedItem());
		
		ArrayList<String> items = new ArrayList<String>();
		while (model.getSize() > 0) {
			items.add(model.getElementAt(0));
			model.removeElementAt(0);
		}
		for (String item : items) {
			model.addElement(URIHTML.setTextInTextFormat(item, newText));
		}
		
		model.setSelectedItem(model.getElementAt(selectedIndex));
	}
	
	
	/**
	 * Returns the item's shared text whatever component is passed.
	 */
	protected String getCurrentTextOfComponent(JComponent comp) {

		return text;
	}


	
	/**
	 * Only sets the field. It registers no undo edit and refreshes no widgets, which callers must
	 * do.
	 */
	public void setNewStoreData(boolean bStoreData) {
		this.bStoreData = bStoreData;
	}


	/**
	 * Subclasses attach the given model to their component. copyGeneralProperties calls it on the
	 * copy.
	 */
	abstract protected void setModel(DefaultComboBoxModel<String> newModel);
	
	/**
	 * Returns the model that backs the given component. checkNoEmptyText and setNewTextToComponent
	 * act on it.
	 */
	abstract protected DefaultComboBoxModel<String> getModel(JComponent comp);


	/**
	 * Only assigns the field. Callers pass the combo's selected item, which is one of the two
	 * constants.
	 */
	public void setNewContentType(String newContentType) {
		contentType = newContentType;
	}
	
	/**
	 * Updates the matching live expression in place instead of replacing the field, so references
	 * captured by callbacks and edits keep pointing at it. A source that is none of the three
	 * instances is ignored.
	 */
	public void setNewURIExpression(URIExpression newExpression, URIExpression source) {
		if (source == variableContentURIExpr) {
			variableContentURIExpr.setURIExpression(newExpression);
		} else if (source == selectedItemURIExpr) {
			selectedItemURIExpr.setURIExpression(newExpression);
		} else if (source == selectedIndexURIExpr) {
			selectedIndexURIExpr.setURIExpression(newExpression);
		}
	}

	
	//******************************
	// Backward compatibility
	//******************************
	public boolean bcGetStoreData() {
		return bStoreData;
	}
	
	public String bcGetContentType() {
		return contentType;
	}


	/**
	 * Returns the live model itself, so a caller that edits it changes this item.
	 */
	public DefaultComboBoxModel<String> bcGetModel() {
		return model;
	}
	
	/**
	 * Returns the raw source text kept by applyXML or conversion, or null if neither ran.
	 */
	public String bcGetVariableContentURIExpression() {
		return sVariableContentURIExpr;
	}

	public String bcGetSelectedItemURIExpression() {
		return sSelectedItemURIExpr;
	}
	
	public String bcGetSelectedIndexURIExpression() {
		return sSelectedIndexURIExpr;
	}
	
	
	/**
	 * Fills this item from another item object by calling its public bc getters reflectively. Any
	 * missing getter makes getMethod throw out of this method. The three expression texts are
	 * stored only as strings after convertXMLOfOldExpression, not parsed into the live
	 * expressions.
	 */
	protected void convertOldVersionGeneralProperties(Object old_uri_item,
			Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		// The version string is fixed here, so both checks against it are false and the messages
		// are never printed.
		final String current_version = "1.6";
		
		if (!(current_version.equals("1.6")))
			System.out.println("delete and uncomment code in URI_ContentItem.convertOldVersionGeneralProperties.");
		
		text = URIHTML.setTextInTextFormat("", text);
		
		// The result is cast straight to boolean, so the getter must return a boolean or Boolean.
		Method bcGetStoreData_method = oldURI_Items_class.getMethod("bcGetStoreData");
		boolean oldURI_bStoreData = (boolean) bcGetStoreData_method.invoke(old_uri_item);
		bStoreData = oldURI_bStoreData;
		
		Method bcGetVariableContentURIExpr_method = oldURI_Items_class.getMethod("bcGetVariableContentURIExpression");
		String oldURI_variableContentURIXMLExpr = (String) bcGetVariableContentURIExpr_method.invoke(old_uri_item);
		sVariableContentURIExpr = convertXMLOfOldExpression(oldURI_variableContentURIXMLExpr);
		
		Method bcGetSelectedItemURIExpr_method = oldURI_Items_class.getMethod("bcGetSelectedItemURIExpression");
		String oldURI_selectedItemURIXMLExpr = (String) bcGetSelectedItemURIExpr_method.invoke(old_uri_item);
		sSelectedItemURIExpr = convertXMLOfOldExpression(oldURI_selectedItemURIXMLExpr);
		
		Method bcGetSelectedIndexURIExpr_method = oldURI_Items_class.getMethod("bcGetSelectedIndexURIExpression");
		String oldURI_selectedIndexURIXMLExpr = (String) bcGetSelectedIndexURIExpr_method.invoke(old_uri_item);
		sSelectedIndexURIExpr = convertXMLOfOldExpression(oldURI_selectedIndexURIXMLExpr);
		
		
		if (!(current_version.equals("1.6")))
			System.out.println("delete and uncomment code in URI_ContentItem.convertOldVersionGeneralProperties for conversion of model.");
		
		Method bcGetModel_method = oldURI_Items_class.getMethod("bcGetModel");
		// Unchecked cast: the reflected getter must really return a DefaultComboBoxModel of
		// strings.
		DefaultComboBoxModel<String> oldURI_model = (DefaultComboBoxModel<String>) bcGetModel_method.invoke(old_uri_item);
		
		// Empty entries are skipped, and each remaining entry is formatted with the item's text as
		// in setContentInfo.
		model.removeAllElements();
		for (int i = 0 ; i < oldURI_model.getSize() ; i++) {
			if (!oldURI_model.getElementAt(i).isEmpty())
				model.addElement(URIHTML.setTextInTextFormat(oldURI_model.getElementAt(i), text));
		}

		
		Method bcGetContentType_method = oldURI_Items_class.getMethod("bcGetContentType");
		String oldURI_contentType = (String) bcGetContentType_method.invoke(old_uri_item);
		// Assigned as returned. Parts of this class compare contentType by reference with the
		// constants, so the returned string decides which branch those comparisons take.
		contentType = oldURI_contentType;
	}


	/**
	 * Writes the same four elements as getGeneralURIXMLInfo, but from the raw strings, with no
	 * per-property error handling and with StoreData written whatever the content type.
	 */
	protected void bcGetGeneralURIXMLInfo(Element xmlURIComponent, Document document) {
		super.bcGetGeneralURIXMLInfo(xmlURIComponent, document);

		xmlURIComponent.appendChild(bcGetURIStoreDataInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(bcGetURIContentInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(bcGetURISelectedItemInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(bcGetURISelectedIndexInfo(xmlURIComponent, document));
	}
	

	private Element bcGetURIStoreDataInfo(Element xmlURIComponent,
			Document document) {
			
			Element storeDataElement = document.createElement(ATTRIBUTE_STORE_DATA);
			
			storeDataElement.appendChild(
					document.createTextNode(
							Boolean.toString(bStoreData)));

			
			return storeDataElement;
		}


	private Element bcGetURIContentInfo(Element xmlURIComponent,
			Document document) {
			
			Element contentElement = document.createElement(ATTRIBUTE_CONTENT);
			
			if (contentType.equals(CONTENT_FIXED)) {
				
				for (int i = 0; i < model.getSize(); i++) {
					
					Element element = document.createElement(ATTRIBUTE_CONTENT_ELEMENT);
					
					element.appendChild(
							document.createTextNode(
									URIHTML.getTextInTextFormat(model.getElementAt(i))));
					
					contentElement.appendChild(element);
				}
			} else {
				// Variable mode writes the raw source text rather than serializing the live
				// expression.
				contentElement.appendChild(
						document.createTextNode(
								sVariableContentURIExpr));
			}
			
			return contentElement;
		}
	
	
	private Element bcGetURISelectedItemInfo(Element xmlURIComponent,
			Document document) {
			
			Element selectedItemElement = document.createElement(ATTRIBUTE_SELECTEDITEM);
			// With no raw text the element is written empty instead of being left out.
			if (sSelectedItemURIExpr != null)
				selectedItemElement.appendChild(
						document.createTextNode(
								sSelectedItemURIExpr));
			
			return selectedItemElement;
		}
	
	
	private Element bcGetURISelectedIndexInfo(Element xmlURIComponent,
			Document document) {
			
			Element selectedIndexElement = document.createElement(ATTRIBUTE_SELECTEDINDEX);
			// Same rule as the selected item: null text gives an empty SelectedIndex element.
			if (sSelectedIndexURIExpr != null)
				selectedIndexElement.appendChild(
						document.createTextNode(
								sSelectedIndexURIExpr));
			
			return selectedIndexElement;
		}
}
