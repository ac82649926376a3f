/*
 * Provides a Swing panel for editing one URIExpression at a time: an object name and, optionally,
 * a new value. open() loads an expression and its submit callback, fills the Inputs, Outputs and
 * Variables drop-downs through updateModels(), and validates with checkInput(), which also runs on
 * every edit of either text field. Each check rewrites the shared object, objectType and value
 * fields, and Submit passes exactly those to the callback before closeURIExpressionEditor() clears
 * all state. build() must run once before open() or update(), because they use components it
 * creates. update() and updateURIExpressionId() keep an open editor in step with changed IOs,
 * variables and block IDs.
 */
package GarmeNo;

import Swing.Style.GUI;

import UR.IO;
import UR.Variable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Editor class for URIExpressions
public class URIExpressionEditor extends JPanel {
	// --- Class Variables ---
	private static final long serialVersionUID = 7321907526834857356L;
	/**
	 * Acts as the "editing" flag: checkInput, update and updateModels all return at once while it
	 * is null. emptyExpression sets it to null.
	 */
	private URIExpression uriExpression; // URIExpression currently edited, maybe null if not editing an expression
	/**
	 * Called only from the Submit button, with the object, type and value left by the latest
	 * checkInput.
	 */
	private URIExpression.URIExpressionSubmitCallback callBackFunction; // callback function on submit, required

	/**
	 * open() compares this with the caller's ID to decide whether to keep the current edit.
	 * closeURIExpressionEditorForId also compares against it. Because it is reset to "" rather
	 * than null, equals() can be called on it before any expression has been opened.
	 */
	private String expressionObjectID; // UID of the block currently being edited, empty if no block being edited - used for blocks
	                                   // to agree internally
	
	// Current values
	private Object object;
	/**
	 * IO for names found in the inputs or outputs list, Variables for names in the variables list,
	 * and null when the name matches neither or resolves to no object.
	 */
	private URIExpression.ObjectTypes objectType;
	/**
	 * Set to null by checkInput whenever the typed value fails validation, so Submit then passes
	 * null.
	 */
	private Object value;
	
	// Editor elements
	private JTextArea uriExpressItemTextArea, uriExpressItemNewValueTextArea;
	/**
	 * The first field holds the object name and the second the new value. Every change to either
	 * one reruns checkInput through a document listener.
	 */
	private JTextField uriExpressItemTextField, uriExpressItemNewValueTextField;
	/**
	 * In each box, index 0 always holds a placeholder entry. Picking any other entry copies its
	 * text into the object-name field, and the box then jumps back to the placeholder.
	 */
	private JComboBox<String> comboBoxInputs, comboBoxOutputs, comboBoxVariables;
	
	// Input, Output and Variables model
	// Contents of these lists are refreshed in updateModels
	private DefaultComboBoxModel<String> inputsModel = new DefaultComboBoxModel<String>(new String[] {DEFAULT_INPUTS});
	/**
	 * updateModels removes entries only from index 1 onwards, so the placeholder stays at index 0
	 * and the box can return to it.
	 */
	private DefaultComboBoxModel<String> outputsModel = new DefaultComboBoxModel<String>(new String[] {DEFAULT_OUTPUTS});
	/**
	 * Holds variable names rather than Variable objects, so a name is matched by string equality
	 * in checkInput and update.
	 */
	private DefaultComboBoxModel<String> variablesModel = new DefaultComboBoxModel<String>(new String[] {DEFAULT_VARIABLES});
	
    // UIExpression strings
    private static final String DEFAULT_INPUTS = "<Inputs>";
    /**
     * Because a placeholder is itself an entry in its model, getIndexOf on text equal to a
     * placeholder returns 0, not -1.
     */
    private static final String DEFAULT_OUTPUTS = "<Outputs>";
    private static final String DEFAULT_VARIABLES = "<Variables>";
	
	// --- Class Constructor ---
	public URIExpressionEditor() {
		new JPanel();
		// These repeat the field initialisers above, so each model starts with only its
		// placeholder entry.
		inputsModel = new DefaultComboBoxModel<String>(new String[] {DEFAULT_INPUTS});
		outputsModel = new DefaultComboBoxModel<String>(new String[] {DEFAULT_OUTPUTS});
		variablesModel = new DefaultComboBoxModel<String>(new String[] {DEFAULT_VARIABLES});
		// Runs before build() has created the text fields. emptyExpression allows for this by
		// skipping them while they are null.
		emptyExpression();
	} // end constructor
	
