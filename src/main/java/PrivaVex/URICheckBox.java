/*
 * Check box item for the builder, wrapping a URCheckBox whose default mouse listeners are stripped
 * so that clicks no longer reach Swing's own button handling. The base URI_StateItem pushes ID,
 * visibility, enabled state, location, size, colour, opacity, text and alignment into the
 * component through the overrides below, each of which applies the value to checkBox; borders are
 * ignored. getLibComponent builds the static palette entry used to drag a new check box in, and
 * getProperties builds the property panel for a placed one. XML writing and old-version conversion
 * use only the base class's general properties.
 */
package PrivaVex;

import Swing.Style.GUI;

import UR.Swing.Components.URCheckBox;

import URI_Builder.URI_Builder_contribution;

import PrivaVex.Abstract_Classes.URI_Item;
import PrivaVex.Abstract_Classes.URI_StateItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class URICheckBox extends URI_StateItem {
	
	
	/**
	 * The placed component, created in the constructor and the target of every component setter
	 * below.
	 */
	private URCheckBox checkBox;
	/**
	 * Caption shown above the palette preview.
	 */
	private static final String LIB_TEXT = "Checkbox";
	
	
	
	
	// ===============================================================
	// Object specific properties
	
	public static void buildItemSpecificPropertyPanel() {
	}
	
	
	
	
	// ===========================================================
	// Initialization
	
	public URICheckBox(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
		checkBox = new URCheckBox();
		// Starts checked, like the palette preview.
		checkBox.setSelected(true);
		// Removes every mouse listener on the box, so in the editor only the listeners added later
		// react to the mouse.
		for (MouseListener listener : checkBox.getMouseListeners()) {
			checkBox.removeMouseListener(listener);
		}
		// Called only after checkBox is assigned, because the component setters below dereference
		// it.
		initializeProperties();
	}

	@Override
	public String[] getCustomizableAttributes() {
		return new String[] {"Parent",
							 "Visible",
							 "Enabled",
							 "Location",
							 "Size",
							 "BackgroundColor"
							 };
	}
	
	@Override
	public void deleteItem(URI_Builder_contribution contribution, CompoundEdit allEdits) {
		// Only the listeners on checkBox are detached here.
		deleteListeners(checkBox);
	}
	
	@Override
	public void initialize(URI_Builder_contribution contribution) {
		// The component is set up first, and only then is the move listener attached using the
		// contribution.
		initializeComponent();
		addMouseListenerMoveComponent(checkBox, contribution);
	}
	
	@Override
	protected void initializeComponent() {
		super.initializeComponent();
	}
	
	
	
	
	// ===========================================================
	// GUI creation
	
	public static JPanel getLibComponent(URI_Builder_contribution contribution) {
		JPanel panel = new JPanel();
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		// Vertical stack of caption, small gap and preview check box.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		JTextArea libCheckBoxText = new JTextArea();
		libCheckBoxText.setAlignmentX(Component.LEFT_ALIGNMENT);
		libCheckBoxText.setText(LIB_TEXT);
		libCheckBoxText.setEditable(false);
		libCheckBoxText.setHighlighter(null);
		libCheckBoxText.setFocusable(false);
		// Capping the maximum at the preferred size keeps BoxLayout from stretching the caption;
		// the whole panel is capped the same way at the end.
		libCheckBoxText.setMaximumSize(libCheckBoxText.getPreferredSize());
		
		URCheckBox libCheckBox = new URCheckBox();
		libCheckBox.setText("Text");
		libCheckBox.setSelected(true);
		libCheckBox.setFocusable(false);
		libCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		libCheckBox.setPreferredSize(LIBOBJECTSIZE);
		// The default listeners are swapped for the contribution's library listeners, passed
		// URICheckBox.class and the preview, so mouse input on the preview goes only to the
		// builder.
		for (MouseListener listener : libCheckBox.getMouseListeners()) {
			libCheckBox.removeMouseListener(listener);
		}
		libCheckBox.addMouseListener(contribution.getLibComponentMouseListener(URICheckBox.class));
		libCheckBox.addMouseMotionListener(contribution.getLibComponentMouseMotionListener(libCheckBox));
		
		panel.add(libCheckBoxText);
		panel.add(GUI.createVerySmallVerticalSpacing());
		panel.add(libCheckBox);
		panel.setMaximumSize(panel.getPreferredSize());
		
		return panel;
	}
	
	@Override
	public JComponent getComponent() {
		return checkBox;
	}
	
	@Override
	protected JPanel getProperties(URI_Builder_contribution contribution) {
		JPanel propPanel = new JPanel();
		propPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		propPanel.setLayout(new BoxLayout(propPanel, BoxLayout.Y_AXIS));
		propPanel.setBackground(PANEL_BACKGROUND);
		propPanel.add(getPropertyType("Checkbox", contribution));
		propPanel.add(getPropertyId(contribution));
		propPanel.add(getPropertyParent(contribution));
		propPanel.add(getPropertyLayer(contribution));
		propPanel.add(getPropertyLayerPosition(contribution));
		propPanel.add(getPropertyVisible(contribution));
		propPanel.add(getPropertyEnabled(contribution));
		propPanel.add(getPropertyLocation(contribution));
		propPanel.add(getPropertySize(contribution));
		String here = "need for border be able to set?";
		propPanel.add(getPropertyBackgroundColor(contribution));
		propPanel.add(getPropertyText(contribution));
		propPanel.add(getPropertyValue(contribution));
		// The minimum is fixed at the preferred size so the panel is not squeezed below its rows.
		propPanel.setMinimumSize(propPanel.getPreferredSize());
		return propPanel;
	}
	
	@Override
	protected void clearProperties() {
	}
	
	@Override
	public void refresh() {
		// Only repaints; no property is reread.
		checkBox.repaint();
	}
	
	
	
	
	// ==================================================================
	// Other
	
	@Override
	public void applyXMLToComponent(Node componentXMLNode) {
		// nothing specific to add
		super.applyXML(componentXMLNode);
	}
	
	@Override
	public void getURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		// Writes only the general item properties; the check box adds no XML fields of its own.
		getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
	}
	
	@Override
	public URI_Item getCopy() {
		// The copy gets the id "copy" and the same parent component, then copyGeneralProperties
		// carries over the shared properties.
		URICheckBox copyOfItem = new URICheckBox("copy", parentComp);
		copyGeneralProperties(copyOfItem);
		return copyOfItem;
	}
	
	
	@Override
	protected void setNewIDToComponent(String newID) {
		// The item ID is stored as the Swing component's name.
		checkBox.setName(newID);
	}
	
	@Override
	protected void setNewVisibleToComponent(boolean bVisible) {
		checkBox.setVisible(bVisible);
	}

	@Override
	protected void setNewEnabledToComponent(boolean bEnabled) {
		checkBox.setEnabled(bEnabled);
	}
	
	@Override
	protected void setNewLocationToComponent(Point newLocation) {
		checkBox.setLocation(newLocation);
	}
	
	@Override
	protected void setNewSizeToComponent(Dimension newSize) {
		checkBox.setSize(newSize);
	}

	@Override
	protected void setNewBackgroundColorToComponent(Color newColor) {
		checkBox.setBackground(newColor);
	}
	
	@Override
	protected void setNewOpaqueToComponent(boolean bOpaque) {
		checkBox.setOpaque(bOpaque);
	}
	
	@Override
	protected void setNewBorderToComponent(Border border) {
		// the border is not applied to the check box
	}
	
	@Override
	protected void setNewTextToComponent(String newText) {
		// Routes through the two-argument overload, so setting text on any URCheckBox happens in
		// one place.
		setNewTextToComponent(newText, checkBox);
	}

	@Override
	protected void setNewTextToComponent(String newText, JComponent comp) {
		((URCheckBox)comp).setText(newText);
	}

	@Override
	protected String getCurrentTextOfComponent(JComponent comp) {
		return ((URCheckBox)comp).getText();
	}


	
	@Override
	public void setTextVerticalPosition(int verticalPosition) {
		// Text positions map directly onto the button's alignment properties, which take
		// SwingConstants values.
		checkBox.setVerticalAlignment(verticalPosition);
	}

	@Override
	protected int getTextVerticalPosition() {
		return checkBox.getVerticalAlignment();
	}

	@Override
	public void setTextHorizontalPosition(int horizontalPosition) {
		checkBox.setHorizontalAlignment(horizontalPosition);
	}

	@Override
	protected int getTextHorizontalPosition() {
		return checkBox.getHorizontalAlignment();
	}
	
	// old XML stuff ===================================================================================
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Only general properties are carried over from the old item; nothing specific to check
		// boxes is converted.
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
	
	@Override
	public void bcGetURIXMLInfo(Element xmlURIComponent, Document document) {
		// Legacy XML output likewise writes only the general properties.
		bcGetGeneralURIXMLInfo(xmlURIComponent, document);
	}
}
