/*
 * Combo box item for the builder. Its entries come from the content-item base: fixed strings or
 * the content of an array variable, each formatted with the item's text. The mouse listeners of
 * the box and of its arrow button are swapped for the builder's move listener, so the list does
 * not open in the editor. getLibComponent builds the palette entry and getProperties the property
 * panel; XML writing and old-version conversion use the base classes' properties.
 */
package PrivaVex;

import Swing.Style.GUI;

import URI_Builder.URI_Builder_contribution;

import PrivaVex.Abstract_Classes.URI_ContentItem;
import PrivaVex.Abstract_Classes.URI_Item;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Combo box item whose JComboBox shares the content-item base's model, so the base fills the
 * entries and this class only passes the model to and from the box. Each setNew...ToComponent hook
 * applies one general property straight to the box, except the border, which the box does not
 * take.
 */
public class URICombobox extends URI_ContentItem {

	private JComboBox<String> combobox;
	/**
	 * Kept here because the renderer may not be a JLabel, and then the value cannot be read back
	 * from it; it starts centred.
	 */
	private int verticalPosition = SwingConstants.CENTER;
	private static final String LIB_TEXT = "Combobox";


	public URICombobox(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
		combobox = new JComboBox<String>();
		// The box shows the base's model from the start, so entries the base adds appear without a
		// further call.
		combobox.setModel(model);
		// Clears the Swing listeners of the box and of its children, so a click on the canvas
		// neither opens the list nor reaches the arrow button; initialize later adds the builder's
		// move listener in their place.
		removeMouseListeners(combobox);
		initializeProperties();
	}

	/**
	 * Recursive: each JComponent child loses its listeners too, down to any depth, so the arrow
	 * button inside the box is covered as well.
	 */
	private static void removeMouseListeners(JComponent comp) {
		for (MouseListener listener : comp.getMouseListeners()) {
			comp.removeMouseListener(listener);
		}
		for (Component child : comp.getComponents()) {
			if (child instanceof JComponent)
				removeMouseListeners((JComponent) child);
		}
	}

	@Override
	public String[] getCustomizableAttributes() {
		// The general attributes this item lets the user customise; text and content are left out
		// of this list.
		return new String[] {"Parent", "Visible", "Enabled", "Location", "Size", "BackgroundColor"};
	}

	/** The box and its parts (the arrow button), which all take the builder's mouse listeners. */
	private ArrayList<JComponent> getMouseParts() {
		ArrayList<JComponent> parts = new ArrayList<JComponent>();
		parts.add(combobox);
		// Only direct children are collected, the arrow button among them; deeper children get no
		// move listener.
		for (Component child : combobox.getComponents()) {
			if (child instanceof JComponent)
				parts.add((JComponent) child);
		}
		return parts;
	}

	@Override
	public void deleteItem(URI_Builder_contribution contribution, CompoundEdit allEdits) {
		// Takes the builder's listeners off every part that initialize gave them to; the compound
		// edit is not used here.
		for (JComponent part : getMouseParts())
			deleteListeners(part);
	}

	@Override
	public void initialize(URI_Builder_contribution contribution) {
		// The component is initialised before the listeners are attached, so each part found by
		// getMouseParts gets exactly one move listener.
		initializeComponent();
		for (JComponent part : getMouseParts())
			addMouseListenerMoveComponent(part, contribution);
	}


	// ===========================================================
	// GUI creation

	public static JPanel getLibComponent(URI_Builder_contribution contribution) {
		JPanel panel = new JPanel();
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JTextArea libText = new JTextArea();
		libText.setAlignmentX(Component.LEFT_ALIGNMENT);
		libText.setText(LIB_TEXT);
		libText.setEditable(false);
		libText.setHighlighter(null);
		libText.setFocusable(false);
		libText.setMaximumSize(libText.getPreferredSize());

		// The palette preview is a separate box with a single sample entry; it is never placed on
		// the canvas.
		JComboBox<String> libCombobox = new JComboBox<String>(new String[] {"Item"});
		libCombobox.setFocusable(false);
		libCombobox.setAlignmentX(Component.LEFT_ALIGNMENT);
		libCombobox.setPreferredSize(LIBOBJECTSIZE);
		libCombobox.setMaximumSize(LIBOBJECTSIZE);
		// Its own listeners go first, so pressing the preview starts a drag instead of opening its
		// list.
		removeMouseListeners(libCombobox);
		// Releasing the preview over the canvas makes the builder place a new URICombobox at the
		// drop point.
		libCombobox.addMouseListener(contribution.getLibComponentMouseListener(URICombobox.class));
		libCombobox.addMouseMotionListener(contribution.getLibComponentMouseMotionListener(libCombobox));

		panel.add(libText);
		panel.add(GUI.createVerySmallVerticalSpacing());
		panel.add(libCombobox);
		// The panel is capped at its preferred size so the BoxLayout of the palette does not
		// stretch it.
		panel.setMaximumSize(panel.getPreferredSize());
		return panel;
	}