    // Build the URI Expression editor (hidden until opened)
	public void build() {
		// Alignment in panel
		setAlignmentX(Component.LEFT_ALIGNMENT);
		// In a BoxLayout, the alignment values decide where this panel sits inside its parent.
		setAlignmentY(Component.TOP_ALIGNMENT);
		
		// Layout
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		// Border
		setBorder(
			BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "iSee Ui Expression Editor")
		);
		
		// Tab and Shift-Tab stay within the editor's own fields, combo boxes and buttons instead
		// of moving out to the rest of the window.
		setFocusCycleRoot(true);
		
		// Panels
		JPanel uriExpressFormatPanel = new JPanel();
		// Holds the "UR object:" label, the name field and the new-value subpanel, laid out left
		// to right.
		uriExpressFormatPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		uriExpressFormatPanel.setLayout(new BoxLayout(uriExpressFormatPanel, BoxLayout.X_AXIS));
		uriExpressFormatPanel.setBorder(BorderFactory.createEmptyBorder());
		uriExpressFormatPanel.setBackground(getBackground());
		
		// open() shows or hides this whole subpanel by reaching it through
		// uriExpressItemNewValueTextField.getParent().
		JPanel uriExpressItemNewValuePanel = new JPanel();
		uriExpressItemNewValuePanel.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressItemNewValuePanel.setLayout(new BoxLayout(uriExpressItemNewValuePanel, BoxLayout.X_AXIS));
		uriExpressItemNewValuePanel.setBorder(BorderFactory.createEmptyBorder());
		uriExpressItemNewValuePanel.setBackground(uriExpressFormatPanel.getBackground());
		
		// Row holding the three labelled drop-downs: Inputs, Outputs and Variables.
		JPanel uriSourcesPanel = new JPanel();
		uriSourcesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		uriSourcesPanel.setLayout(new BoxLayout(uriSourcesPanel, BoxLayout.X_AXIS));
		uriSourcesPanel.setBorder(BorderFactory.createEmptyBorder());
		uriSourcesPanel.setBackground(getBackground());
		
		// Row holding the Submit and Cancel buttons.
		JPanel uriButtonPanel = new JPanel();
		uriButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		uriButtonPanel.setLayout(new BoxLayout(uriButtonPanel, BoxLayout.X_AXIS));
		uriButtonPanel.setBorder(BorderFactory.createEmptyBorder());
		uriButtonPanel.setBackground(getBackground());
		
		// Text areas
		uriExpressItemTextArea = new JTextArea();
		// Labels are non-editable, non-focusable JTextAreas. Setting their minimum and maximum to
		// the preferred size stops BoxLayout from stretching them. open() replaces this text and
		// then resizes the label again to fit.
		uriExpressItemTextArea.setText("UR object:");
		uriExpressItemTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressItemTextArea.setMinimumSize(uriExpressItemTextArea.getPreferredSize());
		uriExpressItemTextArea.setMaximumSize(uriExpressItemTextArea.getPreferredSize());
		uriExpressItemTextArea.setEditable(false);
		uriExpressItemTextArea.setFocusable(false);
		
		// Editable text field
		final Dimension uriExpressItemTextFieldDimension = new Dimension(200, 25);
		uriExpressItemTextField = new JTextField();
		uriExpressItemTextField.setText("");
		uriExpressItemTextField.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressItemTextField.setPreferredSize(uriExpressItemTextFieldDimension);
		uriExpressItemTextField.setMinimumSize(uriExpressItemTextFieldDimension);
		uriExpressItemTextField.setMaximumSize(uriExpressItemTextFieldDimension);
		uriExpressItemTextField.setEditable(true);
		
		// Listener for field change
		uriExpressItemTextField.getDocument().addDocumentListener(
				new DocumentListener() {
					// Insert, remove and attribute changes all lead to a full revalidation, so the
					// colours and the object and value fields are up to date after every
					// keystroke.
					public void removeUpdate(DocumentEvent e) {checkInput();};
					public void insertUpdate(DocumentEvent e) {checkInput();};
					@Override
					public void changedUpdate(DocumentEvent e) {checkInput();}
                }
        );
		
