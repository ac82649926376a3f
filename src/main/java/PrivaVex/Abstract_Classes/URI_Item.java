/*
 * Base of every item placed on the builder's canvas: the shared state (ID, parent component,
 * location, size, visibility, enabled state, colours, border, layer and group), its XML reading
 * and writing, copying, the rows of the property panel for these general properties, and the
 * mouse handling that selects and moves an item. Subclasses push each value into their Swing
 * component through the setNew...ToComponent hooks.
 */
package PrivaVex.Abstract_Classes;

import FenbeNor.URI_SelectionManager;
import FenbeNor.URI_Group;

import UR.Variable;

import ZenteZo.ZenteZo_2;

import URI_Builder.URI_Builder_contribution;

import UndoRedo.URI_Item.UndoableBackgroundColorEdit;
import UndoRedo.URI_Item.UndoableEnabledEdit;
import UndoRedo.URI_Item.UndoableIdEdit;
import UndoRedo.URI_Item.UndoableLayerPropertyEdit;
import UndoRedo.URI_Item.UndoableLocationEdit;
import UndoRedo.URI_Item.UndoableParentEdit;
import UndoRedo.URI_Item.UndoableSizeEdit;
import UndoRedo.URI_Item.UndoableVisibleEdit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextAttribute;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Subclasses supply the Swing component and the type-specific properties. The general fields here
 * are what XML writing, copying and undo read, and each setNew... setter stores the value before
 * it calls the matching hook.
 */
public abstract class URI_Item {

	/* ATTRIBUTES WITH UNIVERSAL PURPOSES */
	protected String id;
	/**
	 * The container the item lives in: the root panel or a container item's component.
	 */
	protected JComponent parentComp;
	/**
	 * The parent ID read from XML or an old item; the builder places the item in that container.
	 */
	protected String parent;
	/**
	 * This is the JLayeredPane layer number; the constructor starts it at
	 * JLayeredPane.DEFAULT_LAYER.
	 */
	protected int layer;
	/**
	 * This is the position within the layer. It starts at -1, and the constructor's value is kept
	 * when the XML has no LayerPosition.
	 */
	protected int layerPosition;
	/**
	 * The value is shown and edited as the tab index when the parent is chosen in the property
	 * panel. It starts at -1.
	 */
	protected int treeIndex;
	/**
	 * The location is relative to parentComp, the logical parent, even while the component itself
	 * sits in another Swing container.
	 */
	protected Point location;
	protected Dimension size;
	/**
	 * The alpha of this colour also decides the component's opacity, through
	 * setNewBackgroundColor.
	 */
	protected Color backgroundColor;
	protected Color foregroundColor;
	/**
	 * Only an empty border, a LineBorder, or a TitledBorder around a LineBorder survives a save
	 * and load with all its values. Any other border is written as Empty.
	 */
	protected Border border;
	protected boolean bVisible;
	protected boolean bEnabled;
	/**
	 * isInGroup tests this field directly, while getGroup passes it through URI_Group.getGroup
	 * first.
	 */
	private URI_Group group;

	/* CONSTANT VALUES USED THROUGHOUT THE LIBRARY CLASSES */
	public static final String ROOTPARENT_NAME = "iSee Ui";
	public static final Dimension LIBOBJECTSIZE = new Dimension(60, 30);
	/**
	 * This is the background of every property row built by getPropertyRow.
	 */
	public static final Color PANEL_BACKGROUND = Color.WHITE;

	/* NAMES OF THE XML ATTRIBUTES */
	protected static final String	ATTRIBUTE_ID						= "ID";
	/**
	 * These are the names of child elements, not XML attributes. writeGeneralXML creates one
	 * element per property and applyXML matches the child node names against these strings, so
	 * renaming one stops older saved files from loading that property.
	 */
	protected static final String	ATTRIBUTE_PARENT					= "Parent";
	protected static final String	ATTRIBUTE_VISIBLE					= "Visible";
	protected static final String	ATTRIBUTE_ENABLED					= "Enabled";
	/**
	 * The Location element holds x and y children, and Size holds Width and Height children. Each
	 * is read with getIntChild.
	 */
	protected static final String	ATTRIBUTE_LOCATION					= "Location";
	protected static final String	ATTRIBUTE_LOCATION_X				= "x";
	protected static final String	ATTRIBUTE_LOCATION_Y				= "y";
	protected static final String	ATTRIBUTE_SIZE						= "Size";
	protected static final String	ATTRIBUTE_SIZE_WIDTH				= "Width";
	protected static final String	ATTRIBUTE_SIZE_HEIGHT				= "Height";
	protected static final String	ATTRIBUTE_LAYER						= "Layer";
	protected static final String	ATTRIBUTE_LAYERPOSITION				= "LayerPosition";
	protected static final String	ATTRIBUTE_TREEINDEX					= "TreeIndex";
	protected static final String	ATTRIBUTE_BACKGROUNDCOLOR			= "BackgroundColor";
	protected static final String	ATTRIBUTE_FOREGROUNDCOLOR			= "ForegroundColor";
	/**
	 * The Border element holds Type and, for line and titled borders, Color, Thickness,
	 * RoundedCorners and Text.
	 */
	protected static final String	ATTRIBUTE_BORDER					= "Border";
	protected static final String	ATTRIBUTE_BORDER_TYPE				= "Type";
	protected static final String	ATTRIBUTE_BORDER_COLOR				= "Color";
	protected static final String	ATTRIBUTE_BORDER_THICKNESS			= "Thickness";
	protected static final String	ATTRIBUTE_BORDER_ROUNDEDCORNERS		= "RoundedCorners";
	protected static final String	ATTRIBUTE_BORDER_TEXT				= "Text";

