/*
 * The builder's controller. It holds the canvas (the root panel named URI_Item.ROOTPARENT_NAME),
 * the items placed on it, the selection (URI_SelectionManager), the hover overlay, the undo history, the
 * expression editor and the toolbar, and it carries out every action of the toolbar, the palette
 * and the property panels: placing, selecting, moving between parents and layers, copying,
 * deleting, grouping, ordering, aligning and distributing items, variables, and the files.
 */
package URI_Builder;

import ElriLio.URI_Toolbar_contribution;
import ElriLio.URI_Toolbar_view;

import FenbeNor.URI_SelectionManager;
import FenbeNor.URI_Group;
import FenbeNor.URI_ItemHover;

import GarmeNo.URIExpression;
import GarmeNo.URIExpressionEditor;

import IC_File.IC_File;

import ObriTro.URI_ImageManager;
import ObriTro.URI_TempFolderManager;

import PopupWindows.MessageWithScrollbarDetailedInfo;

import PrivaVex.URICheckBox;
import PrivaVex.URICombobox;
import PrivaVex.URITabbedPane;
import PrivaVex.Abstract_Classes.URI_ContentItem;
import PrivaVex.Abstract_Classes.URI_Item;
import PrivaVex.Abstract_Classes.URI_StateItem;

import Swing.Style.URIFont;

import UR.Variable;

import URI_File.URIFile;

import UndoRedo.UndoableGroupEdit;
import UndoRedo.URI_Item.UndoableLayerPropertyEdit;
import UndoRedo.URI_Item.UndoableLocationEdit;

import ZalvaNex.Task;
import ZalvaNex.TaskManager;

import ZenteZo.URI_LatestFiles;
import ZenteZo.URI_WorkDirectories;
import ZenteZo.ZenteZo_2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The canvas items live in three lists: uriItems holds each item on the canvas, selectedItems the
 * current selection in the order it was made, and copiedItems the items the next paste copies.
 * Every change to the canvas passes through addItemToURI and removeItemFromURI, which keep
 * uriItems and the Swing parents in step, and every user action registers its undo step through
 * registerNewUndoEvent.
 */
public class URI_Builder_contribution {

	/**
	 * Static so that services such as file dialogs can use the frame without an instance; each new
	 * controller overwrites it.
	 */
	public static JFrame parentFrame;
	private static URI_DebugLog debugLog;

	/* the item classes of this version with their XML group and element names */
	private static final Class<?>[] ITEM_CLASSES = {URICheckBox.class, URICombobox.class, URITabbedPane.class};
	/**
	 * Row t names the XML group and element of ITEM_CLASSES[t]; the two arrays must keep the same
	 * order and length.
	 */
	private static final String[][] ITEM_XML_NAMES = {{"CheckBoxes", "CheckBox"}, {"Comboboxes", "Combobox"}, {"TabbedPanes", "TabbedPane"}};
	private static final String URI_ROOT = "URI", URI_VERSION = "version", VARIABLES = "Variables", VARIABLE = "Variable";
	public static final String FILE_EXTENSION = "uri";
	/**
	 * Pixels by which a pasted copy is shifted right and down from its original.
	 */
	private static final int PASTE_OFFSET = 10;

	private URI_Builder_view view;
	private URI_Toolbar_view toolbarView;
	private URI_Toolbar_contribution toolbar;
	private JLayeredPane rootPanel;
	private URI_SelectionManager selector;
	private URI_ItemHover hover;
	private URIExpressionEditor expressionEditor;
	private UndoManager undoManager = new UndoManager();
	private ArrayList<URI_Item> uriItems = new ArrayList<URI_Item>();
	/**
	 * Order matters: FirstSelected and LastSelected alignment read the first and last entries.
	 */
	private ArrayList<URI_Item> selectedItems = new ArrayList<URI_Item>();
	private ArrayList<URI_Item> copiedItems = new ArrayList<URI_Item>();


