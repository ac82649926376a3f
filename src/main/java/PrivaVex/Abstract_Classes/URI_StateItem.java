/*
 * Gives a state item a Boolean-valued expression for its value, edited through one property panel
 * that every instance shares, and keeps that expression in step with XML reading and writing,
 * copying, undo/redo and variable changes. buildStateValuePropertyPanel must run before
 * getPropertyValue, which rewires the shared text field and combo box to the calling item each
 * time it is shown. Editor submissions and action type changes each snapshot the expression before
 * and after, apply the change, register an undoable edit and reload the properties.
 * fireVariableChanged clears the expression when its variable is deleted or retyped, and posts a
 * notification whose go-to-source action flashes the expression row.
 */
package PrivaVex.Abstract_Classes;

import Swing.Style.GUI;

import UR.IO;
import UR.Variable;

import URI_Builder.URI_Builder_contribution;

import GarmeNo.URIExpression;

import PrivaVex.Interfaces.IURIExpressionItem;

import URI_Notifier.URI_Notification;
import URI_Notifier.URI_Notifier;

import UndoRedo.UndoableURIExpressionEdit;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Subclasses inherit the value expression and its panel handling; each overridden hook calls super
 * first, so parent properties are handled before the value.
 */
public abstract class URI_StateItem extends URI_TextItem implements IURIExpressionItem {
	
	//----- needed for URI expression -----//
	private URIExpression valueURIExpr; 
	/**
	 * Raw expression text set only by setValueInfo or by the reflective conversion; it stays null
	 * until then and is not refreshed when the expression is edited.
	 */
	private String        sValueURIExpr; 
		
	//----- Panel values -----//
	private static JPanel         valuePanel; 
	/**
	 * Static, so the single panel and its controls are shared by every instance; getPropertyValue
	 * rebinds them to whichever item is shown.
	 */
	private static JTextField     uriExpressTextField;
	private static JComboBox<URIExpression.ActionTypes> actionTypeComboBox;
	
	//------ Attributes -----//
	private static final String ATTRIBUTE_VALUE   = "Value";
	


	/**** BEGIN PUBLIC METHODS ****/
	public static void buildStateValuePropertyPanel() throws IOException {
		// Precondition for getPropertyValue, which dereferences the static controls created here
		// and would fail if they were still null.
		buildPropertyValue();
	}
	/**** END PUBLIC METHODS ****/
	
	
	