		// Its text is replaced in open() with the caller's uriExpressValueText.
		uriExpressItemNewValueTextArea = new JTextArea();
		uriExpressItemNewValueTextArea.setText("Set value to:");
		uriExpressItemNewValueTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressItemNewValueTextArea.setMinimumSize(uriExpressItemNewValueTextArea.getPreferredSize());
		uriExpressItemNewValueTextArea.setMaximumSize(uriExpressItemNewValueTextArea.getPreferredSize());
		uriExpressItemNewValueTextArea.setEditable(false);
		uriExpressItemNewValueTextArea.setFocusable(false);
		
		// Editable text field
		uriExpressItemNewValueTextField = new JTextField();
		uriExpressItemNewValueTextField.setText("");
		uriExpressItemNewValueTextField.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressItemNewValueTextField.setPreferredSize(
				new Dimension(
						GUI.getSizeStringTextField().width, uriExpressItemTextFieldDimension.height
				)
		);
		uriExpressItemNewValueTextField.setMinimumSize(uriExpressItemNewValueTextField.getPreferredSize());
		uriExpressItemNewValueTextField.setMaximumSize(uriExpressItemNewValueTextField.getPreferredSize());
		uriExpressItemNewValueTextField.setEditable(true);
		
		// Listener for field change
		uriExpressItemNewValueTextField.getDocument().addDocumentListener(
				new DocumentListener() {
					// Same revalidation hook as on the name field, so typing a value also
					// re-resolves the object name.
					public void removeUpdate(DocumentEvent e) {checkInput();};
					public void insertUpdate(DocumentEvent e) {checkInput();};
					@Override
					public void changedUpdate(DocumentEvent e) {checkInput();}
                }
        );
		
		// Comboboxes
		JTextArea inputsTextArea = new JTextArea();
		inputsTextArea.setText("Inputs:");
		inputsTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		inputsTextArea.setMinimumSize(inputsTextArea.getPreferredSize());
		inputsTextArea.setMaximumSize(inputsTextArea.getPreferredSize());
		inputsTextArea.setEditable(false);
		inputsTextArea.setFocusable(false);
		// The box starts without a model. updateModels later attaches inputsModel, after which the
		// box is sized to its longest entry.
		comboBoxInputs = new JComboBox<String>();
		comboBoxInputs.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboBoxInputs.setMinimumSize(comboBoxInputs.getPreferredSize()); 
		comboBoxInputs.setMaximumSize(comboBoxInputs.getPreferredSize());
		
		// Listener for combo boxes
		comboBoxInputs.addItemListener( 
				new ItemListener() {
			        @Override
			        public void itemStateChanged(final ItemEvent e) {
			            // A selection change also fires a DESELECTED event for the previous item.
			            // Only SELECTED is handled, so each pick copies text once.
			            if (e.getStateChange() == ItemEvent.SELECTED) {
			            	final String selectedItem = (String) ((JComboBox<String>) e.getSource()).getSelectedItem();
			            	if (!DEFAULT_INPUTS.equals(selectedItem)) {
			            		// setText fires the name field's document listener, so checkInput
			            		// runs straight away for the chosen input.
			            		uriExpressItemTextField.setText(selectedItem);
			            	}
			            	((JComboBox<String>) e.getSource()).removeItemListener(this);
			            	((JComboBox<String>) e.getSource()).setSelectedIndex(0);
			            	((JComboBox<String>) e.getSource()).addItemListener(this);
			            }
			        }
				}
		);
		
		JTextArea outputsTextArea = new JTextArea();
		outputsTextArea.setText("Outputs:");
		outputsTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		outputsTextArea.setMinimumSize(outputsTextArea.getPreferredSize());
		outputsTextArea.setMaximumSize(outputsTextArea.getPreferredSize());
		outputsTextArea.setEditable(false);
		outputsTextArea.setFocusable(false);
		comboBoxOutputs = new JComboBox<String>();
		comboBoxOutputs.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboBoxOutputs.setMinimumSize(comboBoxOutputs.getPreferredSize());
		comboBoxOutputs.setMaximumSize(comboBoxOutputs.getPreferredSize());
		