	@Override
	public JComponent getComponent() {
		return combobox;
	}

	@Override
	protected JPanel getProperties(URI_Builder_contribution contribution) {
		JPanel propPanel = new JPanel();
		propPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		propPanel.setLayout(new BoxLayout(propPanel, BoxLayout.Y_AXIS));
		propPanel.setBackground(PANEL_BACKGROUND);
		// The order of the rows here is the order in which they appear in the property panel.
		propPanel.add(getPropertyType("Combobox", contribution));
		propPanel.add(getPropertyId(contribution));
		propPanel.add(getPropertyParent(contribution));
		propPanel.add(getPropertyLayer(contribution));
		propPanel.add(getPropertyLayerPosition(contribution));
		propPanel.add(getPropertyVisible(contribution));
		propPanel.add(getPropertyEnabled(contribution));
		propPanel.add(getPropertyLocation(contribution));
		propPanel.add(getPropertySize(contribution));
		propPanel.add(getPropertyBackgroundColor(contribution));
		propPanel.add(getPropertyText(contribution));
		propPanel.add(getPropertyContent(contribution));
		propPanel.add(getPropertySelectedItem(contribution));
		// The minimum size is pinned to the preferred size so a narrow panel does not squeeze the
		// rows.
		propPanel.setMinimumSize(propPanel.getPreferredSize());
		return propPanel;
	}

	@Override
	protected void clearProperties() {
	}

	@Override
	public void refresh() {
		combobox.repaint();
	}


	// ==================================================================
	// Other

	@Override
	public void applyXMLToComponent(Node componentXMLNode) {
		super.applyXML(componentXMLNode);
	}

	@Override
	public void getURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
	}

	@Override
	public URI_Item getCopy() {
		// Placeholder ID; pasting gives the copy a unique ID with setNewID right after getCopy.
		URICombobox copyOfItem = new URICombobox("copy", parentComp);
		copyGeneralProperties(copyOfItem);
		return copyOfItem;
	}

	@Override
	protected void setModel(DefaultComboBoxModel<String> newModel) {
		// Replaces the model the box shows; the box keeps no reference to the old model.
		combobox.setModel(newModel);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected DefaultComboBoxModel<String> getModel(JComponent comp) {
		// Casts both the component and its model, so it throws ClassCastException unless comp is a
		// JComboBox holding a DefaultComboBoxModel.
		return (DefaultComboBoxModel<String>) ((JComboBox<String>) comp).getModel();
	}

	@Override
	protected void setNewIDToComponent(String newID) {
		combobox.setName(newID);
	}

	@Override
	protected void setNewVisibleToComponent(boolean bVisible) {
		combobox.setVisible(bVisible);
	}

	@Override
	protected void setNewEnabledToComponent(boolean bEnabled) {
		combobox.setEnabled(bEnabled);
	}

	@Override
	protected void setNewLocationToComponent(Point newLocation) {
		combobox.setLocation(newLocation);
	}

	@Override
	protected void setNewSizeToComponent(Dimension newSize) {
		combobox.setSize(newSize);
	}

	@Override
	protected void setNewBackgroundColorToComponent(Color newColor) {
		combobox.setBackground(newColor);
	}

	@Override
	protected void setNewOpaqueToComponent(boolean bOpaque) {
		combobox.setOpaque(bOpaque);
	}

	@Override
	protected void setNewBorderToComponent(Border border) {
		// the border is not applied to the combo box
	}

	@Override
	public void setTextVerticalPosition(int verticalPosition) {
		// Stored before the renderer check, so getTextVerticalPosition returns the value even when
		// the renderer is not a JLabel and the alignment could not be applied.
		this.verticalPosition = verticalPosition;
		// Alignment can be set only on a JLabel renderer; any other renderer keeps its own
		// alignment.
		if (combobox.getRenderer() instanceof JLabel)
			((JLabel) combobox.getRenderer()).setVerticalAlignment(verticalPosition);
		combobox.repaint();
	}

	@Override
	protected int getTextVerticalPosition() {
		return verticalPosition;
	}

	@Override
	public void setTextHorizontalPosition(int horizontalPosition) {
		// Unlike the vertical position, this value is not stored: it lives only in a JLabel
		// renderer.
		if (combobox.getRenderer() instanceof JLabel)
			((JLabel) combobox.getRenderer()).setHorizontalAlignment(horizontalPosition);
		combobox.repaint();
	}

	@Override
	protected int getTextHorizontalPosition() {
		// Read from the renderer; with a renderer that is not a JLabel the answer is always
		// SwingConstants.LEFT, whatever was set before.
		return combobox.getRenderer() instanceof JLabel ? ((JLabel) combobox.getRenderer()).getHorizontalAlignment() : SwingConstants.LEFT;
	}

	// old XML stuff ===================================================================================
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Only the general properties are converted; the box has nothing of its own to carry over.
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}

	@Override
	public void bcGetURIXMLInfo(Element xmlURIComponent, Document document) {
		bcGetGeneralURIXMLInfo(xmlURIComponent, document);
	}
}