	public URI_Builder_contribution(URI_Builder_view view, JFrame frame) {
		parentFrame = frame;
		this.view = view;
		try {
			URIFont.init();
			ZenteZo_2.loadProperties();
			URI_TempFolderManager.createTempFolder();
			URI_StateItem.buildStateValuePropertyPanel();
			URI_ContentItem.buildContentPropertyPanel(this);
		} catch (Exception e) {
			// debugLog is created only after this block, so an error here on first start goes to
			// the console and the user but not to the log.
			throwError(e, true);
		}
		debugLog = new URI_DebugLog(frame);
		Variable.createEmptyList();
		URI_ImageManager.clearImagesMap();

		rootPanel = new JLayeredPane();
		rootPanel.setName(URI_Item.ROOTPARENT_NAME);
		rootPanel.setOpaque(true);
		rootPanel.setBackground(URI_Item.PANEL_BACKGROUND);
		rootPanel.setSize(new Dimension(800, 480));
		rootPanel.setPreferredSize(rootPanel.getSize());
		// A press on empty canvas reaches the root panel, not an item, and so clears the
		// selection.
		rootPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				clearSelection();
				loadProperties();
			}
		});
		selector = new URI_SelectionManager();
		// Selection and hover each build their panel on the root panel, so they share its
		// coordinates with the items.
		selector.buildPanel(rootPanel);
		hover = new URI_ItemHover();
		hover.buildPanel(rootPanel);
		expressionEditor = new URIExpressionEditor();
		expressionEditor.build();
		expressionEditor.setVisible(false);

		toolbarView = new URI_Toolbar_view();
		toolbar = new URI_Toolbar_contribution(toolbarView, this);
		toolbarView.build(toolbar);
		toolbar.updateLicenseStatus();
	}


	// ===========================================================
	// Static services

	/** Reports an error on the console and the debug log, and to the user when asked. */
	public static void throwError(Exception e, boolean bShowMessage) {
		e.printStackTrace();
		// Null-checked because errors can be reported before the constructor has created the log.
		if (debugLog != null)
			debugLog.printlnToLog(e.toString());
		if (bShowMessage) {
			ArrayList<String> details = new ArrayList<String>();
			for (StackTraceElement element : e.getStackTrace())
				details.add(element.toString());
			// Without a frame, a plain message replaces the dialog with stack details.
			if (URI_Builder_view.getFrame() != null)
				MessageWithScrollbarDetailedInfo.show(e.toString(), "Error", details, MessageWithScrollbarDetailedInfo.MessageWithScrollbarTypes.Ok, new String[] {"Ok"});
			else
				URI_Builder_view.showMessage(e.toString());
		}
	}

	public static Properties getProjectProperties() throws IOException {
		Properties properties = new Properties();
		// The resource stream is closed by try-with-resources even when loading fails; the
		// IOException goes to the caller.
		try (InputStream in = IC_File.getResourceInputStream(URI_Builder_contribution.class.getClassLoader(), "project.properties")) {
			properties.load(in);
		}
		return properties;
	}

	/** The user's home folder, where the settings are kept. */
	public static String getApplicationFolderPath() {
		// Ends with a separator, so a file name can be appended directly.
		return System.getProperty("user.home") + File.separator;
	}

	public static URI_DebugLog getDebugLog() {
		return debugLog;
	}


	// ===========================================================
	// Parts the view shows

	public JLayeredPane getRootPanel() {
		return rootPanel;
	}

	public URI_SelectionManager getSelector() {
		return selector;
	}

	public URI_ItemHover getHover() {
		return hover;
	}

	public URIExpressionEditor getExpressionEditor() {
		return expressionEditor;
	}

	public URI_Toolbar_view getToolbarView() {
		return toolbarView;
	}

	public URI_Toolbar_contribution getToolbar() {
		return toolbar;
	}

	public static Class<?>[] getItemClasses() {
		return ITEM_CLASSES;
	}

	public ArrayList<URI_Item> getURIItems() {
		return uriItems;
	}


	// ===========================================================
	// Items on the canvas

	public boolean uriItemsExists(URI_Item item) {
		return uriItems.contains(item);
	}

	public URI_Item getURIItemOnID(String id) {
		for (URI_Item item_i : uriItems) {
			// Linear search by ID; the first match wins, and null means no item has that ID.
			if (item_i.getID().equals(id))
				return item_i;
		}
		return null;
	}

	private String getUniqueID(Class<?> itemClass) {
		// The class name minus a leading "URI" is the base: URICombobox gives Combobox1, or
		// Combobox2 if Combobox1 is taken.
		String base = itemClass.getSimpleName().replaceFirst("^URI", "");
		int i = 1;
		while (getURIItemOnID(base + i) != null)
			i++;
		return base + i;
	}

	public URI_Item createItem(Class<?> itemClass, String id) throws Exception {
		// Every item class needs a public (String, JComponent) constructor; the new item gets the
		// root panel, whatever its later parent.
		return (URI_Item) itemClass.getConstructor(String.class, JComponent.class).newInstance(id, rootPanel);
	}

	private JComponent getContainerOnID(String parentID) {
		// A null ID or the root's own name both mean the canvas itself.
		if (parentID == null || URI_Item.ROOTPARENT_NAME.equals(parentID))
			return rootPanel;
		URI_Item parentItem = getURIItemOnID(parentID);
		// An ID of an unknown item, or of an item whose component is not a container, gives null;
		// callers treat null as no valid parent.
		return parentItem != null && URI_Item.isContainer(parentItem.getComponent()) ? parentItem.getComponent() : null;
	}

	/** Places the item's component in its parent container and makes it react to the mouse. */
	private void addItemToURI(URI_Item item, JComponent container) {
		// Placing is done with the selection disabled, so the component goes into its real
		// container.
		runUnselected(() -> placeComponent(item, container));
		item.initialize(this);
		// Hover listeners go on the item's component only; listeners added by the item's
		// initialize handle moving.
		item.getComponent().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				hover.addHover(item);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				hover.removeHover();
			}
		});
		// The item joins uriItems only after it is placed, so while placing, ID lookups do not yet
		// find it.
		uriItems.add(item);
		rootPanel.repaint();
	}

	private void placeComponent(URI_Item item, JComponent container) {
		JComponent comp = item.getComponent();
		item.setParentComponent(container);
		if (container instanceof JTabbedPane) {
			((URITabbedPane) getURIItemOnID(container.getName())).addTabComponent(comp, item.getTreeIndex());
			// Tab children keep -1 as layer position, and layered children keep -1 as tree index,
			// so exactly one of the two is meaningful.
			item.setLayerInfo(item.getLayer(), -1, ((JTabbedPane) container).indexOfComponent(comp));
		} else {
			JLayeredPane layeredPane = (JLayeredPane) container;
			layeredPane.add(comp, Integer.valueOf(item.getLayer()));
			// A stored position is applied only if it lies inside the layer: with 3 components now
			// in layer 0, positions 0 to 2 are applied and position 5 leaves the component where
			// add put it.
			if (item.getLayerPosition() >= 0 && item.getLayerPosition() < layeredPane.getComponentCountInLayer(item.getLayer()))
				layeredPane.setPosition(comp, item.getLayerPosition());
			item.setLayerInfo(item.getLayer(), layeredPane.getPosition(comp), -1);
			// Adding shifts the positions of the siblings, so every item in the same pane records
			// its new position.
			updateLayerPositions(layeredPane);
		}
		container.revalidate();
		container.repaint();
	}

	/** Each item of the pane keeps the position that the pane now gives it. */
	private void updateLayerPositions(Container container) {
		// Tabbed panes keep no layer positions, so only layered panes are updated.
		if (container instanceof JLayeredPane)
			for (URI_Item item_i : uriItems)
				if (item_i.getComponent().getParent() == container)
					item_i.setLayerInfo(item_i.getLayer(), ((JLayeredPane) container).getPosition(item_i.getComponent()), item_i.getTreeIndex());
	}

	private void removeComponent(URI_Item item) {
		JComponent comp = item.getComponent();
		Container container = comp.getParent();
		if (container instanceof JTabbedPane)
			((JTabbedPane) container).remove(comp);
		else if (container != null)
			container.remove(comp);
		// A component without a parent was never placed or is already removed; nothing else needs
		// updating.
		if (container != null) {
			updateLayerPositions(container);
			container.revalidate();
			container.repaint();
		}
	}

	private void removeItemFromURI(URI_Item item, CompoundEdit allEdits) {
		// The hover is dropped first, so it does not stay on a component that leaves the canvas.
		if (hover.isItemHovered(item))
			hover.removeHover();
		item.deleteItem(this, allEdits);
		removeComponent(item);
		uriItems.remove(item);
		// Any open expression editor for this ID is closed, since its item is gone.
		expressionEditor.closeURIExpressionEditorForId(item.getID());
	}

	/** One item placed on (bAdd) or taken from the canvas; undo does the opposite. */
	private class UndoableItemEdit extends AbstractUndoableEdit {
		private static final long serialVersionUID = 1L;
		private final URI_Item item;
		private final boolean bAdd;

		UndoableItemEdit(URI_Item item, boolean bAdd) {
			this.item = item;
			this.bAdd = bAdd;
		}

		@Override
		public void undo() {
			super.undo();
			// Undoing an addition removes the item, and undoing a removal adds it back; redo
			// repeats the original direction.
			apply(!bAdd);
		}

		@Override
		public void redo() {
			super.redo();
			apply(bAdd);
		}

		private void apply(boolean bAddItem) {
			// The selection is cleared before the canvas changes, so no selected entry points at a
			// removed item.
			clearSelection();
			if (bAddItem)
				addItemToURI(item, getContainerOnID(item.getParentID()));
			else
				removeItemFromURI(item, null);
			loadProperties();
		}
	}

	/** A palette entry released over the canvas places a new item of its class there. */
	public MouseListener getLibComponentMouseListener(Class<?> itemClass) {
		return new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				e.getComponent().setCursor(Cursor.getDefaultCursor());
				// A drop while the canvas is not on screen places nothing.
				if (!rootPanel.isShowing())
					return;
				// The release point is given in the palette entry's coordinates and is converted
				// into canvas coordinates: released at (5, 5) in an entry that lies at (900, 100)
				// on screen, with the canvas at (100, 100), it becomes (805, 5), which is outside
				// an 800-wide canvas, so nothing is placed.
				Point dropPoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), rootPanel);
				if (rootPanel.contains(dropPoint))
					addNewItem(itemClass, dropPoint);
			}
		};
	}

	public MouseMotionListener getLibComponentMouseMotionListener(JComponent libComponent) {
		return new MouseAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				// Only the cursor changes while dragging; the item is created on release.
				libComponent.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
		};
	}

	public URI_Item addNewItem(Class<?> itemClass, Point location) {
		try {
			// On any failure, including reflection errors from createItem, nothing is added, the
			// user is told, and null is returned.
			URI_Item item = createItem(itemClass, getUniqueID(itemClass));
			item.setNewLocation(location);
			addItemToURI(item, rootPanel);
			// The new item is already on the canvas when the edit is registered, so the first undo
			// removes it.
			registerNewUndoEvent(new UndoableItemEdit(item, true));
			setSelectedURIItem(item);
			loadProperties();
			return item;
		} catch (Exception e) {
			throwError(e, true);
			return null;
		}
	}


	// ===========================================================
	// Selection

	public boolean isURIItemSelected(URI_Item item) {
		return selectedItems.contains(item);
	}

	/** Selects the item alone, with the rest of its group. */
	public void setSelectedURIItem(URI_Item item) {
		clearSelection();
		addURIItemToSelection(item);
	}

	public void addURIItemToSelection(URI_Item item) {
		// Grouped items are selected as a whole group, which the group does through this
		// controller.
		if (item.isInGroup()) {
			item.getGroup().selectGroup(this);
		} else if (!selectedItems.contains(item)) {
			selectedItems.add(item);
			selector.addItemToSelection(item);
		}
		updateToolbar();
	}

	public void removeURIItemFromSelection(URI_Item item) {
		// Removing a grouped item unselects its entire group, not only that item.
		if (item.isInGroup()) {
			item.getGroup().unselectGroup(this);
		} else if (selectedItems.remove(item)) {
			selector.removeItemFromSelection(item);
		}
		updateToolbar();
	}

	/** Puts every selected component back in its place at once, so a following change finds it there. */
	private void clearSelection() {
		selector.setEnable(false);
		selector.clearSelection();
		selectedItems.clear();
		updateToolbar();
	}

	/** Runs a change of containers or z-order with every selected component back in its place. */
	private void runUnselected(Runnable change) {
		boolean bEnabled = selector.isEnabled();
		// The earlier enabled state is put back afterwards, so this can run both with and without
		// an active selection.
		selector.setEnable(false);
		change.run();
		selector.setEnable(bEnabled);
	}

	/** Shows the property panel of the one selected item, or none. */
	public void loadProperties() {
		// The task is queued, not run at once, and the lambda reads selectedItems when it runs, so
		// the panel shows the selection as it is then.
		if (view != null && !TaskManager.contains(LOAD_PROPERTIES_TASK))
			TaskManager.addTask(new Task(LOAD_PROPERTIES_TASK, () ->
				view.showProperties(selectedItems.size() == 1 ? selectedItems.get(0).getPropertiesPanel(this) : null)));
	}

	/** Several changes in one event reload the property panel once. */
	private static final String LOAD_PROPERTIES_TASK = "loadProperties";


	// ===========================================================
	// Undo and redo

	public void registerNewUndoEvent(UndoableEdit edit) {
		// UndoManager.addEdit also drops any redo steps past the current point.
		undoManager.addEdit(edit);
		updateToolbar();
	}

	public void undo() {
		// undo and redo do nothing when there is no step, but still refresh the panel and the
		// toolbar.
		if (undoManager.canUndo())
			undoManager.undo();
		loadProperties();
		updateToolbar();
	}

	public void redo() {
		if (undoManager.canRedo())
			undoManager.redo();
		loadProperties();
		updateToolbar();
	}


	// ===========================================================
	// Toolbar state

	private boolean isLicensed() {
		return URI_License.isValid() || URI_License.isValidForFree();
	}

	public void updateToolbar() {
		int n = selectedItems.size();
		// Grouping and ungrouping are kept up to date before the license check; the remaining
		// buttons are left to updateLicenseStatus when unlicensed.
		toolbar.setGroupEnabled(n >= 2);
		// Only the first selected item decides whether Ungroup is offered.
		toolbar.setUngroupEnabled(n >= 1 && selectedItems.get(0).isInGroup());
		if (!isLicensed()) {
			toolbar.updateLicenseStatus();
			return;
		}
		toolbar.setCopyButtonEnabled(n >= 1);
		toolbar.setPasteButtonEnabled(!copiedItems.isEmpty());
		toolbar.setDeleteButtonEnabled(n >= 1);
		toolbar.setToFrontEnabled(n >= 1);
		toolbar.setToBackEnabled(n >= 1);
		toolbar.setUndoEnabled(undoManager.canUndo());
		toolbar.setRedoEnabled(undoManager.canRedo());
		updateAlignDistributeToolbar();
	}

	public void updateAlignDistributeToolbar() {
		if (!isLicensed())
			return;
		int n = selectedItems.size();
		URI_Item.AlignToType alignTo = toolbar.getCurrentAlignToType();
		// Parent and MainScreen give a target area without another item, so one item can be
		// aligned to them.
		boolean bAreaTarget = alignTo == URI_Item.AlignToType.Parent || alignTo == URI_Item.AlignToType.MainScreen;
		// Aligning needs two items, or one item with an area target; distributing needs three,
		// since the first and last stay put.
		toolbar.setAlignmentButtonsEnabled(n >= 2 || (n == 1 && bAreaTarget));
		toolbar.setDistributeButtonsEnabled(n >= 3);
	}


	// ===========================================================
	// IDs, parents and layers

	/** Gives the item a new ID; an empty ID or one already in use is refused. */
	public boolean applyObjectIDChange(URI_Item item, String oldId, String newId) {
		URI_Item owner = getURIItemOnID(newId);
		// Besides empty and duplicate IDs, the root panel's name is refused; reusing the item's
		// own current ID is allowed.
		if (newId.isEmpty() || URI_Item.ROOTPARENT_NAME.equals(newId) || (owner != null && owner != item)) {
			URI_Builder_view.showMessage("The ID \"" + newId + "\" is already in use or not valid. The ID stays " + oldId + ".");
			return false;
		}
		item.setNewID(newId);
		for (URI_Item item_i : uriItems) {
			if (item_i.getParentComponent() == item.getComponent())
				item_i.setParentComponent(item.getComponent());
		}
		// Open expression editors are told of the new ID, so closing them by ID later still finds
		// them.
		expressionEditor.updateURIExpressionId(oldId, newId);
		return true;
	}

	/** Moves the item into the container with the given ID (a tab index for a tabbed pane, -1 for the end). */
	public boolean applyParentIDChange(URI_Item item, String newParentID, int treeIndex, CompoundEdit allEdits) {
		JComponent container = getContainerOnID(newParentID);
		// A container inside the item itself, or the item's own component, is refused, since
		// placing there would put the component inside itself.
		if (container == null || SwingUtilities.isDescendingFrom(container, item.getComponent())) {
			URI_Builder_view.showMessage("\"" + newParentID + "\" is not a container that can hold " + item.getID() + ".");
			return false;
		}
		runUnselected(() -> {
			removeComponent(item);
			// The old layer position is reset to -1 so that it is not reused in the new container,
			// and the tree index picks the tab when the target is a tabbed pane.
			item.setLayerInfo(item.getLayer(), -1, treeIndex);
			placeComponent(item, container);
			// The stored location is applied again, now relative to the new parent.
			item.setNewLocation(item.getLocation());
		});
		return true;
	}

	public void applyNewLayer(URI_Item item, int newLayer) {
		runUnselected(() -> {
			// Only layered parents have layers; an item in a tab is left unchanged.
			if (item.getParentComponent() instanceof JLayeredPane) {
				JLayeredPane layeredPane = (JLayeredPane) item.getParentComponent();
				layeredPane.setLayer(item.getComponent(), newLayer);
				item.setLayerInfo(newLayer, layeredPane.getPosition(item.getComponent()), item.getTreeIndex());
				updateLayerPositions(layeredPane);
			}
		});
	}

	public void applyNewLayerPosition(URI_Item item, int newPosition) {
		runUnselected(() -> {
			if (item.getParentComponent() instanceof JLayeredPane) {
				JLayeredPane layeredPane = (JLayeredPane) item.getParentComponent();
				// In a JLayeredPane, position 0 is the front of the layer and -1 the back.
				layeredPane.setPosition(item.getComponent(), newPosition);
				updateLayerPositions(layeredPane);
				layeredPane.repaint();
			}
		});
	}

	public void bringSelectedComponentsToFront() {
		changeLayerPositions(true);
	}

	public void bringSelectedComponentsToBack() {
		changeLayerPositions(false);
	}

	/** Front is position 0 of the item's layer, back is the last position. */
	private void changeLayerPositions(boolean bFront) {
		CompoundEdit allEdits = new CompoundEdit();
		// Each selected item moves separately within its own layer, so items in different layers
		// keep their layers.
		for (URI_Item item_i : new ArrayList<URI_Item>(selectedItems)) {
			int oldPosition = item_i.getLayerPosition();
			applyNewLayerPosition(item_i, bFront ? 0 : -1);
			// The new position is read after the move, so an item moved to the back records its
			// real index, not -1.
			allEdits.addEdit(new UndoableLayerPropertyEdit(item_i, UndoableLayerPropertyEdit.LayerEditProperty.Position, oldPosition, item_i.getLayerPosition(), true, this));
		}
		allEdits.end();
		registerNewUndoEvent(allEdits);
		loadProperties();
	}


	// ===========================================================
	// Copy, paste, delete, group

	public void copySelectedComponents() {
		// Only references are kept: a paste copies the items as they are at paste time, not as
		// they were when copied.
		copiedItems = new ArrayList<URI_Item>(selectedItems);
		updateToolbar();
	}

	/** Copies get new IDs and lie offset from the originals; grouped originals give grouped copies. */
	public void pasteCopiedComponents() {
		CompoundEdit allEdits = new CompoundEdit();
		ArrayList<URI_Item> copies = new ArrayList<URI_Item>();
		ArrayList<URI_Item[]> itemsInGroupToCopy = new ArrayList<URI_Item[]>();
		for (URI_Item item_i : copiedItems) {
			URI_Item copy = item_i.getCopy();
			// Each copy gets a unique ID before it is placed, so the next copy's ID search already
			// sees it.
			copy.setNewID(getUniqueID(item_i.getClass()));
			Point location = item_i.getLocation();
			copy.setNewLocation(new Point(location.x + PASTE_OFFSET, location.y + PASTE_OFFSET));
			// The copy goes to the original's parent; if that parent no longer exists it goes to
			// the canvas.
			JComponent container = getContainerOnID(item_i.getParentID());
			// Copies are placed one at a time in the order of the copied list, each with its own
			// add edit in the compound step.
			addItemToURI(copy, container != null ? container : rootPanel);
			allEdits.addEdit(new UndoableItemEdit(copy, true));
			copies.add(copy);
			if (item_i.isInGroup())
				itemsInGroupToCopy.add(new URI_Item[] {item_i, copy});
		}
		try {
			if (!itemsInGroupToCopy.isEmpty())
				URI_Group.createGroupCopy(itemsInGroupToCopy, allEdits);
		} catch (Exception e) {
			// A failed group copy is reported but does not stop the paste; the copies stay on the
			// canvas, ungrouped.
			throwError(e, false);
		}
		allEdits.end();
		registerNewUndoEvent(allEdits);
		clearSelection();
		// Every copy ends up selected, so a second paste or a move acts on the new items.
		for (URI_Item copy : copies)
			addURIItemToSelection(copy);
		loadProperties();
	}

	public void deleteSelectedComponentsFromURI() {
		CompoundEdit allEdits = new CompoundEdit();
		// The selection is copied before it is cleared, since clearSelection empties the list this
		// loop needs.
		ArrayList<URI_Item> itemsToDelete = new ArrayList<URI_Item>(selectedItems);
		clearSelection();
		for (URI_Item item_i : itemsToDelete) {
			// An item already deleted as a child of an earlier item, or with its group, is
			// skipped.
			if (!uriItems.contains(item_i))
				continue;
			if (item_i.isInGroup())
				item_i.getGroup().deleteGroup(this, allEdits);
			else
				deleteComponentFromURI(item_i, allEdits);
		}
		allEdits.end();
		registerNewUndoEvent(allEdits);
		loadProperties();
	}

	/** Deletes the item and the items it contains, recording each removal. */
	public void deleteComponentFromURI(URI_Item item, CompoundEdit allEdits) {
		if (!uriItems.contains(item))
			return;
		// Children go before their parent, each adding its own edit; a CompoundEdit undoes in
		// reverse order, so the parent comes back before its children.
		for (URI_Item item_i : new ArrayList<URI_Item>(uriItems)) {
			if (item_i.getParentComponent() == item.getComponent())
				deleteComponentFromURI(item_i, allEdits);
		}
		selectedItems.remove(item);
		removeItemFromURI(item, allEdits);
		allEdits.addEdit(new UndoableItemEdit(item, false));
	}

	public void groupSelectedItems() {
		if (selectedItems.size() < 2) {
			URI_Builder_view.showMessage("Select two or more items to group them.");
			return;
		}
		ArrayList<URI_Item> itemsToGroup = new ArrayList<URI_Item>(selectedItems);
		// The list is copied, so the group and its undo step do not share the live selection list.
		URI_Group.group(itemsToGroup);
		registerNewUndoEvent(new UndoableGroupEdit(itemsToGroup, true, true));
	}

	public void ungroupSelectedItems() {
		if (selectedItems.isEmpty() || !selectedItems.get(0).isInGroup()) {
			URI_Builder_view.showMessage("Select a group to ungroup it.");
			return;
		}
		URI_Group group = selectedItems.get(0).getGroup();
		// The items are taken before ungroup, so the undo step still knows who belonged to the
		// group.
		ArrayList<URI_Item> groupItems = group.getItems();
		URI_Group.ungroup(group);
		registerNewUndoEvent(new UndoableGroupEdit(groupItems, false, true));
	}


	// ===========================================================
	// Align and distribute

	private Rectangle getAbsoluteBounds(URI_Item item) {
		return new Rectangle(item.getAbsoluteLocation(), item.getSize());
	}

	public void alignSelectedItems(URI_Item.AlignTypes alignType, URI_Item.AlignToType alignToType) {
		if (selectedItems.isEmpty())
			return;
		Rectangle target;
		URI_Item targetItem = null;
		switch (alignToType) {
			case FirstSelected:
				targetItem = selectedItems.get(0);
				target = getAbsoluteBounds(targetItem);
				break;
			case LastSelected:
				targetItem = selectedItems.get(selectedItems.size() - 1);
				target = getAbsoluteBounds(targetItem);
				break;
			case Parent:
				JComponent parent = selectedItems.get(0).getParentComponent();
				// For the root panel the origin is (0, 0); for any other parent, its item's
				// absolute location.
				Point parentLocation = parent == rootPanel ? new Point() : getAbsoluteBounds(getURIItemOnID(parent.getName())).getLocation();
				target = new Rectangle(parentLocation, parent.getSize());
				break;
			case MainScreen:
				target = new Rectangle(new Point(), rootPanel.getSize());
				break;
			default:
				// Any other target is the union of all selected bounds: items at (0, 0) 20 by 20
				// and at (100, 50) 30 by 30 give (0, 0) 130 by 80.
				target = getAbsoluteBounds(selectedItems.get(0));
				for (URI_Item item_i : selectedItems)
					target = target.union(getAbsoluteBounds(item_i));
		}
		CompoundEdit allEdits = new CompoundEdit();
		for (URI_Item item_i : selectedItems) {
			// The item that serves as the target does not move.
			if (item_i == targetItem)
				continue;
			Rectangle bounds = getAbsoluteBounds(item_i);
			Point newLocation = bounds.getLocation();
			switch (alignType) {
				case Leading:	newLocation.x = target.x; break;
				// Centring rounds down by integer division: a target at x 0, 200 wide, and an item
				// 50 wide give x 75.
				case XCenter:	newLocation.x = target.x + (target.width - bounds.width) / 2; break;
				case Trailing:	newLocation.x = target.x + target.width - bounds.width; break;
				case Top:		newLocation.y = target.y; break;
				case YCenter:	newLocation.y = target.y + (target.height - bounds.height) / 2; break;
				case Bottom:	newLocation.y = target.y + target.height - bounds.height; break;
			}
			moveItem(item_i, newLocation, allEdits);
		}
		allEdits.end();
		registerNewUndoEvent(allEdits);
		loadProperties();
	}

	/** The first and last items stay; the others get even steps between their edges, centres or gaps. */
	public void distributeSelectedItems(URI_Item.DistributeTypes distributeType) {
		if (selectedItems.size() < 3) {
			URI_Builder_view.showMessage("Select three or more items to distribute them.");
			return;
		}
		// Horizontal types measure along x, all the others along y.
		boolean bHorizontal = Arrays.asList(URI_Item.DistributeTypes.LeftEdge, URI_Item.DistributeTypes.XCenter,
				URI_Item.DistributeTypes.RightEdge, URI_Item.DistributeTypes.HorizontalGap).contains(distributeType);
		ArrayList<URI_Item> items = new ArrayList<URI_Item>(selectedItems);
		// Items are ordered by position, not by selection, so the first and last are the outer
		// items.
		items.sort(Comparator.comparingInt(item -> bHorizontal ? item.getAbsoluteLocation().x : item.getAbsoluteLocation().y));
		int n = items.size();
		Rectangle first = getAbsoluteBounds(items.get(0)), last = getAbsoluteBounds(items.get(n - 1));
		int start = bHorizontal ? first.x : first.y, startSize = bHorizontal ? first.width : first.height;
		int end = bHorizontal ? last.x : last.y, endSize = bHorizontal ? last.width : last.height;
		int totalSize = 0;
		for (URI_Item item_i : items)
			totalSize += bHorizontal ? item_i.getSize().width : item_i.getSize().height;
		// The space left when the sizes are subtracted from the full span, split into n - 1 gaps:
		// items at x 0 and 100, 20 wide, and a middle one 30 wide give (100 + 20 - 0 - 70) / 2 =
		// 25.
		double gap = (end + endSize - start - totalSize) / (double) (n - 1);
		CompoundEdit allEdits = new CompoundEdit();
		double next = start + startSize + gap;
		for (int i = 1; i < n - 1; i++) {
			URI_Item item_i = items.get(i);
			int size = bHorizontal ? item_i.getSize().width : item_i.getSize().height;
			int position;
			switch (distributeType) {
				case LeftEdge: case TopEdge:
					// Left edges evenly spaced: with the ends at x 0 and 100 and n = 3, the middle
					// one goes to 50.
					position = (int) Math.round(start + (end - start) * i / (double) (n - 1));
					break;
				case XCenter: case YCenter:
					double startCenter = start + startSize / 2.0, endCenter = end + endSize / 2.0;
					// Centres evenly spaced: centres 10 and 110 put the middle item's centre at
					// 60, so a 30 wide item goes to 45.
					position = (int) Math.round(startCenter + (endCenter - startCenter) * i / (n - 1) - size / 2.0);
					break;
				case RightEdge: case BottomEdge:
					// Right edges evenly spaced: right edges 20 and 120 put the middle right edge
					// at 70, so a 30 wide item goes to 40.
					position = (int) Math.round(start + startSize + (end + endSize - start - startSize) * i / (double) (n - 1) - size);
					break;
				default:
					// For gaps, each item starts one gap after the one before it: with the numbers
					// above, 20 + 25 = 45, and the next would start at 45 + 30 + 25 = 100.
					position = (int) Math.round(next);
					next += size + gap;
			}
			// Only the distributed coordinate is changed; the other keeps its value.
			Point newLocation = item_i.getAbsoluteLocation();
			if (bHorizontal)
				newLocation.x = position;
			else
				newLocation.y = position;
			moveItem(item_i, newLocation, allEdits);
		}
		allEdits.end();
		registerNewUndoEvent(allEdits);
		loadProperties();
	}

	private void moveItem(URI_Item item, Point newAbsoluteLocation, CompoundEdit allEdits) {
		// A copy is taken, so the old value is not changed along with the item's location.
		Point oldLocation = new Point(item.getLocation());
		item.setNewAbsoluteLocation(newAbsoluteLocation);
		// An item that did not actually move adds no undo step.
		if (!oldLocation.equals(item.getLocation()))
			allEdits.addEdit(new UndoableLocationEdit(item, oldLocation, item.getLocation(), true));
	}


	// ===========================================================
	// Variables and expressions

	/** Tells every item and the expression editor that a variable was added, removed, renamed or retyped. */
	public void fireVariableChanged(Variable variable, CompoundEdit allEdits) {
		// A copy is walked, since an item may change the canvas while it handles the change.
		for (URI_Item item_i : new ArrayList<URI_Item>(uriItems))
			item_i.fireVariableChanged(variable, allEdits, this);
		updateVariablesPanel();
		loadProperties();
	}

	public void updateVariablesPanel() {
		expressionEditor.update();
		if (view != null)
			view.updateVariablesPanel();
	}

	public void openURIExpressionEditor(String sourceText, String valueText, String objectID, URIExpression expression,
			URIExpression.URIExpressionSubmitCallback callBackFunction) {
		expressionEditor.open(sourceText, valueText, objectID, expression, callBackFunction);
	}


	// ===========================================================
	// Files

	/** Empties the canvas, the selection, the groups, the variables, the undo history and the images. */
	public void createNewFile() {
		clearSelection();
		selector.clearSelection();
		hover.removeHover();
		for (URI_Item item_i : new ArrayList<URI_Item>(uriItems)) {
			// The group is dissolved before its items are removed, so no group keeps items that
			// are gone.
			if (item_i.isInGroup())
				URI_Group.ungroup(item_i.getGroup());
			removeItemFromURI(item_i, null);
		}
		rootPanel.removeAll();
		Variable.createEmptyList();
		URI_ImageManager.clearImagesMap();
		// The temporary folder is deleted and created again empty, so images of the old file do
		// not carry over.
		URI_TempFolderManager.deleteTempFolder();
		try {
			URI_TempFolderManager.createTempFolder();
		} catch (IOException e) {
			throwError(e, true);
		}
		// The undo history of the old file is dropped, since its steps refer to removed items.
		undoManager.discardAllEdits();
		copiedItems.clear();
		expressionEditor.closeURIExpressionEditor();
		if (view != null)
			view.setFileName(null);
		updateVariablesPanel();
		loadProperties();
		updateToolbar();
	}

	private static byte[] getKeyBytes(String resourceName) throws IOException {
		try (InputStream in = IC_File.getResourceInputStream(URI_Builder_contribution.class.getClassLoader(), resourceName)) {
			// Reads the whole resource; the stream is closed by try-with-resources.
			return in.readAllBytes();
		}
	}

	private static PrivateKey getPrivateKey() throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(getKeyBytes("Keys/uri_private.key")));
	}

	private static PublicKey getPublicKey() throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(getKeyBytes("Keys/uri_public.key")));
	}

	public void saveFile() {
		JFileChooser chooser = new JFileChooser(URI_WorkDirectories.getWorkDirectory());
		chooser.setFileFilter(new FileNameExtensionFilter("iSee Ui files", FILE_EXTENSION));
		if (chooser.showSaveDialog(parentFrame) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser.getSelectedFile();
		// The extension is added when missing: "layout" becomes "layout.uri".
		if (!file.getName().endsWith("." + FILE_EXTENSION))
			file = new File(file.getPath() + "." + FILE_EXTENSION);
		saveFile(file);
	}

	/** Writes the items, groups and variables (encrypted) and the images in use into the file. */
	public boolean saveFile(File file) {
		ArrayList<String> listOfFailedWritings = new ArrayList<String>();
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement(URI_ROOT);
			// The version from the project properties is stored on the root element, and readItems
			// uses it to pick the conversion path.
			root.setAttribute(URI_VERSION, getProjectProperties().getProperty("version"));
			document.appendChild(root);
			ArrayList<URI_Group> groups = new ArrayList<URI_Group>();
			for (int t = 0; t < ITEM_CLASSES.length; t++) {
				Element typeElement = document.createElement(ITEM_XML_NAMES[t][0]);
				for (URI_Item item_i : uriItems) {
					// Compared with exact class equality, so each item is written only under the
					// group of its own class, in the order of ITEM_CLASSES.
					if (item_i.getClass() != ITEM_CLASSES[t])
						continue;
					Element itemElement = document.createElement(ITEM_XML_NAMES[t][1]);
					item_i.getURIXMLInfo(itemElement, document, listOfFailedWritings);
					typeElement.appendChild(itemElement);
					// Each group is collected once, however many of its items are written.
					if (item_i.isInGroup() && !groups.contains(item_i.getGroup()))
						groups.add(item_i.getGroup());
				}
				root.appendChild(typeElement);
			}
			// Groups, then variables, follow the item groups under the root element.
			URI_Group.writeToXML(document, groups, listOfFailedWritings);
			Element variablesElement = document.createElement(VARIABLES);
			for (int i = 0; i < Variable.getNumberOfVariables(); i++) {
				Element variableElement = document.createElement(VARIABLE);
				Variable.getVariableAtIndex(i).getVariableXMLInfo(variableElement, document, listOfFailedWritings);
				variablesElement.appendChild(variableElement);
			}
			root.appendChild(variablesElement);

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			// The document is serialised into memory first, so the file is opened for writing only
			// once the XML is complete.
			transformer.transform(new DOMSource(document), new StreamResult(xml));

			URIFile uriFile = new URIFile(file);
			uriFile.startWriting();
			uriFile.writeXMLFile(URIFile.getContentFileName(), new ByteArrayInputStream(xml.toByteArray()), getPrivateKey());
			for (String imageName : URI_ImageManager.getImageNames()) {
				// Only images that something still uses, and that exist in the temporary folder,
				// are written.
				if (URI_ImageManager.getUsersOfImage(imageName).isEmpty() || !URI_TempFolderManager.fileExistsInTempFolder(imageName))
					continue;
				File imageFile = URI_TempFolderManager.getFileInTempFolder(imageName);
				try (InputStream in = new java.io.FileInputStream(imageFile)) {
					uriFile.writeImage(URIFile.getImageFolderName() + "/" + imageName, in, null);
				}
			}
			uriFile.stopWriting();
			uriFile.close();
		} catch (Exception e) {
			throwError(e, true);
			return false;
		}
		// The recent files, work folders and settings are updated only after a save without an
		// exception.
		URI_LatestFiles.addToLatestFiles(file);
		URI_WorkDirectories.addWorkDir(file.getParentFile());
		storeSettings();
		if (view != null)
			view.setFileName(file.getName());
		// The save counts as done even when some properties failed; the user gets the list.
		if (!listOfFailedWritings.isEmpty() && URI_Builder_view.getFrame() != null)
			MessageWithScrollbarDetailedInfo.show("Some properties could not be written.", "Save", listOfFailedWritings,
					MessageWithScrollbarDetailedInfo.MessageWithScrollbarTypes.Ok, new String[] {"Ok"});
		return true;
	}

	public void loadFile() {
		File file = view != null ? view.chooseFileToLoad(URI_LatestFiles.getLatestFiles()) : null;
		if (file != null)
			loadFile(file);
	}

	/** A path given on the command line is loaded at start. */
	public void autoLoadFile(String[] args) {
		if (args != null && args.length > 0)
			loadFile(new File(args[0]));
	}

	/** Reads the file; a file that cannot be read leaves the canvas as it was and says why. */
	public boolean loadFile(File file) {
		if (!file.exists()) {
			// The recent list is read before the missing file is removed from it and the settings
			// are stored.
			URI_LatestFiles.getLatestFiles();
			URI_LatestFiles.removeFromLatestFiles(file);
			storeSettings();
			URI_Builder_view.showMessage("The file " + file.getAbsolutePath() + " does not exist.");
			return false;
		}
		Document document;
		URIFile uriFile = new URIFile(file);
		try {
			InputStream content = uriFile.getURIXMLInputStream();
			// Opening and parsing happen before createNewFile, so a failure here leaves the canvas
			// untouched.
			if (content == null)
				throw new IOException("The file holds no content.");
			byte[] bytes = content.readAllBytes();
			InputStream decrypted = uriFile.decryptXMLInputStream(new ByteArrayInputStream(bytes), getPublicKey());
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(decrypted != null ? decrypted : new ByteArrayInputStream(bytes));
		} catch (Exception e) {
			URI_Builder_view.showMessage("The file " + file.getName() + " cannot be opened: " + e.getMessage());
			return false;
		}
		// The canvas is emptied only after the file was read and parsed.
		createNewFile();
		try {
			URI_ProgressBar.updateProgress(0);
			// Images and variables are read before the items; groups are read last, once the items
			// are on the canvas.
			URI_ImageManager.loadImages(uriFile);
			readVariables(document);
			readItems(document);
			URI_Group.readFromXML(document, this);
			URI_ProgressBar.updateProgress(100);
			uriFile.close();
		} catch (Exception e) {
			// An error while rebuilding is reported, but the file still counts as loaded, with the
			// items that were read.
			throwError(e, true);
		}
		URI_LatestFiles.addToLatestFiles(file);
		URI_WorkDirectories.addWorkDir(file.getAbsoluteFile().getParentFile());
		storeSettings();
		if (view != null)
			view.setFileName(file.getName());
		updateVariablesPanel();
		return true;
	}

	private void readItems(Document document) throws Exception {
		ArrayList<URI_Item> itemsToPlace = new ArrayList<URI_Item>();
		String version = document.getDocumentElement().getAttribute(URI_VERSION);
		// A version in OLD_VERSIONS takes the conversion path; any other version is read directly,
		// item by item.
		int oldVersionIndex = Arrays.asList(OLD_VERSIONS).indexOf(version);
		if (oldVersionIndex > -1) {
			itemsToPlace.addAll(readOldItems(document, oldVersionIndex));
			placeItems(itemsToPlace);
			return;
		}
		NodeList typeNodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < typeNodes.getLength(); i++) {
			int t = getItemTypeIndex(typeNodes.item(i).getNodeName());
			// Children that are not an item group, such as Variables or whitespace text, give -1
			// and are skipped.
			if (t < 0)
				continue;
			NodeList itemNodes = typeNodes.item(i).getChildNodes();
			for (int j = 0; j < itemNodes.getLength(); j++) {
				if (!ITEM_XML_NAMES[t][1].equals(itemNodes.item(j).getNodeName()))
					continue;
				// Each item starts with an empty ID and takes its real one from its XML.
				URI_Item item = createItem(ITEM_CLASSES[t], "");
				item.applyXMLToComponent(itemNodes.item(j));
				itemsToPlace.add(item);
			}
		}
		// Items are placed only after all are read, so a child can find a parent that appears
		// later in the file.
		placeItems(itemsToPlace);
	}

	/** The index of the item class whose XML group has this name, or -1. */
	private static int getItemTypeIndex(String groupName) {
		// Linear search over the group names; unknown names give -1.
		for (int t = 0; t < ITEM_XML_NAMES.length; t++) {
			if (ITEM_XML_NAMES[t][0].equals(groupName))
				return t;
		}
		return -1;
	}

	/* item versions of earlier files, each read by the classes of its own package */
	private static final String[] OLD_VERSIONS = {"1.0", "1.1", "1.2", "1.3", "1.4", "1.5"};

	private static String getOldPackage(int versionIndex) {
		// The dots of the version become underscores: "1.2" gives
		// BackwardCompatibility.URI_Items_1_2.
		return "BackwardCompatibility.URI_Items_" + OLD_VERSIONS[versionIndex].replace('.', '_');
	}

	private static Class<?> getOldClass(int versionIndex, String className) {
		// The item classes are looked for in the version package and then in its Abstract_Classes
		// subpackage; null if neither has one.
		for (String packageName : new String[] {getOldPackage(versionIndex), getOldPackage(versionIndex) + ".Abstract_Classes"}) {
			try {
				return Class.forName(packageName + "." + className);
			} catch (ClassNotFoundException e) {
				// not in this package
			}
		}
		return null;
	}

	/**
	 * Reads the items of an earlier version into that version's classes, converts them step by step
	 * up to 1.5 and from 1.5 into the current items, through the XML the current items write for
	 * old items. An item type that has no class in the next version is left out with a message.
	 */
	private ArrayList<URI_Item> readOldItems(Document document, int versionIndex) throws Exception {
		ArrayList<Object[]> oldItems = new ArrayList<Object[]>(); // {group name, item}
		NodeList typeNodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < typeNodes.getLength(); i++) {
			NodeList itemNodes = typeNodes.item(i).getChildNodes();
			for (int j = 0; j < itemNodes.getLength(); j++) {
				// Only element nodes are tried; the element name with "URI" prefixed is the old
				// class name, and elements with no old class are skipped.
				Class<?> oldClass = itemNodes.item(j).getNodeType() == Node.ELEMENT_NODE ? getOldClass(versionIndex, "URI" + itemNodes.item(j).getNodeName()) : null;
				if (oldClass == null)
					continue;
				Object oldItem = oldClass.getConstructor(String.class).newInstance("");
				oldClass.getMethod("bcApplyXMLToComponent", Node.class).invoke(oldItem, itemNodes.item(j));
				oldItems.add(new Object[] {typeNodes.item(i).getNodeName(), oldItem});
			}
		}
		// A file of version 1.3 steps through 1.4 and 1.5; a 1.5 file skips this loop.
		for (int v = versionIndex + 1; v < OLD_VERSIONS.length; v++) {
			ArrayList<Object[]> newItems = new ArrayList<Object[]>();
			Method namesMethod = getOldClass(v, "URI_Item").getMethod("bcGetCorrespondingAttributeNames", String.class);
			for (Object[] oldItem : oldItems) {
				// Each step asks the next version for the group and element names that match the
				// old group; names[0] is the new group, names[1] the element.
				String[] names = (String[]) namesMethod.invoke(null, oldItem[0]);
				Class<?> newClass = names == null ? null : getOldClass(v, "URI" + names[1]);
				if (newClass == null)
					continue;
				Object newItem = newClass.getConstructor(String.class).newInstance("");
				newClass.getMethod("convertOldVersion", Object.class, Class.class).invoke(newItem, oldItem[1], oldItem[1].getClass());
				newItems.add(new Object[] {names[0], newItem});
			}
			// Items with no class in the next version drop out here.
			oldItems = newItems;
		}
		ArrayList<URI_Item> items = new ArrayList<URI_Item>();
		Document bcDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		for (Object[] oldItem : oldItems) {
			int t = getItemTypeIndex((String) oldItem[0]);
			if (t < 0) {
				System.out.println("no item of this version for old items of type " + oldItem[0]);
				continue;
			}
			URI_Item converted = createItem(ITEM_CLASSES[t], "");
			// The last step goes through XML: the converted item writes the old-format XML, and a
			// fresh item reads it like a current file.
			converted.convertOldVersion(oldItem[1], oldItem[1].getClass());
			Element element = bcDocument.createElement(ITEM_XML_NAMES[t][1]);
			converted.bcGetURIXMLInfo(element, bcDocument);
			URI_Item item = createItem(ITEM_CLASSES[t], "");
			item.applyXMLToComponent(element);
			items.add(item);
		}
		return items;
	}

	/** Places the items whose parent is on the canvas, round after round; the rest go to the root. */
	private void placeItems(ArrayList<URI_Item> itemsToPlace) {
		// Tab items use their tree index and layered items their layer position, the other being
		// -1, so lower indices are placed first and each insert lands where it belongs.
		itemsToPlace.sort(Comparator.comparingInt(item -> Math.max(item.getTreeIndex(), item.getLayerPosition())));
		boolean bPlaced = true;
		// Each round places every item whose parent is now on the canvas; a child listed before
		// its parent waits for the next round, and the loop ends when a round places nothing.
		while (!itemsToPlace.isEmpty() && bPlaced) {
			bPlaced = false;
			for (URI_Item item_i : new ArrayList<URI_Item>(itemsToPlace)) {
				JComponent container = getContainerOnID(item_i.getParentID());
				if (container != null) {
					addItemToURI(item_i, container);
					itemsToPlace.remove(item_i);
					bPlaced = true;
				}
			}
		}
		// Items whose parent never appears end up on the canvas root.
		for (URI_Item item_i : itemsToPlace)
			addItemToURI(item_i, rootPanel);
	}

	private void readVariables(Document document) {
		NodeList nodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (!VARIABLES.equals(nodes.item(i).getNodeName()))
				continue;
			NodeList variableNodes = nodes.item(i).getChildNodes();
			for (int j = 0; j < variableNodes.getLength(); j++) {
				if (VARIABLE.equals(variableNodes.item(j).getNodeName()))
					Variable.addVariable(Variable.getVariableFromXML(variableNodes.item(j)));
			}
		}
	}

	public static void storeSettings() {
		try {
			ZenteZo_2.storeProperties();
		} catch (IOException e) {
			// A failure to store the settings is logged but not shown to the user.
			throwError(e, false);
		}
	}

	/** At exit the settings are stored and the temporary folder is removed. */
	public void exit() {
		storeSettings();
		// Unsaved items are not kept; only the settings survive the exit.
		URI_TempFolderManager.deleteTempFolder();
	}
}