		// Listener for combo boxes
		comboBoxOutputs.addItemListener(
				new ItemListener() {
			        // Same pattern as the inputs box. The listener is detached while the selection
			        // is reset to index 0, so the reset does not re-enter this handler, and the
			        // box is left showing its placeholder again.
			        @Override
			        public void itemStateChanged(final ItemEvent e) {
			            if (e.getStateChange() == ItemEvent.SELECTED) {
			            	final String selectedItem = (String) ((JComboBox<String>) e.getSource()).getSelectedItem();
			            	if (!DEFAULT_OUTPUTS.equals(selectedItem)) {
			            		uriExpressItemTextField.setText(selectedItem);
			            	}
			            	((JComboBox<String>) e.getSource()).removeItemListener(this);
			            	((JComboBox<String>) e.getSource()).setSelectedIndex(0);
			            	((JComboBox<String>) e.getSource()).addItemListener(this);
			            }
			        }
				}
		);
		
		JTextArea variablesTextArea = new JTextArea();
		variablesTextArea.setText("Variables:");
		variablesTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		variablesTextArea.setMinimumSize(variablesTextArea.getPreferredSize()); 
		variablesTextArea.setMaximumSize(variablesTextArea.getPreferredSize());
		variablesTextArea.setEditable(false);
		variablesTextArea.setFocusable(false);
		// Its list is filled from Variable.getVariablesList(), filtered to the variable types the
		// current expression allows.
		comboBoxVariables = new JComboBox<String>();
		comboBoxVariables.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboBoxVariables.setMinimumSize(comboBoxVariables.getPreferredSize());
		comboBoxVariables.setMaximumSize(comboBoxVariables.getPreferredSize());
		
		// Listener for combo boxes
		comboBoxVariables.addItemListener(
				new ItemListener() {
			        @Override
			        public void itemStateChanged(final ItemEvent e) {
			            if (e.getStateChange() == ItemEvent.SELECTED) {
			            	final String selectedItem = (String) ((JComboBox<String>) e.getSource()).getSelectedItem();
			            	if (!DEFAULT_VARIABLES.equals(selectedItem)) {
			            		// Copying a variable name here makes checkInput find it in
			            		// variablesModel, which sets objectType to Variables.
			            		uriExpressItemTextField.setText(selectedItem);
			            	}
			            	((JComboBox<String>) e.getSource()).removeItemListener(this);
			            	((JComboBox<String>) e.getSource()).setSelectedIndex(0);
			            	((JComboBox<String>) e.getSource()).addItemListener(this);
			            }
			        }
				}
		);
		
		// Buttons
		JButton buttonURIExpressSubmit = new JButton();
		buttonURIExpressSubmit.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonURIExpressSubmit.setText("Submit");
		buttonURIExpressSubmit.setMinimumSize(buttonURIExpressSubmit.getPreferredSize());
		buttonURIExpressSubmit.setMaximumSize(buttonURIExpressSubmit.getPreferredSize());
		buttonURIExpressSubmit.addActionListener( // callback submit function and close editor
				new ActionListener() {
			        @Override
			        public void actionPerformed(ActionEvent e) {
			        	// Sends whatever checkInput last stored. If the value was invalid, value
			        	// is null. If the name was not resolved, object and objectType are null.
			        	callBackFunction.onSubmit(object, objectType, value);
			        	// Closing also runs emptyExpression, which drops the callback and the
			        	// expression, so an edit is submitted at most once for each open().
			        	closeURIExpressionEditor();
			        }
				}
		);
		// Cancel button
		JButton buttonURIExpressCancel = new JButton();
		buttonURIExpressCancel.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonURIExpressCancel.setText("Cancel");
		buttonURIExpressCancel.setMinimumSize(buttonURIExpressCancel.getPreferredSize());
		buttonURIExpressCancel.setMaximumSize(buttonURIExpressCancel.getPreferredSize());
		buttonURIExpressCancel.addActionListener( // close editor without callback
				new ActionListener() {
			        @Override
			        public void actionPerformed(ActionEvent e) {
			        	// Cancel hides the editor and discards its state without calling the
			        	// callback.
			        	closeURIExpressionEditor();
			        }
				}
		);
		
