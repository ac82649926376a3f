/*
 * Tabbed pane item for the builder: a container whose tabs each hold one item, placed there through
 * the item's parent ID and tab index. The property panel edits each tab's title and the tab
 * placement, each change being one undoable tab edit. The titles and the placement are written to
 * XML; the tab items write themselves with this pane as their parent.
 */
package PrivaVex;

import Swing.Style.GUI;

import URI_Builder.URI_Builder_contribution;

import PrivaVex.Abstract_Classes.URI_Item;

import UndoRedo.URITabbedPane.UndoableTabEdit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tabbed pane item whose JTabbedPane is itself a container: other items are placed into it as tabs
 * by the controller, through addTabComponent, rather than holding children of its own. The tab
 * titles are read from XML into tabTitles before the tab items arrive, and then applied by index
 * as each tab is inserted.
 */
public class URITabbedPane extends URI_Item {

	private JTabbedPane tabbedPane;
	/** Titles read from XML, used when the tab items are added. */
	private ArrayList<String> tabTitles = new ArrayList<String>();
	private static final String LIB_TEXT = "Tabbed pane";
	private static final String ATTRIBUTE_TABPLACEMENT = "TabPlacement";
	private static final String ATTRIBUTE_TABTITLE = "TabTitle";
	/**
	 * Parallel to PLACEMENTS: label i names placement i, so the property combo box index maps
	 * straight to a SwingConstants value.
	 */
	private static final String[] PLACEMENT_LABELS = {"Top", "Left", "Bottom", "Right"};
	private static final int[] PLACEMENTS = {SwingConstants.TOP, SwingConstants.LEFT, SwingConstants.BOTTOM, SwingConstants.RIGHT};


	public URITabbedPane(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
		tabbedPane = new JTabbedPane();
		// A new tabbed pane starts 200 by 150 in size.
		size = new Dimension(200, 150);
		initializeProperties();
	}

	@Override
	public String[] getCustomizableAttributes() {
		return new String[] {"Parent", "Visible", "Enabled", "Location", "Size", "BackgroundColor"};
	}

	@Override
	public void deleteItem(URI_Builder_contribution contribution, CompoundEdit allEdits) {
		// Only the pane's own listeners are removed; the items shown in its tabs are deleted by
		// the controller as separate items.
		deleteListeners(tabbedPane);
	}

	@Override
	public void initialize(URI_Builder_contribution contribution) {
		initializeComponent();
		addMouseListenerMoveComponent(tabbedPane, contribution);
	}

	/** Adds an item's component as a tab at the index (at the end for -1), with its title. */
	public void addTabComponent(JComponent comp, int index) {
		// Out-of-range indices go to the end: with 2 tabs, -1 or 5 both give tabIndex 2, while 1
		// inserts before the current second tab.
		int tabIndex = index < 0 || index > tabbedPane.getTabCount() ? tabbedPane.getTabCount() : index;
		// Titles from XML are used by position, with a numbered default otherwise: if tabTitles is
		// ["A", "B"], tabIndex 1 gets "B", and tabIndex 2 gets "Tab 3".
		String title = tabIndex < tabTitles.size() ? tabTitles.get(tabIndex) : "Tab " + (tabIndex + 1);
		tabbedPane.insertTab(title, null, comp, null, tabIndex);
	}

	public void setComponentTitle(Component tabComp, String title) {
		// A component that is not one of the tabs gives -1 and changes nothing.
		int index = tabbedPane.indexOfComponent(tabComp);
		if (index > -1)
			tabbedPane.setTitleAt(index, title);
	}