	/**
	 * Constant names are written with name() and read back with valueOf. Renaming a constant makes
	 * valueOf throw IllegalArgumentException for files that use the old name.
	 */
	public static enum BorderTypes	{ Empty, Line, Title }

	/* description: the enumerations AlignToType and AlignTypes and the enumeration DistributeTypes list the options
	for the alignment and the distribution of UI items */
	public static enum AlignToType	{
										/**
										 * The labels are the visible texts of the align-target
										 * choices, and valueOfLabel maps a label back to its
										 * constant.
										 */
										Selection("Selection"),
										FirstSelected("First selected"),
										LastSelected("Last selected"),
										Parent("Parent"),
										MainScreen("Main screen");

										public final String label;

										private AlignToType(String label)	{
											this.label = label;
										}
										/**
										 * This is a linear scan over the five constants. An
										 * unknown label returns null instead of throwing.
										 */
										public static AlignToType valueOfLabel(String label)	{
											for (AlignToType e : values())	{
												if (e.label.equals(label))
													return e;
											}
											return null;
										}
										/**
										 * Labels come out in declaration order, so index 0 is
										 * "Selection" and index 4 is "Main screen".
										 */
										public static String[] labels()	{
											final AlignToType[] values = values();
											final String[] labels = new String[values.length];
											for (int i = 0; i < labels.length; i++)
												labels[i] = values[i].label;
											return labels;
										}
									}
	/**
	 * The toolbar creates one button per constant in this order and stores each at its ordinal.
	 */
	public static enum AlignTypes	{
										Leading,XCenter,Trailing,Top,YCenter,Bottom
									}
	public static enum DistributeTypes	{
											LeftEdge,XCenter,RightEdge,HorizontalGap,TopEdge,YCenter,BottomEdge,VerticalGap
										}

	// maps font family names to the DejaVu families replacing them
	protected static final HashMap<String, String> fontNameChangeMap = new HashMap<String, String>();
	static {
		// The "DEFAULT" key is not a family name. checkFont uses it as the fallback for any family
		// that has no entry of its own.
		fontNameChangeMap.put("DEFAULT", "DejaVu Sans");
		fontNameChangeMap.put("Dialog", "DejaVu Sans");
		// A DejaVu family maps to itself, so a lookup never changes a family that is already
		// DejaVu Sans.
		fontNameChangeMap.put("DejaVu Sans", "DejaVu Sans");
		fontNameChangeMap.put("Monospaced", "DejaVu Sans Mono");
		fontNameChangeMap.put("Serif", "DejaVu Serif");
	}

	/**
	 * A new Font is built on each call. setBorderInfo uses it for the title of a titled border.
	 */
	protected Font getDefaultFont() {
		return new Font("DejaVu Sans", Font.PLAIN, 12);
	}


	/**
	 * These values are also the fallbacks of applyXML. For example, an XML item without a Size
	 * element keeps 60 by 25, and one without Location stays at (0, 0).
	 */
	protected URI_Item(String id, JComponent rootPanelComp) {
		this.id = id;
		this.parentComp = rootPanelComp;
		// Until the item is moved or loaded into a container, its parent ID names the root panel.
		this.parent = ROOTPARENT_NAME;
		this.layer = JLayeredPane.DEFAULT_LAYER;
		this.layerPosition = -1;
		this.treeIndex = -1;
		this.bVisible = true;
		this.bEnabled = true;
		this.location = new Point(0, 0);
		this.size = new Dimension(60, 25);
		this.border = BorderFactory.createEmptyBorder();
		this.backgroundColor = Color.WHITE;
		this.foregroundColor = Color.BLACK;
	}

	/** A container item holds other items: layered panes and tabbed panes. */
	public static boolean isContainer(JComponent comp) {
		// Only layered panes and tabbed panes count as containers, whatever item they belong to.
		return comp instanceof JLayeredPane || comp instanceof JTabbedPane;
	}

	/** An ordered container keeps its children in a z-order that the builder preserves. */
	public static boolean isOrderedContainer(JComponent comp) {
		return comp instanceof JLayeredPane;
	}


	// ===========================================================
	// Abstract members of every item