		// Create expression subpanel
		uriExpressItemNewValuePanel.add(uriExpressItemNewValueTextArea);
		uriExpressItemNewValuePanel.add(GUI.createSmallHorizontalSpacing());
		uriExpressItemNewValuePanel.add(uriExpressItemNewValueTextField);
		// Only a minimum size is fixed here, so the subpanel may still grow along with the row
		// that holds it.
		uriExpressItemNewValuePanel.setMinimumSize(uriExpressItemNewValuePanel.getPreferredSize());
		
		// Create uriExpressFormatPanel
		uriExpressFormatPanel.add(uriExpressItemTextArea);
		uriExpressFormatPanel.add(GUI.createHorizontalSpacing());
		uriExpressFormatPanel.add(uriExpressItemTextField);
		uriExpressFormatPanel.add(GUI.createHorizontalSpacing());
		uriExpressFormatPanel.add(uriExpressItemNewValuePanel);
		uriExpressFormatPanel.setMinimumSize(uriExpressFormatPanel.getPreferredSize());
	
		// Create uriSourcePanel
		uriSourcesPanel.add(inputsTextArea);
		uriSourcesPanel.add(GUI.createSmallHorizontalSpacing());
		uriSourcesPanel.add(comboBoxInputs);
		uriSourcesPanel.add(GUI.createHorizontalSpacing());
		
		uriSourcesPanel.add(outputsTextArea);
		uriSourcesPanel.add(GUI.createSmallHorizontalSpacing());
		uriSourcesPanel.add(comboBoxOutputs);
		uriSourcesPanel.add(GUI.createHorizontalSpacing());
		
		uriSourcesPanel.add(variablesTextArea);
		uriSourcesPanel.add(GUI.createSmallHorizontalSpacing());
		uriSourcesPanel.add(comboBoxVariables);
		
		uriSourcesPanel.setMinimumSize(uriSourcesPanel.getPreferredSize());
		
		// Add submit button
		uriButtonPanel.add(buttonURIExpressSubmit);
		// Add cancel button
		uriButtonPanel.add(GUI.createHorizontalSpacing());
		uriButtonPanel.add(buttonURIExpressCancel);
		
		uriButtonPanel.setMinimumSize(uriButtonPanel.getPreferredSize());
		uriButtonPanel.setMaximumSize(uriButtonPanel.getPreferredSize());
		
		// Add to URI Expression editor panel
		add(uriExpressFormatPanel);
		// Stacks the three rows from top to bottom: name and value row, source drop-downs, then
		// buttons.
		add(GUI.createSmallVerticalSpacing());
		add(uriSourcesPanel);
		add(GUI.createVerticalSpacing());
		add(uriButtonPanel);
		 
		
		// Minimum size
		setMinimumSize(getPreferredSize());
		