	public void setNewTabPlacement(Integer tabPlacement) {
		// The Integer is unboxed, so a null placement throws NullPointerException.
		tabbedPane.setTabPlacement(tabPlacement);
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

		JTabbedPane libTabbedPane = new JTabbedPane();
		libTabbedPane.addTab("Tab", new JLabel());
		libTabbedPane.setFocusable(false);
		libTabbedPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		libTabbedPane.setPreferredSize(LIBOBJECTSIZE);
		libTabbedPane.setMaximumSize(LIBOBJECTSIZE);
		// Its own listeners are removed first, so pressing the preview starts a drag instead of
		// switching tabs.
		for (MouseListener listener : libTabbedPane.getMouseListeners()) {
			libTabbedPane.removeMouseListener(listener);
		}
		libTabbedPane.addMouseListener(contribution.getLibComponentMouseListener(URITabbedPane.class));
		libTabbedPane.addMouseMotionListener(contribution.getLibComponentMouseMotionListener(libTabbedPane));

		panel.add(libText);
		panel.add(GUI.createVerySmallVerticalSpacing());
		panel.add(libTabbedPane);
		panel.setMaximumSize(panel.getPreferredSize());
		return panel;
	}

	@Override
	public JComponent getComponent() {
		return tabbedPane;
	}

	@Override
	protected JPanel getProperties(URI_Builder_contribution contribution) {
		JPanel propPanel = new JPanel();
		propPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		propPanel.setLayout(new BoxLayout(propPanel, BoxLayout.Y_AXIS));
		propPanel.setBackground(PANEL_BACKGROUND);
		propPanel.add(getPropertyType("Tabbed pane", contribution));
		propPanel.add(getPropertyId(contribution));
		propPanel.add(getPropertyParent(contribution));
		propPanel.add(getPropertyLayer(contribution));
		propPanel.add(getPropertyLayerPosition(contribution));
		propPanel.add(getPropertyVisible(contribution));
		propPanel.add(getPropertyEnabled(contribution));
		propPanel.add(getPropertyLocation(contribution));
		propPanel.add(getPropertySize(contribution));
		propPanel.add(getPropertyBackgroundColor(contribution));
		propPanel.add(getPropertyTabs(contribution));
		propPanel.setMinimumSize(propPanel.getPreferredSize());
		return propPanel;
	}