	protected URI_StateItem(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
		
		//----- URI Expression -----//
		Variable.VariableType[] variableTypesAllowed = new Variable.VariableType[] {
			Variable.VariableType.Boolean
		};
		
		URIExpression.ObjectTypesAllowed[] objectTypesAllowed = new URIExpression.ObjectTypesAllowed[] {
			URIExpression.ObjectTypesAllowed.IOInput,
			URIExpression.ObjectTypesAllowed.IOOutput,
			URIExpression.ObjectTypesAllowed.Variables
		};
		// Each item starts as a Get expression that accepts only Boolean variables and IO inputs,
		// IO outputs or variables as its object.
		valueURIExpr  = new URIExpression(URIExpression.ActionTypes.Get, variableTypesAllowed, objectTypesAllowed, false);
		sValueURIExpr = null;

	}
	
	
	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		
	}
	
	
	@Override
	protected void initializeComponent() {
		super.initializeComponent();
	}
	
	
	
	/********************** BEGIN PROPERTY VALUE ***********************/
	private static void buildPropertyValue(){ 
        
		//----- Main Inner Panels -----//
		valuePanel = new JPanel();
				
		valuePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Y_AXIS stacks the label, the expression row and the action type row vertically.
		valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.Y_AXIS));
		valuePanel.setBackground(PANEL_BACKGROUND);
		
		JPanel uriExpressPanel   = new JPanel();
		
		uriExpressPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		uriExpressPanel.setLayout(new BoxLayout(uriExpressPanel, BoxLayout.X_AXIS));
		uriExpressPanel.setBackground(valuePanel.getBackground());
		
		JPanel uriExpressGetSetPanel = new JPanel();
		
		uriExpressGetSetPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		uriExpressGetSetPanel.setLayout(new BoxLayout(uriExpressGetSetPanel, BoxLayout.X_AXIS));
		uriExpressGetSetPanel.setBackground(valuePanel.getBackground());
		
		//----- Value Panel -----//
		JTextArea valueTextArea = new JTextArea();
		valueTextArea.setText("Value:");
		valueTextArea.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Fixing minimum and maximum to the preferred size stops BoxLayout from stretching the
		// label across the panel.
		valueTextArea.setMinimumSize(valueTextArea.getPreferredSize());
		valueTextArea.setMaximumSize(valueTextArea.getPreferredSize());
		valueTextArea.setEditable(false);
		valueTextArea.setFocusable(false);
		
		//----- uriExpressPanel -----//
		JTextArea uriExpressTextArea = new JTextArea();
		uriExpressTextArea.setText("Expression:");
		uriExpressTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressTextArea.setMinimumSize(uriExpressTextArea.getPreferredSize());
		uriExpressTextArea.setMaximumSize(uriExpressTextArea.getPreferredSize());
		uriExpressTextArea.setEditable(false);
		uriExpressTextArea.setFocusable(false);
		
		uriExpressTextField = new JTextField();
		uriExpressTextField.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressTextField.setMinimumSize(GUI.getSizeStringTextField());
		uriExpressTextField.setPreferredSize(GUI.getSizeStringTextField());
		uriExpressTextField.setMaximumSize(GUI.getSizeStringTextField());
		// Not editable or focusable: the field works as a button, since editing happens in the
		// expression editor opened on mouse press.
		uriExpressTextField.setEditable(false);
		uriExpressTextField.setFocusable(false);
		
		//----- uriExpressGetSetPanel -----//
		JTextArea getSetTextArea = new JTextArea();
		getSetTextArea.setText("Action type:");
		getSetTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		getSetTextArea.setMinimumSize(getSetTextArea.getPreferredSize());
		getSetTextArea.setMaximumSize(getSetTextArea.getPreferredSize());
		getSetTextArea.setEditable(false);
		getSetTextArea.setFocusable(false);

		// Only Get and Set are offered; setNewActionType reports any other value as an error and
		// leaves the expression unchanged.
		URIExpression.ActionTypes[] actionTypes = new URIExpression.ActionTypes[] {
				URIExpression.ActionTypes.Get, URIExpression.ActionTypes.Set
		};
		actionTypeComboBox = new JComboBox<URIExpression.ActionTypes>(actionTypes);
		actionTypeComboBox.setAlignmentY(Component.CENTER_ALIGNMENT);
		actionTypeComboBox.setMinimumSize(actionTypeComboBox.getPreferredSize());
		actionTypeComboBox.setMaximumSize(actionTypeComboBox.getPreferredSize());

		uriExpressPanel.add(GUI.createHorizontalSpacing());
		uriExpressPanel.add(uriExpressTextArea);
		uriExpressPanel.add(GUI.createCustomHorizontalSpacing(13));
		uriExpressPanel.add(uriExpressTextField);
		uriExpressPanel.setMinimumSize(uriExpressPanel.getPreferredSize());
		
        uriExpressGetSetPanel.add(GUI.createHorizontalSpacing());
        uriExpressGetSetPanel.add(getSetTextArea);
        uriExpressGetSetPanel.add(GUI.createCustomHorizontalSpacing(5));
        uriExpressGetSetPanel.add(actionTypeComboBox);
        uriExpressGetSetPanel.setMinimumSize(uriExpressGetSetPanel.getPreferredSize());
        
        //----- Add panels to main property panel -----//
        
        valuePanel.add(valueTextArea);
        valuePanel.add(GUI.createVerySmallVerticalSpacing());
        valuePanel.add(uriExpressPanel);
        valuePanel.add(GUI.createVerySmallVerticalSpacing());
        valuePanel.add(uriExpressGetSetPanel);
        valuePanel.add(GUI.createSmallVerticalSpacing());
        valuePanel.setMinimumSize(valuePanel.getPreferredSize());
        
	}
	
	
	
	/**
	 * Binds the shared panel to this item: shows its expression text and action type and attaches
	 * listeners that edit this item's expression.
	 */
	protected JPanel getPropertyValue(URI_Builder_contribution contribution) {
		
		//----- Remove previous mouse listener -----//
		for(MouseListener listener_i : uriExpressTextField.getMouseListeners()){
			// All mouse listeners are removed first so that only the current item's listener is
			// left; otherwise a click would also open editors for items shown earlier.
			uriExpressTextField.removeMouseListener(listener_i);
		}
		
		//----- Remove previous item listener -----//
		for(ItemListener listener_i : actionTypeComboBox.getItemListeners()){
			actionTypeComboBox.removeItemListener(listener_i);
		}
		
		//----- Update URI expression text field -----//
		String uriExpreStr = valueURIExpr.toString();
		// An empty expression string shows a placeholder prompt instead of a blank field.
		String textFieldText = (uriExpreStr.isEmpty())?"Press to edit":uriExpreStr;
		uriExpressTextField.setText(textFieldText);
		
		//----- Add event to text field -----//
		uriExpressTextField.addMouseListener(new MouseAdapter() {
			@Override
		    public void mousePressed(MouseEvent e) {
				contribution.openURIExpressionEditor("Value:", 
		    			                             null, 
		    			                             id,
		    			                             valueURIExpr,
		    			                             callBackFunction(contribution));
		    }
		});
		
		//----- Select current action type and add event to combo box -----//
		actionTypeComboBox.setSelectedItem(getActionType());
		actionTypeComboBox.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent e) {
		        // A selection change fires DESELECTED for the old item and SELECTED for the new
		        // one; acting only on SELECTED gives one edit per change.
		        if (e.getStateChange() == ItemEvent.SELECTED) {
		        	// Copies taken with the copy constructor before and after the change give the
		        	// undo edit snapshots independent of the live expression.
		        	URIExpression oldExpression = new URIExpression(valueURIExpr);
		        	setNewActionType((URIExpression.ActionTypes)((JComboBox<?>) e.getSource()).getSelectedItem());
		        	URIExpression newExpression = new URIExpression(valueURIExpr);
		        					
					//----- register undo/redo -----//
					contribution.registerNewUndoEvent(new UndoableURIExpressionEdit(
									URI_StateItem.this,
									valueURIExpr,
					        		oldExpression, 
					        		newExpression,
					        		true, 
					        		null));
		        	
		        	// Reloading the properties rebuilds the panel, so this listener is replaced on
		        	// the next getPropertyValue call.
		        	contribution.loadProperties();
		        
		        }      
		    }
		});
		
		return valuePanel; 
	}
	/********************** END PROPERTY VALUE ***********************/

	
	
	
	
	private URIExpression.URIExpressionSubmitCallback callBackFunction(final URI_Builder_contribution contribution) {
		// Callback run by the expression editor on submit; it builds the new expression from a
		// copy and touches the live one only when something differs.
		return new URIExpression.URIExpressionSubmitCallback(contribution) {
			@Override
			public void onSubmit(Object object, URIExpression.ObjectTypes objectType, Object value) {
				URIExpression oldExpression = new URIExpression(valueURIExpr);
				URIExpression newExpression = new URIExpression(valueURIExpr);
				
				newExpression.setObject(object);
				newExpression.setObjectType(objectType);				
				newExpression.setValue(value);
				
				// An unchanged submission is ignored, so no empty undo step is recorded and no
				// reload happens.
				if(!oldExpression.equals(newExpression)){
					
					//----- Update URI expression -----//
					setNewURIExpression(newExpression, valueURIExpr);
					
					//----- register undo/redo -----//
					contribution.registerNewUndoEvent(new UndoableURIExpressionEdit(
									URI_StateItem.this,
									valueURIExpr,
					        		oldExpression, 
					        		newExpression,
					        		true, 
					        		null));
					
					//----- Reload all properties to reflect new changes -----//
					contribution.loadProperties();
					
				}
			}
		};
	}
	
	
	@Override
	protected void applyXML(Node xmlItemNode) {
		super.applyXML(xmlItemNode);
		
		// Scans the item's child nodes; each child named Value is applied, so with several the
		// last one wins.
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		
		for(int i=0; i< listOfAttributes.getLength(); i++){
			Node attribute = listOfAttributes.item(i);
			
			//----- Set Value -----//
			if(ATTRIBUTE_VALUE.equals(attribute.getNodeName())){
				setValueInfo(attribute);
			}
		}
	}
	
	
	private void setValueInfo(Node valueNode) {
		// The stored text is trimmed before parsing, so surrounding whitespace from the XML is
		// dropped.
		sValueURIExpr = valueNode.getTextContent().trim();
		valueURIExpr.xmlToURIExpression(sValueURIExpr);
	}
	
	
	
	@Override
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		super.getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
		
		//----- URI Expression Value -----// 
		try {
			// Any exception while building the element is caught and recorded in
			// listOfFailedWritings, so the remaining properties of the item can still be written.
			xmlURIComponent.appendChild(getURIValueInfo(xmlURIComponent, document));
		} catch(Exception e){
			listOfFailedWritings.add("Failed to write property '"+ATTRIBUTE_VALUE+"' for item "+id);
		}
		
		
	}
	
	
	private Element getURIValueInfo(	Element xmlURIComponent, 
										Document document) {
		
		Element valueElement = document.createElement(ATTRIBUTE_VALUE);
		// The expression is written as its XML string inside a text node of the Value element,
		// which setValueInfo reads back.
		valueElement.appendChild(document.createTextNode(valueURIExpr.toXML()));
		return valueElement;
	}
	
	
	@Override
	protected void copyGeneralProperties(URI_Item copyOfItem) {
		// After the parent copy, the copy gets its own expression from the copy constructor, so
		// editing one item's value does not change the other's.
		super.copyGeneralProperties(copyOfItem);
		
		//----- Value info -----//
		((URI_StateItem)copyOfItem).valueURIExpr = new URIExpression(this.valueURIExpr);

	}
	
	
	@Override
	public void fireVariableChanged(final Variable variable, 
		     	    				CompoundEdit allEdits, 
		     	    				final URI_Builder_contribution contribution) {
		// Acts only when the changed variable is the same object, by reference, that the
		// expression holds.
		super.fireVariableChanged(variable, allEdits, contribution);

		//----- check if need to update expression -----//
		if(valueURIExpr.getObject() == variable){
			//----- check if variable still exist and type -----//
			boolean bVariableExist = Variable.isVariableInList(variable);
			// Valid only if the variable is still in the list and its type is among the allowed
			// types, Boolean for this item; a deleted variable skips the type check.
			boolean bTypeValid     = false;
			if(bVariableExist){
				Variable.VariableType variableType = variable.getType();
				bTypeValid = Arrays.asList(valueURIExpr.getVariableTypesAllowed()).contains(variableType);
			}
			
			if(!bVariableExist || !bTypeValid){
				URIExpression oldExpression = new URIExpression(valueURIExpr);	
				// Only object and object type are cleared; action type and allowed types stay as
				// they were.
				URIExpression newExpression = new URIExpression(valueURIExpr);	
				newExpression.setObjectType(null);
			    newExpression.setObject(null);			
				setNewURIExpression(newExpression, valueURIExpr);
				
				String notificationMessage = id + " has lost the iSee Ui expression for value";
				String notificationDescription = "The iSee Ui expression for value has been cleared because the variable "+variable.getName();
				// The description names the cause: deletion takes priority, else the new type and
				// the allowed types are listed.
				if(!bVariableExist){
					notificationDescription+= " has been deleted";
				} else if(!bTypeValid){
					notificationDescription+= " has a new type which is invalid for this expression.\n"
										    + "The new selected type "+variable.getType()+" is not allowed."
										    + " Allowed types are: "+Arrays.toString(valueURIExpr.getVariableTypesAllowed());
				}
				
				URI_Notification nullExpressionNotification = new URI_Notification(notificationMessage, 
																				   notificationDescription,
																				   new URI_Notification.CallbackGoToSource(){

							// Flag shared by onCancel, the mouse-release listener and the
							// highlight thread; setting it false ends the flashing loop.
							private volatile boolean bRunThread;

							@Override
							public void onCancel(){
								bRunThread = false;
							}

							@Override
							public boolean isSourceExist(){
								return contribution.uriItemsExists(URI_StateItem.this);
							}

							@Override
							public void onGoToSource(){
								// Selecting this item and reloading makes the shared panel show
								// its expression; invokeLater runs the highlight after the events
								// already queued, so it flashes the reloaded panel.
								contribution.setSelectedURIItem(URI_StateItem.this);
								contribution.loadProperties();
								SwingUtilities.invokeLater(new Runnable(){
									@Override
									public void run(){
										ArrayList<Component> componentsToChangeBackground = new ArrayList<Component>();
										// The text field's parent is the expression row; the row
										// and its children are highlighted, except the text field
										// itself.
										JPanel expressionPanel = (JPanel) uriExpressTextField.getParent();
										componentsToChangeBackground.add(expressionPanel);
										componentsToChangeBackground.addAll(Arrays.asList(expressionPanel.getComponents()));
										componentsToChangeBackground.remove(uriExpressTextField);
										Color originalColor = URI_Item.PANEL_BACKGROUND;
										Color yellowColor = new Color(255, 231, 153);
										
										bRunThread = true;
										MouseListener stopThreadListener = new MouseAdapter(){
											@Override
											public void mouseReleased(MouseEvent e){
												bRunThread = false;
											}
										};

										final Thread threadHighlight = new Thread(new Runnable(){
											public void run(){
												// Each pass shows yellow for 200 ms, then the
												// original color for 200 ms, so 25 passes last at
												// most about 10 seconds; the loop ends early if the
												// item is deselected, the notification is cancelled
												// or a mouse release on the field clears the flag.
												for(int i = 0; 
													i < 25 && contribution.isURIItemSelected(URI_StateItem.this) && bRunThread; 
													i++){
													/** need to update one by one **/
													for(Component comp_i : componentsToChangeBackground){
														SwingUtilities.invokeLater(() -> comp_i.setBackground(yellowColor));
													}
													try{
														Thread.sleep(200);
													} catch(InterruptedException e){
													}

													for(Component comp_i : componentsToChangeBackground){
														SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
													}

													try{
														Thread.sleep(200);
													} catch(InterruptedException e){
													}
												}
												
												//----- set back again -----//
												for(Component comp_i : componentsToChangeBackground){
													// Colors are restored after the loop, so an early
													// exit never leaves the row yellow.
													SwingUtilities.invokeLater(() -> comp_i.setBackground(originalColor));
												}
												
												// The stop listener is removed once flashing ends,
												// so it does not build up on the shared text field.
												SwingUtilities.invokeLater(() -> uriExpressTextField.removeMouseListener(stopThreadListener));
											}
										});
										threadHighlight.start();
										uriExpressTextField.addMouseListener(stopThreadListener);
									}
								});
							}

				});
				
				// The expression is cleared whatever happens; the notification and undo edit are
				// added only when a compound edit is supplied.
				if(allEdits != null){
					URI_Notifier.addNotification(nullExpressionNotification);
					allEdits.addEdit(new UndoableURIExpressionEdit(
							this,
		    				valueURIExpr,
		    				oldExpression, 
		    				newExpression,
		    				true, 
		    				nullExpressionNotification));
				}
				
			}
			
		}

	}
	
	
	private URIExpression.ActionTypes getActionType(){
		return valueURIExpr.getActionType();
	}
	
	private void setNewActionType(URIExpression.ActionTypes newActionType){
		// Action types are compared by enum name; Get allows IO inputs, IO outputs and variables
		// again.
		if(URIExpression.ActionTypes.Get.name().equals(newActionType.name())){
			valueURIExpr.setObjectTypesAllowed(new URIExpression.ObjectTypesAllowed[] {
					URIExpression.ObjectTypesAllowed.IOInput,
					URIExpression.ObjectTypesAllowed.IOOutput,
					URIExpression.ObjectTypesAllowed.Variables
			});
			
			
		} else if(URIExpression.ActionTypes.Set.name().equals(newActionType.name())){
			// Set allows only IO outputs and variables, so an IO input object must be dropped.
			valueURIExpr.setObjectTypesAllowed(new URIExpression.ObjectTypesAllowed[] {
					URIExpression.ObjectTypesAllowed.IOOutput,
					URIExpression.ObjectTypesAllowed.Variables
			});
			//------ check if object type is iO and remove it in that case -----//
			if(valueURIExpr.getObjectType() == URIExpression.ObjectTypes.IO){
				String objectIOName;
				try{
					// An IO object is expected to be its name as a String; another class is
					// reported and the method returns with the action type unchanged.
					objectIOName = (String)valueURIExpr.getObject();
				} catch(ClassCastException e){
					URI_Builder_contribution.throwError(
	            			new Exception("Bug, cannot cast to string in setNewActionType of "
	            							+this.getClass().getCanonicalName()
											+". Object class: "+valueURIExpr.getObject().getClass().getCanonicalName()), false);
					return;
				}
				// A name found among digital or analog inputs clears object and object type;
				// output names are kept, since Set still allows them.
				if(	Arrays.asList(IO.digitalInputs).contains(objectIOName) ||
					Arrays.asList(IO.analogInputs).contains(objectIOName)){
					valueURIExpr.setObject(null);
					valueURIExpr.setObjectType(null);
				}
				
			}
			
			
		} else{
			// Unrecognized action types are reported and the method returns before setActionType,
			// leaving the expression as it was.
			URI_Builder_contribution.throwError(
            			new Exception("Bug! newActionType: "+newActionType+", not recognized!"), false);
			return;
		}
		
		valueURIExpr.setActionType(newActionType);
		
	}
	
	@Override
	public void setNewURIExpression(URIExpression newExpression, URIExpression source) {
		// Reference comparison sends only this item's own value expression here; any other source
		// is handled by the parent class.
		if(source == valueURIExpr){
			valueURIExpr.setURIExpression(newExpression);
		} else {
			super.setNewURIExpression(newExpression, source);
		}
	}
	
	//----- GETTERS / SETTERS -----//
	public String bcGetValueURIExpression(){
		// Returns the stored raw text, not the current expression, so edits made after loading are
		// not reflected.
		return sValueURIExpr;
	}
	
	
	/**** BEGIN BACKWARD COMPATIBILITY ****/
	@Override
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) 
		throws NoSuchMethodException, SecurityException, IllegalAccessException, 
			   IllegalArgumentException, InvocationTargetException{
		//----- Always call super -----//
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		//----- Value-----//
    	Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		// The given class must have a public bcGetValueURIExpression method returning a String;
		// reflection exceptions propagate to the caller.
		String oldURI_valueURIXMLExpr = (String)bcGetValueURIExpr_method.invoke(old_uri_item);
		// Only the raw text is set here; valueURIExpr stays unchanged by this method.
		sValueURIExpr = convertXMLOfOldExpression(oldURI_valueURIXMLExpr);
	}
	
	
	@Override
	protected void bcGetGeneralURIXMLInfo(Element xmlURIComponent, Document document){
		super.bcGetGeneralURIXMLInfo(xmlURIComponent, document);
		// Writes the stored raw text from sValueURIExpr, unlike getGeneralURIXMLInfo, which
		// serializes the live expression.
		xmlURIComponent.appendChild(bcGetURIValueInfo(document));
	}
	
	
	private Element bcGetURIValueInfo(Document document){
		Element valueElement = document.createElement(ATTRIBUTE_VALUE);
		// A null raw value gives an empty Value element instead of leaving the element out.
		if(sValueURIExpr != null){
			valueElement.appendChild(document.createTextNode(sValueURIExpr));
		}
		return valueElement;
	}
	
	/**** END BACKWARD COMPATIBILITY ****/
	
}