	public abstract String[] getCustomizableAttributes();
	public abstract void deleteItem(URI_Builder_contribution contribution, CompoundEdit allEdits);
	public abstract void initialize(URI_Builder_contribution contribution);
	public abstract JComponent getComponent();
	protected abstract JPanel getProperties(URI_Builder_contribution contribution);
	protected abstract void clearProperties();
	public abstract void refresh();
	public abstract void applyXMLToComponent(Node componentXMLNode);
	public abstract void getURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings);
	public abstract URI_Item getCopy();
	public abstract void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException;
	public abstract void bcGetURIXMLInfo(Element xmlURIComponent, Document document);

	/**
	 * Each hook receives a value that the caller has already stored in the field, so the hook only
	 * has to update the component.
	 */
	protected abstract void setNewIDToComponent(String newID);
	protected abstract void setNewVisibleToComponent(boolean bVisible);
	protected abstract void setNewEnabledToComponent(boolean bEnabled);
	protected abstract void setNewLocationToComponent(Point newLocation);
	protected abstract void setNewSizeToComponent(Dimension newSize);
	protected abstract void setNewBackgroundColorToComponent(Color newColor);
	protected abstract void setNewOpaqueToComponent(boolean bOpaque);
	protected abstract void setNewBorderToComponent(Border border);


	// ===========================================================
	// Initialization

	/** Pushes every general property into the component. */
	protected void initializeProperties() {
		// The ID is pushed first, then visibility, enabled state, location, size, background and
		// border.
		setNewIDToComponent(id);
		setNewVisibleToComponent(bVisible);
		setNewEnabledToComponent(bEnabled);
		setNewLocationToComponent(location);
		setNewSizeToComponent(size);
		// This step goes through setNewBackgroundColor instead of the hook, so the component's
		// opacity also follows the colour's alpha.
		setNewBackgroundColor(backgroundColor);
		setNewBorderToComponent(border);
	}

	protected void initializeComponent() {
		initializeProperties();
	}

	/** The property panel the builder shows while this item is selected. */
	public JPanel getPropertiesPanel(URI_Builder_contribution contribution) {
		// This is the public entry to the protected, subclass-specific getProperties.
		return getProperties(contribution);
	}

	/** Detaches every mouse listener, so a deleted item no longer reacts. */
	protected void deleteListeners(JComponent comp) {
		// The loop walks over an array returned by getMouseListeners, so removing entries during
		// the loop does not disturb it. Every listener goes, including any not added by this
		// class.
		for (MouseListener listener : comp.getMouseListeners()) {
			comp.removeMouseListener(listener);
		}
		for (MouseMotionListener listener : comp.getMouseMotionListeners()) {
			comp.removeMouseMotionListener(listener);
		}
	}

	/**
	 * Selects the item on a press (shift adds it to or removes it from the selection) and moves it,
	 * or its group, while dragged; the release records the move as one undoable edit.
	 */
	protected void addMouseListenerMoveComponent(JComponent comp, URI_Builder_contribution contribution) {
		// One adapter instance is registered for both mouse and motion events, so pressPoint,
		// movedItems and startLocations carry the state from press through drag to release.
		MouseAdapter moveAdapter = new MouseAdapter() {
			private Point pressPoint;
			private ArrayList<URI_Item> movedItems;
			private ArrayList<Point> startLocations;

			@Override
			public void mousePressed(MouseEvent e) {
				// With shift held, the press toggles this item's membership in the selection and
				// leaves the other selected items alone.
				if (e.isShiftDown()) {
					if (contribution.isURIItemSelected(URI_Item.this))
						contribution.removeURIItemFromSelection(URI_Item.this);
					else
						contribution.addURIItemToSelection(URI_Item.this);
				} else if (!contribution.isURIItemSelected(URI_Item.this)) {
					// Pressing an already selected item without shift keeps a multiple selection
					// intact. The drag below still moves only this item or its group.
					contribution.setSelectedURIItem(URI_Item.this);
				}
				contribution.loadProperties();
				// Screen coordinates are used because the component moves under the mouse during
				// the drag. A component-relative point would shift with each step and distort the
				// offset.
				pressPoint = e.getLocationOnScreen();
				// A grouped item drags every item of its group; an ungrouped item drags only
				// itself.
				movedItems = isInGroup() ? getGroup().getItems() : new ArrayList<URI_Item>(Arrays.asList(URI_Item.this));
				// startLocations runs parallel to movedItems by index. Each entry is a copy, so
				// the later location changes do not alter it.
				startLocations = new ArrayList<Point>();
				for (URI_Item item_i : movedItems)
					startLocations.add(new Point(item_i.location));
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				// A drag without a recorded press, for example one after mouseReleased cleared
				// pressPoint, is ignored.
				if (pressPoint == null)
					return;
				int dx = e.getXOnScreen() - pressPoint.x;
				int dy = e.getYOnScreen() - pressPoint.y;
				// The setting is read on every drag event. Any value other than "true", ignoring
				// case, clamps items inside their parent.
				boolean bOutOfBounds = Boolean.parseBoolean(ZenteZo_2.getProperty(ZenteZo_2.URIPropertiesFields.SettingObjectAllowedOutOfBounds));
				for (int i = 0; i < movedItems.size(); i++) {
					URI_Item item_i = movedItems.get(i);
					Point start = startLocations.get(i);
					Point newLocation = new Point(start.x + dx, start.y + dy);
					if (!bOutOfBounds && item_i.parentComp != null) {
						// Clamp example: with a parent 400 wide and an item 60 wide, x 370 becomes
						// min(370, 340) = 340, and x -5 becomes 0. An item wider than its parent
						// is pinned at 0.
						newLocation.x = Math.max(0, Math.min(newLocation.x, item_i.parentComp.getWidth() - item_i.size.width));
						newLocation.y = Math.max(0, Math.min(newLocation.y, item_i.parentComp.getHeight() - item_i.size.height));
					}
					// Moves are applied live and record no undo step. Undo is recorded once, on
					// release.
					item_i.setNewLocation(newLocation);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (pressPoint == null)
					return;
				CompoundEdit allEdits = new CompoundEdit();
				// Only items whose final location differs from their start add an
				// UndoableLocationEdit, with the start and the end location.
				for (int i = 0; i < movedItems.size(); i++) {
					if (!startLocations.get(i).equals(movedItems.get(i).location))
						allEdits.addEdit(new UndoableLocationEdit(movedItems.get(i), startLocations.get(i), movedItems.get(i).location, true));
				}
				// end closes the compound edit so that it can be registered as one undoable step.
				allEdits.end();
				if (allEdits.canUndo()) {
					contribution.registerNewUndoEvent(allEdits);
					contribution.loadProperties();
				}
				// Clearing pressPoint makes any stray drag or release event before the next press
				// do nothing.
				pressPoint = null;
			}
		};
		comp.addMouseListener(moveAdapter);
		comp.addMouseMotionListener(moveAdapter);
	}


	// ===========================================================
	// Getters

	public String getID() {
		return id;
	}

	/**
	 * This is the stored parent ID, which applyXML, copying and conversion can set before any
	 * parent component is known.
	 */
	public String getParentID() {
		return parent;
	}

	public JComponent getParentComponent() {
		return parentComp;
	}

	/**
	 * The parent ID is taken from the new container's Swing name, so the ID and the component stay
	 * in step only while that name matches.
	 */
	public void setParentComponent(JComponent newParentComp) {
		this.parentComp = newParentComp;
		this.parent = newParentComp.getName();
	}

	public int getLayer() {
		return layer;
	}

	public int getLayerPosition() {
		return layerPosition;
	}

	public int getTreeIndex() {
		return treeIndex;
	}

	/**
	 * The three values are stored only; nothing is pushed to the component.
	 */
	public void setLayerInfo(int layer, int layerPosition, int treeIndex) {
		this.layer = layer;
		this.layerPosition = layerPosition;
		this.treeIndex = treeIndex;
	}

	/**
	 * This returns the live Point, so a caller that changes it moves the stored location without
	 * the component following. The setters store copies instead.
	 */
	public Point getLocation() {
		return location;
	}

	public Dimension getSize() {
		return size;
	}

	/**
	 * The location relative to the root panel: the item's location plus the locations of the
	 * containers between its parent and the root (or the selection panel, which lies on it).
	 */
	public Point getAbsoluteLocation() {
		// Example: an item at (10, 5) inside a container at (100, 50) that lies directly on the
		// root gives (110, 55).
		Point absoluteLocation = new Point(location);
		Container container = parentComp;
		// The walk stops at the root panel, at the selection panel, or at a null parent when the
		// chain ends before either is reached.
		while (container != null && !ROOTPARENT_NAME.equals(container.getName())
				&& !URI_SelectionManager.SELECTIONPANEL_NAME.equals(container.getName())) {
			absoluteLocation.translate(container.getX(), container.getY());
			container = container.getParent();
		}
		return absoluteLocation;
	}

	/** The top group the item belongs to, or null. */
	public URI_Group getGroup() {
		return URI_Group.getGroup(group);
	}

	public void setGroup(URI_Group group) {
		this.group = group;
	}

	/**
	 * This tests the raw field and does not resolve the top group.
	 */
	public boolean isInGroup() {
		return group != null;
	}


	// ===========================================================
	// Setters that change the item and its component

	public void setNewID(String newID) {
		this.id = newID;
		setNewIDToComponent(newID);
	}

	public void setNewVisible(boolean bVisible) {
		this.bVisible = bVisible;
		setNewVisibleToComponent(bVisible);
	}

	public void setNewEnabled(boolean bEnabled) {
		this.bEnabled = bEnabled;
		setNewEnabledToComponent(bEnabled);
	}

	/**
	 * While the item is selected its component lies in the selection panel, so the location in the
	 * parent is converted to that panel before it is applied.
	 */
	public void setNewLocation(Point newLocation) {
		// Both the stored location and the one applied to the component are fresh copies, so the
		// caller's Point is never shared.
		this.location = new Point(newLocation);
		Point componentLocation = new Point(newLocation);
		// While the item is selected, its component's Swing parent can differ from parentComp, the
		// container its location is measured in.
		Container currentParent = getComponent().getParent();
		// Conversion happens only when both containers are on screen and the logical parent is not
		// a tabbed pane. Otherwise the location is applied unchanged.
		if (currentParent != null && parentComp != null && currentParent != parentComp
				&& !(parentComp instanceof JTabbedPane) && parentComp.isShowing() && currentParent.isShowing()) {
			// Example: with parentComp on screen at (200, 100) and the current parent at (150,
			// 80), the point (10, 10) becomes (60, 30).
			componentLocation = SwingUtilities.convertPoint(parentComp, newLocation, currentParent);
		}
		setNewLocationToComponent(componentLocation);
	}

	public void setNewAbsoluteLocation(Point newAbsoluteLocation) {
		// Example: location (10, 5) with absolute location (110, 55) and target (120, 60) gives
		// the new location (20, 10).
		Point absoluteLocation = getAbsoluteLocation();
		setNewLocation(new Point(location.x + newAbsoluteLocation.x - absoluteLocation.x,
								 location.y + newAbsoluteLocation.y - absoluteLocation.y));
	}

	public void setNewSize(Dimension newSize) {
		// A copy is stored and passed to the hook, so later changes to the caller's Dimension do
		// not reach the item.
		this.size = new Dimension(newSize);
		setNewSizeToComponent(this.size);
	}

	/** A colour with alpha 0 makes the component transparent. */
	public void setNewBackgroundColor(Color newColor) {
		this.backgroundColor = newColor;
		setNewBackgroundColorToComponent(newColor);
		// Alpha 0 makes the component non-opaque, and any alpha from 1 to 255 makes it opaque.
		setNewOpaqueToComponent(newColor.getAlpha() > 0);
	}

	public void setNewBorder(Border newBorder) {
		this.border = newBorder;
		setNewBorderToComponent(newBorder);
	}

	/** Items react to a variable change in the subclasses that hold expressions. */
	public void fireVariableChanged(Variable variable, CompoundEdit allEdits, URI_Builder_contribution contribution) {
	}


	// ===========================================================
	// XML

	protected void applyXML(Node xmlItemNode) {
		// Every direct child is visited. Whitespace text nodes and unknown element names fall
		// through to the empty default, so they are skipped.
		NodeList listOfAttributes = xmlItemNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			String value = attribute.getTextContent().trim();
			switch (attribute.getNodeName()) {
				case ATTRIBUTE_ID:
					id = value;
					break;
				case ATTRIBUTE_PARENT:
					// An empty Parent element means the root panel.
					parent = value.isEmpty() ? ROOTPARENT_NAME : value;
					break;
				case ATTRIBUTE_LAYER:
					// An empty value keeps the current value, while non-numeric text throws
					// NumberFormatException out of applyXML.
					if (!value.isEmpty())
						layer = Integer.parseInt(value);
					break;
				case ATTRIBUTE_LAYERPOSITION:
					if (!value.isEmpty())
						layerPosition = Integer.parseInt(value);
					break;
				case ATTRIBUTE_TREEINDEX:
					if (!value.isEmpty())
						treeIndex = Integer.parseInt(value);
					break;
				case ATTRIBUTE_VISIBLE:
					// An empty value counts as true. Any text other than "true", ignoring case,
					// gives false.
					bVisible = value.isEmpty() || Boolean.parseBoolean(value);
					break;
				case ATTRIBUTE_ENABLED:
					bEnabled = value.isEmpty() || Boolean.parseBoolean(value);
					break;
				case ATTRIBUTE_LOCATION:
					// A missing x or y child keeps the matching coordinate from before.
					location = new Point(getIntChild(attribute, ATTRIBUTE_LOCATION_X, location.x), getIntChild(attribute, ATTRIBUTE_LOCATION_Y, location.y));
					break;
				case ATTRIBUTE_SIZE:
					size = new Dimension(getIntChild(attribute, ATTRIBUTE_SIZE_WIDTH, size.width), getIntChild(attribute, ATTRIBUTE_SIZE_HEIGHT, size.height));
					break;
				case ATTRIBUTE_BORDER:
					setBorderInfo(attribute);
					break;
				case ATTRIBUTE_BACKGROUNDCOLOR:
					// The value is the signed ARGB integer that getRGB wrote. For example, -1
					// reads back as opaque white, and alpha is kept because hasalpha is true.
					backgroundColor = value.isEmpty() ? Color.WHITE : new Color(Integer.parseInt(value), true);
					break;
				case ATTRIBUTE_FOREGROUNDCOLOR:
					foregroundColor = value.isEmpty() ? Color.BLACK : new Color(Integer.parseInt(value), true);
					break;
				default:
			}
		}
	}

	/**
	 * The first child with the given name wins. If there is none, the default is returned; if its
	 * text is not a number, NumberFormatException is thrown.
	 */
	private static int getIntChild(Node node, String childName, int defaultValue) {
		NodeList children = node.getChildNodes();
		for (int j = 0; j < children.getLength(); j++) {
			if (childName.equals(children.item(j).getNodeName()))
				return Integer.parseInt(children.item(j).getTextContent().trim());
		}
		return defaultValue;
	}

	/** Border children apply in document order: Type first, then its colour, thickness, corners and title. */
	private void setBorderInfo(Node borderNode) {
		BorderTypes type = BorderTypes.Empty;
		Color color = Color.BLACK;
		int thickness = 1;
		boolean bRoundedCorners = false;
		String title = "";
		NodeList borderAttributes = borderNode.getChildNodes();
		// All children are collected before the border is built after the loop, so their order in
		// the file makes no difference.
		for (int j = 0; j < borderAttributes.getLength(); j++) {
			Node attribute = borderAttributes.item(j);
			String value = attribute.getTextContent().trim();
			if (ATTRIBUTE_BORDER_TYPE.equals(attribute.getNodeName())) {
				// An unknown type name makes valueOf throw IllegalArgumentException.
				type = BorderTypes.valueOf(value);
			} else if (ATTRIBUTE_BORDER_COLOR.equals(attribute.getNodeName())) {
				color = new Color(Integer.parseInt(value), true);
			} else if (ATTRIBUTE_BORDER_THICKNESS.equals(attribute.getNodeName())) {
				thickness = Integer.parseInt(value);
			} else if (ATTRIBUTE_BORDER_ROUNDEDCORNERS.equals(attribute.getNodeName())) {
				bRoundedCorners = Boolean.parseBoolean(value);
			} else if (ATTRIBUTE_BORDER_TEXT.equals(attribute.getNodeName())) {
				title = value;
			}
		}
		switch (type) {
			case Line:
				border = BorderFactory.createLineBorder(color, thickness, bRoundedCorners);
				break;
			case Title:
				// A titled border wraps a line border built from the same colour, thickness and
				// corners, with getDefaultFont for the title.
				border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color, thickness, bRoundedCorners), title,
						TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getDefaultFont());
				break;
			default:
				// For Empty, any Color, Thickness or Text children are ignored.
				border = BorderFactory.createEmptyBorder();
		}
	}

	/** Writes the general properties; a property that fails is listed and the others are still written. */
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		writeGeneralXML(xmlURIComponent, document, listOfFailedWritings);
	}

	private void writeGeneralXML(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		// Each simple property gets its own try, so one failure is listed and the rest are still
		// written.
		String[][] values = {
				{ATTRIBUTE_ID, id},
				{ATTRIBUTE_PARENT, getParentID()},
				{ATTRIBUTE_LAYER, Integer.toString(layer)},
				{ATTRIBUTE_LAYERPOSITION, Integer.toString(layerPosition)},
				{ATTRIBUTE_TREEINDEX, Integer.toString(treeIndex)},
				{ATTRIBUTE_VISIBLE, Boolean.toString(bVisible)},
				{ATTRIBUTE_ENABLED, Boolean.toString(bEnabled)},
				{ATTRIBUTE_BACKGROUNDCOLOR, Integer.toString(backgroundColor.getRGB())},
				{ATTRIBUTE_FOREGROUNDCOLOR, Integer.toString(foregroundColor.getRGB())}};
		for (String[] value : values) {
			try {
				xmlURIComponent.appendChild(createElement(document, value[0], value[1]));
			} catch (Exception e) {
				listOfFailedWritings.add("Failed to write property '" + value[0] + "' for item " + id);
			}
		}
		// Location and Size share one try. If size fails after location was appended, the location
		// element stays and one combined message is listed.
		try {
			Element locationElement = document.createElement(ATTRIBUTE_LOCATION);
			locationElement.appendChild(createElement(document, ATTRIBUTE_LOCATION_X, Integer.toString(location.x)));
			locationElement.appendChild(createElement(document, ATTRIBUTE_LOCATION_Y, Integer.toString(location.y)));
			xmlURIComponent.appendChild(locationElement);
			Element sizeElement = document.createElement(ATTRIBUTE_SIZE);
			sizeElement.appendChild(createElement(document, ATTRIBUTE_SIZE_WIDTH, Integer.toString(size.width)));
			sizeElement.appendChild(createElement(document, ATTRIBUTE_SIZE_HEIGHT, Integer.toString(size.height)));
			xmlURIComponent.appendChild(sizeElement);
		} catch (Exception e) {
			listOfFailedWritings.add("Failed to write property 'Location/Size' for item " + id);
		}
		try {
			xmlURIComponent.appendChild(getBorderInfo(document));
		} catch (Exception e) {
			listOfFailedWritings.add("Failed to write property '" + ATTRIBUTE_BORDER + "' for item " + id);
		}
	}

	private Element getBorderInfo(Document document) {
		Element borderElement = document.createElement(ATTRIBUTE_BORDER);
		// For a titled border the inner border holds the line values, so it is unwrapped before
		// the LineBorder test.
		Border lineBorder = border instanceof TitledBorder ? ((TitledBorder) border).getBorder() : border;
		BorderTypes type = border instanceof TitledBorder ? BorderTypes.Title : border instanceof LineBorder ? BorderTypes.Line : BorderTypes.Empty;
		borderElement.appendChild(createElement(document, ATTRIBUTE_BORDER_TYPE, type.name()));
		if (lineBorder instanceof LineBorder) {
			borderElement.appendChild(createElement(document, ATTRIBUTE_BORDER_COLOR, Integer.toString(((LineBorder) lineBorder).getLineColor().getRGB())));
			borderElement.appendChild(createElement(document, ATTRIBUTE_BORDER_THICKNESS, Integer.toString(((LineBorder) lineBorder).getThickness())));
			borderElement.appendChild(createElement(document, ATTRIBUTE_BORDER_ROUNDEDCORNERS, Boolean.toString(((LineBorder) lineBorder).getRoundedCorners())));
		}
		if (border instanceof TitledBorder) {
			borderElement.appendChild(createElement(document, ATTRIBUTE_BORDER_TEXT, ((TitledBorder) border).getTitle()));
		}
		return borderElement;
	}

	protected static Element createElement(Document document, String name, String value) {
		Element element = document.createElement(name);
		// The value goes in as a text node, so the DOM serializer, not this method, handles any
		// markup characters in it.
		element.appendChild(document.createTextNode(value));
		return element;
	}

	/** The old-version items write the general properties as the current items do. */
	protected void bcGetGeneralURIXMLInfo(Element xmlURIComponent, Document document) {
		// Failures are collected in a throwaway list here, so nothing reports them.
		writeGeneralXML(xmlURIComponent, document, new ArrayList<String>());
	}

	protected void copyGeneralProperties(URI_Item copyOfItem) {
		// The ID, group and parentComp are not copied, so the copy keeps the ID its constructor
		// was given. The border and colours are shared by reference.
		copyOfItem.parent = getParentID();
		copyOfItem.layer = layer;
		copyOfItem.layerPosition = layerPosition;
		copyOfItem.treeIndex = treeIndex;
		copyOfItem.bVisible = bVisible;
		copyOfItem.bEnabled = bEnabled;
		copyOfItem.location = new Point(location);
		copyOfItem.size = new Dimension(size);
		copyOfItem.border = border;
		copyOfItem.backgroundColor = backgroundColor;
		copyOfItem.foregroundColor = foregroundColor;
		// The copy's component receives all general values through the copy's own hooks.
		copyOfItem.initializeProperties();
	}


	// ===========================================================
	// Old versions

	/** Reads the general properties of an item of the previous version through its bc getters. */
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Each getter is looked up by name among the old class's public no-argument methods. A
		// missing one throws NoSuchMethodException, and a differently typed result throws
		// ClassCastException at the cast.
		this.id = (String) invoke(old_uri_item, oldURI_Items_class, "bcGetID");
		this.parent = (String) invoke(old_uri_item, oldURI_Items_class, "bcGetParent");
		this.layer = (int) invoke(old_uri_item, oldURI_Items_class, "bcGetLayer");
		this.layerPosition = (int) invoke(old_uri_item, oldURI_Items_class, "bcGetLayerPosition");
		this.treeIndex = (int) invoke(old_uri_item, oldURI_Items_class, "bcGetTreeIndex");
		this.bVisible = (boolean) invoke(old_uri_item, oldURI_Items_class, "bcGetVisible");
		this.bEnabled = (boolean) invoke(old_uri_item, oldURI_Items_class, "bcGetEnabled");
		// Location and size are copied, so the converted item shares no mutable Point or Dimension
		// with the old item.
		this.location = new Point((Point) invoke(old_uri_item, oldURI_Items_class, "bcGetLocation"));
		this.size = new Dimension((Dimension) invoke(old_uri_item, oldURI_Items_class, "bcGetSize"));
		this.border = (Border) invoke(old_uri_item, oldURI_Items_class, "bcGetBorder");
		this.backgroundColor = (Color) invoke(old_uri_item, oldURI_Items_class, "bcGetBackgroundColor");
		this.foregroundColor = (Color) invoke(old_uri_item, oldURI_Items_class, "bcGetForegroundColor");
	}

	protected static Object invoke(Object old_uri_item, Class<?> oldURI_Items_class, String methodName) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Method method = oldURI_Items_class.getMethod(methodName);
		return method.invoke(old_uri_item);
	}

	/** Expressions of version 1.5 are written as the current ones: "URI_EXPR/type/action/object[/value]". */
	protected String convertXMLOfOldExpression(String oldXMLExpression) {
		// The text comes back unchanged. Any conversion comes from subclasses that override this
		// method.
		return oldXMLExpression;
	}

	protected Font checkFont(Font fontToCheck) {
		// Families in this list are kept as they are, and any other family is replaced by a DejaVu
		// family.
		ArrayList<String> availableFonts = new ArrayList<String>(Arrays.asList("DejaVu Sans", "DejaVu Sans Condensed",
				"DejaVu Sans Light", "DejaVu Sans Mono", "DejaVu Serif", "DejaVu Serif Condensed"));
		Font newFont = fontToCheck;
		if (!availableFonts.contains(fontToCheck.getFamily())) {
			// Example: "Serif" becomes "DejaVu Serif", and "SansSerif", which has no entry,
			// becomes "DejaVu Sans" through the DEFAULT key. Style and size are kept.
			String newFontFamily = fontNameChangeMap.containsKey(fontToCheck.getFamily()) ? fontNameChangeMap.get(fontToCheck.getFamily()) : fontNameChangeMap.get("DEFAULT");
			Object underlineValue = fontToCheck.getAttributes().get(TextAttribute.UNDERLINE);
			Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
			// Only the underline attribute is carried over to the new font. A missing or
			// non-Integer value is set to -1.
			fontAttributes.put(TextAttribute.UNDERLINE, underlineValue instanceof Integer ? (Integer) underlineValue : -1);
			newFont = new Font(newFontFamily, fontToCheck.getStyle(), fontToCheck.getSize()).deriveFont(fontAttributes);
		}
		return newFont;
	}


	// ===========================================================
	// Rows of the property panel

	protected static JPanel getPropertyRow(String label, JComponent... fields) {
		JPanel row = new JPanel();
		row.setAlignmentX(Component.LEFT_ALIGNMENT);
		row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
		row.setBackground(PANEL_BACKGROUND);
		JTextArea labelArea = new JTextArea(label);
		labelArea.setEditable(false);
		labelArea.setFocusable(false);
		// The label is capped at its preferred size, so the BoxLayout does not stretch it.
		labelArea.setMaximumSize(labelArea.getPreferredSize());
		row.add(labelArea);
		for (JComponent field : fields) {
			// Fields are at most 160 pixels wide and keep their preferred height.
			field.setMaximumSize(new Dimension(160, field.getPreferredSize().height));
			row.add(field);
		}
		// The row may grow in width but not in height, so rows stacked in a vertical box keep
		// their natural height.
		row.setMaximumSize(new Dimension(Integer.MAX_VALUE, row.getPreferredSize().height));
		return row;
	}

	private static JSpinner getIntSpinner(int value) {
		// The spinner allows the whole int range in steps of 1, so negative values such as the -1
		// defaults are accepted.
		return new JSpinner(new SpinnerNumberModel(value, Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
	}

	protected JPanel getPropertyType(String typeName, URI_Builder_contribution contribution) {
		JTextField typeField = new JTextField(typeName);
		typeField.setEditable(false);
		return getPropertyRow("Type: ", typeField);
	}

	/** An ID already in use is refused by the builder, which then keeps the old one. */
	protected JPanel getPropertyId(URI_Builder_contribution contribution) {
		JTextField idField = new JTextField(id);
		// The action fires when Enter is pressed. The ID changes and an undo step is recorded only
		// when applyObjectIDChange accepts the new ID.
		idField.addActionListener(e -> {
			String oldId = id;
			String newId = idField.getText().trim();
			if (!newId.equals(oldId) && contribution.applyObjectIDChange(this, oldId, newId)) {
				contribution.registerNewUndoEvent(new UndoableIdEdit(this, oldId, newId, true, contribution));
			}
			// loadProperties runs whether the change was accepted or not.
			contribution.loadProperties();
		});
		return getPropertyRow("ID: ", idField);
	}

	/** Moves the item into the container with the typed ID, at the typed tab index for a tabbed pane. */
	protected JPanel getPropertyParent(URI_Builder_contribution contribution) {
		JTextField parentField = new JTextField(getParentID());
		JSpinner tabSpinner = getIntSpinner(treeIndex);
		// The field and the spinner share this one action, so each reads both the current text and
		// the tab index.
		Runnable apply = () -> {
			String oldParent = getParentID();
			// The old values are captured before the change, and the new layer values are read
			// after applyParentIDChange, so the undo edit holds both states.
			int oldLayer = layer, oldLayerPosition = layerPosition, oldTreeIndex = treeIndex;
			String newParent = parentField.getText().trim();
			int newTreeIndex = (Integer) tabSpinner.getValue();
			if ((!newParent.equals(oldParent) || newTreeIndex != oldTreeIndex)
					&& contribution.applyParentIDChange(this, newParent, newTreeIndex, null)) {
				contribution.registerNewUndoEvent(new UndoableParentEdit(this, oldParent, newParent, oldLayer, layer,
						oldLayerPosition, layerPosition, oldTreeIndex, treeIndex, true, contribution));
			}
			contribution.loadProperties();
		};
		parentField.addActionListener(e -> apply.run());
		tabSpinner.addChangeListener(e -> apply.run());
		return getPropertyRow("Parent: ", parentField, tabSpinner);
	}

	protected JPanel getPropertyLayer(URI_Builder_contribution contribution) {
		JSpinner layerSpinner = getIntSpinner(layer);
		// The contribution applies the new layer, and then one undo step records the old and new
		// spinner values.
		layerSpinner.addChangeListener(e -> {
			int oldLayer = layer;
			int newLayer = (Integer) layerSpinner.getValue();
			if (newLayer != oldLayer) {
				contribution.applyNewLayer(this, newLayer);
				contribution.registerNewUndoEvent(new UndoableLayerPropertyEdit(this, UndoableLayerPropertyEdit.LayerEditProperty.Layer, oldLayer, newLayer, true, contribution));
			}
		});
		return getPropertyRow("Layer: ", layerSpinner);
	}

	protected JPanel getPropertyLayerPosition(URI_Builder_contribution contribution) {
		JSpinner positionSpinner = getIntSpinner(layerPosition);
		positionSpinner.addChangeListener(e -> {
			int oldPosition = layerPosition;
			int newPosition = (Integer) positionSpinner.getValue();
			if (newPosition != oldPosition) {
				contribution.applyNewLayerPosition(this, newPosition);
				contribution.registerNewUndoEvent(new UndoableLayerPropertyEdit(this, UndoableLayerPropertyEdit.LayerEditProperty.Position, oldPosition, newPosition, true, contribution));
			}
		});
		return getPropertyRow("Layer position: ", positionSpinner);
	}

	protected JPanel getPropertyVisible(URI_Builder_contribution contribution) {
		JCheckBox visibleBox = new JCheckBox("", bVisible);
		// Every click flips the box, so the old and new values always differ and each click
		// records one undo step.
		visibleBox.addActionListener(e -> {
			boolean oldVisible = bVisible;
			setNewVisible(visibleBox.isSelected());
			contribution.registerNewUndoEvent(new UndoableVisibleEdit(this, oldVisible, bVisible, true));
		});
		return getPropertyRow("Visible: ", visibleBox);
	}

	protected JPanel getPropertyEnabled(URI_Builder_contribution contribution) {
		JCheckBox enabledBox = new JCheckBox("", bEnabled);
		enabledBox.addActionListener(e -> {
			boolean oldEnabled = bEnabled;
			setNewEnabled(enabledBox.isSelected());
			contribution.registerNewUndoEvent(new UndoableEnabledEdit(this, oldEnabled, bEnabled, true));
		});
		return getPropertyRow("Enabled: ", enabledBox);
	}

	protected JPanel getPropertyLocation(URI_Builder_contribution contribution) {
		JSpinner xSpinner = getIntSpinner(location.x);
		JSpinner ySpinner = getIntSpinner(location.y);
		// The x and y spinners share one listener, and each spinner change that moves the item
		// records its own undo step.
		javax.swing.event.ChangeListener listener = e -> {
			Point oldLocation = new Point(location);
			Point newLocation = new Point((Integer) xSpinner.getValue(), (Integer) ySpinner.getValue());
			// Setting a spinner back to the current value records nothing.
			if (!newLocation.equals(oldLocation)) {
				setNewLocation(newLocation);
				contribution.registerNewUndoEvent(new UndoableLocationEdit(this, oldLocation, newLocation, true));
			}
		};
		xSpinner.addChangeListener(listener);
		ySpinner.addChangeListener(listener);
		return getPropertyRow("Location x, y: ", xSpinner, ySpinner);
	}

	protected JPanel getPropertySize(URI_Builder_contribution contribution) {
		// The minimum of 1 keeps width and height positive from this panel.
		JSpinner widthSpinner = new JSpinner(new SpinnerNumberModel(size.width, 1, Integer.MAX_VALUE, 1));
		JSpinner heightSpinner = new JSpinner(new SpinnerNumberModel(size.height, 1, Integer.MAX_VALUE, 1));
		javax.swing.event.ChangeListener listener = e -> {
			Dimension oldSize = new Dimension(size);
			Dimension newSize = new Dimension((Integer) widthSpinner.getValue(), (Integer) heightSpinner.getValue());
			if (!newSize.equals(oldSize)) {
				setNewSize(newSize);
				contribution.registerNewUndoEvent(new UndoableSizeEdit(this, oldSize, newSize, true));
			}
		};
		widthSpinner.addChangeListener(listener);
		heightSpinner.addChangeListener(listener);
		return getPropertyRow("Size w, h: ", widthSpinner, heightSpinner);
	}

	protected JPanel getPropertyBackgroundColor(URI_Builder_contribution contribution) {
		JButton colorButton = new JButton(" ");
		colorButton.setBackground(backgroundColor);
		colorButton.addActionListener(e -> {
			// showDialog returns null on cancel. Cancelling or choosing the same colour records no
			// edit.
			Color newColor = JColorChooser.showDialog(colorButton, "Background color", backgroundColor);
			if (newColor != null && !newColor.equals(backgroundColor)) {
				Color oldColor = backgroundColor;
				setNewBackgroundColor(newColor);
				// The button doubles as a colour swatch, so it is repainted with the newly chosen
				// colour.
				colorButton.setBackground(newColor);
				contribution.registerNewUndoEvent(new UndoableBackgroundColorEdit(this, oldColor, newColor, true));
			}
		});
		return getPropertyRow("Background: ", colorButton);
	}
}