		// Ensure closed on create
		setVisible(false);
	}
	
	// Called on text change to validate the expression, update the expression text and validity
	private void checkInput () {
		// Also returns when text is set during open() before the expression is assigned, so those
		// early document events are ignored.
		if (uriExpression == null) {
			return;
		}
		
		// Both start false. Each is set only on the branch that checks it.
		boolean bObjectValid = false;
		boolean bValueValid = false;
		
		// First object name
		String objectName = uriExpressItemTextField.getText();
		
		// Then find object type within possible sources
		// Inputs
		if (inputsModel.getIndexOf(objectName) != -1) {
			// Inputs are searched first. A name listed as both an input and a variable therefore
			// becomes IO.
			objectType = URIExpression.ObjectTypes.IO;
		}
		// Outputs
		else if (outputsModel.getIndexOf(objectName) != -1) {
			objectType = URIExpression.ObjectTypes.IO;
		}
		// Variables
		else if (variablesModel.getIndexOf(objectName) != -1) {
			objectType = URIExpression.ObjectTypes.Variables;
		}
		else {// invalid
			// With a null type, the result of getObjectForObjectNameAndType below decides whether
			// the name counts as valid.
			objectType = null;
		}
		
		// This single resolved object is what Submit hands over. It is refreshed on every edit, so
		// it always matches the current text.
		object = URIExpression.getObjectForObjectNameAndType(objectName, this.objectType);
		
		// Check value
		value = URIExpression.convertValueStringToObject(uriExpressItemNewValueTextField.getText());
		
		// Is object parsed valid?
		bObjectValid = object != null;
		
		// A name counts as valid only if it resolves to an object. Matching a list entry without
		// resolving turns the field red.
		if (bObjectValid) {
			// Then valid variable name given from list, check input valid for type selected
			uriExpressItemTextField.setBackground(Color.WHITE);
			
			// Check value valid for the selected object
			bValueValid = URIExpression.isValueValidForObject(value, object);
		}
		else {
			// Then no variable object, only value, so check value valid across all allowable types
			uriExpressItemTextField.setBackground(GUI.INVALID_RED);
			// Cleared so that an unresolved name is never submitted with a type.
			objectType = null;
			// With no object to check against, the value only has to fit one of the variable types
			// the expression allows.
			bValueValid = URIExpression.isValueValidForVariableTypes(value, uriExpression.getVariableTypesAllowed());
		}
		
		if (bValueValid) {
			uriExpressItemNewValueTextField.setBackground(Color.WHITE);
		}
		else {// invalid
			// Nulling the value means Submit never passes a value that failed validation.
			value = null;
			uriExpressItemNewValueTextField.setBackground(GUI.INVALID_RED);
		}	
	}
	
	// Empty URIExpressionEdtor
	private void emptyExpression() {
		// Resets every piece of per-edit state. The editor must then be opened again before
		// update() or Submit does anything.
		object = null;
		objectType = null;
		value = null;
		uriExpression = null;
		expressionObjectID = "";
		callBackFunction = null;
		// The text fields are null until build() runs, and the constructor calls this before then.
		if (uriExpressItemTextField != null) {
			// Clearing text fires the document listeners, but checkInput returns at once because
			// uriExpression was set to null above.
			uriExpressItemTextField.setText("");
		}
		if (uriExpressItemNewValueTextField != null) {
			uriExpressItemNewValueTextField.setText("");
		}
	}
	
	/**
	 * Needs build() to have run first. The labels get the caller's two texts. The fields and the
	 * shared state are taken from currentURIExpr, and callBackFunction is kept for Submit.
	 */
	public void open(String uriExpressSourceText, String uriExpressValueText, String objectID, URIExpression currentURIExpr, URIExpression.URIExpressionSubmitCallback callBackFunction) {
		
		// Open the editor from existing block
		// Is this the currently open editor and requested object so same as before, exit
		if (
				expressionObjectID.equals(objectID) &&
				uriExpressItemTextArea.getText().equals(uriExpressSourceText)
		) {
			// The same block with the same label text is treated as already open, so whatever the
			// user has typed is kept.
			return;
		}
		
		// Otherwise new or refresh editor, so set up and open for this expression
		emptyExpression();
		
		// uriExpression is still null here, so these setText calls do not validate yet. Validation
		// happens once, after the models are filled.
		uriExpressItemTextField.setText(currentURIExpr.getObjectName());
		uriExpressItemNewValueTextField.setText(URIExpression.convertValueObjectToString(currentURIExpr.getValue()));
		
		// Ensure shown if required
		if (currentURIExpr.bGetNewValueToBeGiven()) {
			// The new-value subpanel appears only for expressions that ask for a value to be
			// given.
			uriExpressItemNewValueTextField.getParent().setVisible(true);
		}
		else {
			uriExpressItemNewValueTextField.getParent().setVisible(false);
		}
		
		uriExpressItemTextArea.setText(uriExpressSourceText);
		
		// Fixes the label to the new text's preferred size, because BoxLayout would otherwise keep
		// the size of the previous text.
		uriExpressItemTextArea.setMinimumSize(uriExpressItemTextArea.getPreferredSize());
		uriExpressItemTextArea.setMaximumSize(uriExpressItemTextArea.getPreferredSize());
		
		uriExpressItemNewValueTextArea.setText(uriExpressValueText);
		
		uriExpressItemNewValueTextArea.setMinimumSize(uriExpressItemNewValueTextArea.getPreferredSize());
		uriExpressItemNewValueTextArea.setMaximumSize(uriExpressItemNewValueTextArea.getPreferredSize());
		
		// Resized so the subpanel's minimum fits the relabelled value label.
		uriExpressItemNewValueTextField.getParent().setMinimumSize(uriExpressItemNewValueTextField.getParent().getPreferredSize());
		
		expressionObjectID = objectID;
		// Must be assigned before updateModels and checkInput below, because both return early
		// while it is null.
		uriExpression = currentURIExpr;
		this.callBackFunction = callBackFunction;
		// These starting values are replaced by checkInput a few lines down, which re-resolves
		// them from the text just set.
		object = currentURIExpr.getObject();
		objectType = currentURIExpr.getObjectType();
		value = currentURIExpr.getValue();
		
		// New expression allowable inputs, outputs, variables based on block it belongs to
		updateModels();
		
		// Then carry out expression analysis
		checkInput();
		
		// Then show
		this.setVisible(true);
	}
	
	// Close uriExpressionEditor
	public void closeURIExpressionEditor () {
		// Hiding comes first so the panel is not seen with its fields cleared.
		setVisible(false);
		emptyExpression();
	}
	
	// Close uriExpressionEditor for specific expression ID
	public void closeURIExpressionEditorForId (String id) {
		// Lets other code close the editor only if it is showing the given block. Any other ID
		// leaves it open.
		if (expressionObjectID.equals(id)) {
			closeURIExpressionEditor();
		}
	}
	
	// Called when IOs/Variables change
	public void update() {
		// Does nothing while no expression is open, so list changes can be reported at any time.
		if (uriExpression == null) {
			return;
		}
		
		// Get current object name, if any
		String currentObjectName = uriExpressItemTextField.getText();
		
		// Get current possible selection index of input, output or variable if any
		int inputsIndex = inputsModel.getIndexOf(currentObjectName);
		// Indices are captured before refreshing, so it can tell which list the name came from and
		// whether it has since vanished. For example, a variable at index 3 that is deleted moves
		// from 3 to -1.
		int outputsIndex = outputsModel.getIndexOf(currentObjectName);
		int variableIndex = variablesModel.getIndexOf(currentObjectName);
		
		// Update the Input, Output and Variable lists first
		updateModels();
		
		// Then check previous selection still in list, otherwise selection wrong, change
		// uriExpressItemTextField (this also rechecks the input)
		if (inputsIndex > -1 && inputsModel.getIndexOf(currentObjectName) == -1) {
			// An input that has disappeared is replaced by nothing, which clears the field.
			currentObjectName = null;
		}
		else if (outputsIndex > -1 && outputsModel.getIndexOf(currentObjectName) == -1) {
			// Outputs are handled like inputs: if the name vanished from the list, the field is
			// cleared.
			currentObjectName = null;
		}
		else if ((variableIndex > -1 && variablesModel.getIndexOf(currentObjectName) == -1) || currentObjectName.isEmpty()) {
			// Variable no longer exists in this list or empty name, so choose existing one if possible,
			// otherwise nothing
			if (!uriExpression.getObjectName().isEmpty() && variablesModel.getIndexOf(uriExpression.getObjectName()) > -1) {
				// Falls back to the expression's stored object name if it is still a listed
				// variable. Otherwise the field is cleared. A name that was in no list before and
				// is not empty is kept as typed.
				currentObjectName = uriExpression.getObjectName();
			}
			else {
				currentObjectName = null;
			}
		}
		
		// Update expression
		uriExpressItemTextField.setText(currentObjectName);
	}
	
	/**
	 * Rebuilds the three drop-down lists from the open expression's allowed object types and
	 * variable types. Index 0 is kept, so each placeholder stays first.
	 */
	private void updateModels() {
		if (uriExpression == null) {
			return;
		}
		
		// Get current possible selections
		// IOs first
		while (inputsModel.getSize() > 1) {
			// Removing from index 1 until one entry remains strips the old choices and keeps the
			// placeholder.
			inputsModel.removeElementAt(1);
		}
		
		// Digital IOs are offered only if Boolean values are allowed. Analog IOs are offered if
		// Integer or Decimal values are allowed.
		boolean bDigitalAllowed = Arrays.asList(uriExpression.getVariableTypesAllowed()).
				contains(Variable.VariableType.Boolean);
		boolean bAnalogAllowed = Arrays.asList(uriExpression.getVariableTypesAllowed()).
				contains(Variable.VariableType.Integer) ||
				Arrays.asList(uriExpression.getVariableTypesAllowed()).
				contains(Variable.VariableType.Decimal);
		
		// Input IOs are listed only if the expression allows IOInput objects. Otherwise the box
		// holds just its placeholder.
		if (Arrays.asList(uriExpression.getObjectTypesAllowed()).
				contains(URIExpression.ObjectTypesAllowed.IOInput)) {
			if (bDigitalAllowed) {
				// Digital inputs are added before analog ones, so a name present in both resolves
				// to the first one in getIndexOf.
				for (int i = 0; i < IO.digitalInputs.length; i++) {
					inputsModel.addElement(IO.digitalInputs[i]);
				}
			}
			if (bAnalogAllowed) {
				for (int i = 0; i < IO.analogInputs.length; i++) {
					inputsModel.addElement(IO.analogInputs[i]);
				}
			}
		}
		
		// Outputs second
		while (outputsModel.getSize() > 1) {
			outputsModel.removeElementAt(1);
		}
		
		// The same rules as for inputs, applied to output IOs when IOOutput objects are allowed.
		if (Arrays.asList(uriExpression.getObjectTypesAllowed()).
				contains(URIExpression.ObjectTypesAllowed.IOOutput)) {
			if (bDigitalAllowed) {
				for (int i = 0; i < IO.digitalOutputs.length; i++) {
					outputsModel.addElement(IO.digitalOutputs[i]);
				}
			}
			if (bAnalogAllowed) {
				for (int i = 0; i < IO.analogOutputs.length; i++) {
					outputsModel.addElement(IO.analogOutputs[i]);
				}
			}
		}
		
		// Variables last
		while (variablesModel.getSize() > 1) {
			variablesModel.removeElementAt(1);
		}
		// The full variable list is read every time. Only names whose type is among the allowed
		// variable types are offered.
		DefaultListModel<Variable> variablesList = Variable.getVariablesList();
		if (Arrays.asList(uriExpression.getObjectTypesAllowed()).
				contains(URIExpression.ObjectTypesAllowed.Variables)) {
			Enumeration<Variable> variables = variablesList.elements();
			while (variables.hasMoreElements()) {
				Variable variable = variables.nextElement();
				if (Arrays.asList(uriExpression.getVariableTypesAllowed()).
						contains(variable.getType())) {
					// Only the name is stored, so two variables with the same name show up as two
					// equal entries.
					variablesModel.addElement(variable.getName());
				}
			}
		}
		
		// Update model items
		comboBoxInputs.setModel(inputsModel);
		comboBoxOutputs.setModel(outputsModel);
		comboBoxVariables.setModel(variablesModel);
		
		// Revalidate internal sizes
		// Update minimum, maximum sizes after model creation
		comboBoxInputs.setMinimumSize(comboBoxInputs.getPreferredSize()); 
		comboBoxInputs.setMaximumSize(comboBoxInputs.getPreferredSize());
		
		comboBoxOutputs.setMinimumSize(comboBoxOutputs.getPreferredSize()); 
		comboBoxOutputs.setMaximumSize(comboBoxOutputs.getPreferredSize());
		
		comboBoxVariables.setMinimumSize(comboBoxVariables.getPreferredSize()); 
		comboBoxVariables.setMaximumSize(comboBoxVariables.getPreferredSize());
		
		// The parent here is the sources row. Its minimum is refreshed so it fits the resized
		// boxes.
		comboBoxInputs.getParent().setMinimumSize(comboBoxInputs.getParent().getPreferredSize());
		
		// The editor's own minimum is refreshed, then the layout is rerun and repainted, so the
		// new sizes show at once.
		setMinimumSize(getPreferredSize());
		
		revalidate();
		repaint();
	}
	
	/**
	 * Renames the block the editor is tracking, so that a later open() or close for the new ID
	 * still matches the expression being edited.
	 */
	public void updateURIExpressionId(String oldId, String newId) {
		if (expressionObjectID.equals(oldId)) {
			expressionObjectID = newId;
		}
	}
} // end class uriExpressionEditor