	private JPanel getPropertyTabs(URI_Builder_contribution contribution) {
		JPanel tabsPanel = new JPanel();
		tabsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		tabsPanel.setLayout(new BoxLayout(tabsPanel, BoxLayout.Y_AXIS));
		tabsPanel.setBackground(PANEL_BACKGROUND);
		// One title row per tab as it exists now; the panel is built again on the next
		// loadProperties, so tabs added later need that reload to appear.
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			// Each listener keeps the tab's component, not its index, so it still finds the right
			// tab after other tabs are inserted or removed.
			Component tabComp = tabbedPane.getComponentAt(i);
			JTextField titleField = new JTextField(tabbedPane.getTitleAt(i));
			// A JTextField fires its action on Enter, so a title is applied only when the user
			// confirms it.
			titleField.addActionListener(e -> {
				// The old title is looked up at the moment of the edit, so the undo record holds
				// what the tab showed just before the change.
				String oldTitle = tabbedPane.getTitleAt(tabbedPane.indexOfComponent(tabComp));
				String newTitle = titleField.getText();
				// Confirming an unchanged title records no undo step.
				if (!newTitle.equals(oldTitle)) {
					setComponentTitle(tabComp, newTitle);
					contribution.registerNewUndoEvent(new UndoableTabEdit(this, UndoableTabEdit.TabProperty.TabName, oldTitle, newTitle, tabComp, true));
				}
			});
			tabsPanel.add(getPropertyRow("Tab " + (i + 1) + " title: ", titleField));
		}
		JComboBox<String> placementBox = new JComboBox<String>(PLACEMENT_LABELS);
		// The initial selection is made before the action listener is added, so showing the panel
		// does not register a placement edit.
		for (int i = 0; i < PLACEMENTS.length; i++) {
			if (PLACEMENTS[i] == tabbedPane.getTabPlacement())
				placementBox.setSelectedIndex(i);
		}
		placementBox.addActionListener(e -> {
			Integer oldPlacement = tabbedPane.getTabPlacement();
			// The selected label is mapped back through the parallel array, for example "Left" at
			// index 1 gives SwingConstants.LEFT.
			Integer newPlacement = PLACEMENTS[placementBox.getSelectedIndex()];
			// Integer objects are compared with equals, not ==, so equal placements are recognised
			// and no empty undo step is made.
			if (!newPlacement.equals(oldPlacement)) {
				setNewTabPlacement(newPlacement);
				contribution.registerNewUndoEvent(new UndoableTabEdit(this, UndoableTabEdit.TabProperty.TabPlacement, oldPlacement, newPlacement, null, true));
			}
		});
		tabsPanel.add(getPropertyRow("Tab placement: ", placementBox));
		return tabsPanel;
	}

	@Override
	protected void clearProperties() {
	}

	@Override
	public void refresh() {
		tabbedPane.repaint();
	}


	// ==================================================================
	// Other

	@Override
	public void applyXMLToComponent(Node componentXMLNode) {
		super.applyXML(componentXMLNode);
		// Cleared first, so titles from an earlier read cannot mix with this one; the titles keep
		// the order of their elements.
		tabTitles.clear();
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_TABPLACEMENT.equals(attribute.getNodeName())) {
				// The placement is stored as the integer of a SwingConstants value; trim allows
				// whitespace around it, and text that is not a number throws NumberFormatException
				// out of this method.
				setNewTabPlacement(Integer.parseInt(attribute.getTextContent().trim()));
			} else if (ATTRIBUTE_TABTITLE.equals(attribute.getNodeName())) {
				// Titles are kept as written, without trim, so leading or trailing spaces survive.
				tabTitles.add(attribute.getTextContent());
			}
		}
	}

	@Override
	public void getURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
		try {
			// The placement is written first and then one title element per tab in tab order,
			// which is the order applyXMLToComponent reads them back by index.
			xmlURIComponent.appendChild(createElement(document, ATTRIBUTE_TABPLACEMENT, Integer.toString(tabbedPane.getTabPlacement())));
			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				xmlURIComponent.appendChild(createElement(document, ATTRIBUTE_TABTITLE, tabbedPane.getTitleAt(i)));
			}
		} catch (Exception e) {
			// Any failure in this block gives one message for the whole tab property, and the
			// elements appended before the failure stay in place.
			listOfFailedWritings.add("Failed to write property 'Tabs' for item " + id);
		}
	}

	/** The copy takes the placement; the tab items are copied as items of their own. */
	@Override
	public URI_Item getCopy() {
		URITabbedPane copyOfItem = new URITabbedPane("copy", parentComp);
		copyGeneralProperties(copyOfItem);
		// Only the placement is copied; the titles come back when the copied tab items are added
		// and fall back to the numbered defaults.
		copyOfItem.setNewTabPlacement(tabbedPane.getTabPlacement());
		return copyOfItem;
	}

	@Override
	protected void setNewIDToComponent(String newID) {
		tabbedPane.setName(newID);
	}

	@Override
	protected void setNewVisibleToComponent(boolean bVisible) {
		tabbedPane.setVisible(bVisible);
	}

	@Override
	protected void setNewEnabledToComponent(boolean bEnabled) {
		tabbedPane.setEnabled(bEnabled);
	}

	@Override
	protected void setNewLocationToComponent(Point newLocation) {
		tabbedPane.setLocation(newLocation);
	}

	@Override
	protected void setNewSizeToComponent(Dimension newSize) {
		tabbedPane.setSize(newSize);
	}

	@Override
	protected void setNewBackgroundColorToComponent(Color newColor) {
		tabbedPane.setBackground(newColor);
	}

	@Override
	protected void setNewOpaqueToComponent(boolean bOpaque) {
		tabbedPane.setOpaque(bOpaque);
	}

	@Override
	protected void setNewBorderToComponent(Border border) {
		// Unlike the combo box, the pane takes the border.
		tabbedPane.setBorder(border);
	}

	// old XML stuff ===================================================================================
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}

	@Override
	public void bcGetURIXMLInfo(Element xmlURIComponent, Document document) {
		bcGetGeneralURIXMLInfo(xmlURIComponent, document);
	}
}
