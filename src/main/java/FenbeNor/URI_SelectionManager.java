/*
 * Keeps the on-screen selection markers for chosen URI items in sync with requests from other
 * code. Add and remove requests are queued and applied once on the Swing event thread. Disabling
 * the selector parks the current items in a stored list and removes their markers, and enabling
 * restores them. Live selectors are kept in an ordered list. A selector's ancestor always comes
 * earlier in that list, which decides where each marker is attached and how its z-order is set.
 */
package FenbeNor;

import PrivaVex.Abstract_Classes.URI_Item;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class URI_SelectionManager {
	/**
	 * Live selectors, kept in the order given by URI_ItemSelector.compare; the ancestor and
	 * descendant lookups below depend on this order.
	 */
	private ArrayList<URI_ItemSelector> selectedItems;
	/**
	 * Non-null only after selection is disabled (or while it holds items); while set, add and
	 * remove requests edit this list instead of touching markers.
	 */
	private ArrayList<URI_Item> storedSelectedItems;
	private ArrayList<URI_Item> itemsToAddLater;
	private ArrayList<URI_Item> itemsToRemoveLater;
	private JPanel selectionPanel;
	private boolean bEnabled = true;
	/**
	 * True while an invokeLater run is pending, so that many requests in a row schedule only one
	 * run and share the two pending lists.
	 */
	private boolean bInvokeLater = false;

	public final static String SELECTIONPANEL_NAME = "SelectionPanel";

	public URI_SelectionManager() {
		selectedItems = new ArrayList<URI_ItemSelector>();
	}

	/**
	 * Must run before anything is selected, because findSuitableParent falls back to this panel
	 * for items with no selected ancestor.
	 */
	public void buildPanel(JLayeredPane resultPane) {
		selectionPanel = new JPanel();
		selectionPanel.setLayout(null);
		selectionPanel.setName(SELECTIONPANEL_NAME);
		selectionPanel.setLocation(resultPane.getLocation());
		selectionPanel.setSize(resultPane.getSize());
		selectionPanel.setOpaque(false);
	}

	public synchronized void addItemToSelection(URI_Item uriItem) {
		if (storedSelectedItems != null) {
			if (!storedSelectedItems.contains(uriItem)) {
				storedSelectedItems.add(uriItem);
			}
		} else {
			if (!bInvokeLater) {
				bInvokeLater = true;
				itemsToAddLater = new ArrayList<URI_Item>();
				itemsToRemoveLater = new ArrayList<URI_Item>();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						runInvokeLater();
					}
				});
			}
			// Adding an item that is still waiting to be removed cancels that removal rather than
			// queueing both.
			if (itemsToRemoveLater.contains(uriItem)) {
				itemsToRemoveLater.remove(uriItem);
			} else {
				itemsToAddLater.add(uriItem);
			}

		}
	}

	public synchronized void removeItemFromSelection(URI_Item uriItem) {
		if (storedSelectedItems != null) {
			if (storedSelectedItems.contains(uriItem)) {
				storedSelectedItems.remove(uriItem);
			}

			// Once the last stored item is gone, the list is dropped, so later requests take the
			// queued path again.
			if (storedSelectedItems.isEmpty()) {
				storedSelectedItems = null;
			}
		} else {
			if (!bInvokeLater) {
				bInvokeLater = true;
				itemsToAddLater = new ArrayList<URI_Item>();
				itemsToRemoveLater = new ArrayList<URI_Item>();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						runInvokeLater();
					}
				});
			}
			if (itemsToAddLater.contains(uriItem)) {
				itemsToAddLater.remove(uriItem);
			} else {
				itemsToRemoveLater.add(uriItem);
			}
		}
	}

	/**
	 * Applies queued adds before removes, then resets the queue so the next request schedules a
	 * fresh run.
	 */
	private synchronized void runInvokeLater() {
		if (itemsToAddLater != null) {
			for (URI_Item item_i : itemsToAddLater) {
				addSelection(item_i);
			}
		}

		if (itemsToRemoveLater != null) {
			for (URI_Item item_i : itemsToRemoveLater) {
				removeSelection(item_i);
			}
		}
		itemsToAddLater = null;
		itemsToRemoveLater = null;
		bInvokeLater = false;
	}

	public synchronized void setEnable(boolean bEnable) {
		if (bEnabled != bEnable) {
			bEnabled = bEnable;
			if (bEnable) {
				// restore the stored selection
				if (storedSelectedItems != null) {
					for (URI_Item selectedItem_i : storedSelectedItems) {
						addSelection(selectedItem_i);
					}
					storedSelectedItems = null;
				}
			} else {
				// Pending requests are applied first so that the stored list below includes them.
				if (bInvokeLater)
					runInvokeLater();
				// store the current selection and remove its selectors
				storedSelectedItems = new ArrayList<URI_Item>();
				// Walks back to front and inserts at index 0, so the stored list keeps the
				// original order while selectors are removed.
				for (int i = selectedItems.size() - 1; i > -1; i--) {
					URI_Item itemSelected = selectedItems.get(i).getURIItem();
					removeSelection(itemSelected);
					storedSelectedItems.add(0, itemSelected);
				}
			}
		}
	}

	public boolean isEnabled() {
		return bEnabled;
	}

	/**
	 * The new selector is inserted before the first entry that compares greater or equal; e.g.
	 * with entries A, C and a new B where C.compare(B) >= 0, B goes to index 1. If it is a
	 * container, its selected descendants that follow are re-attached under it.
	 */
	private void addSelection(URI_Item uriItem) {
		URI_ItemSelector newSelection = new URI_ItemSelector(uriItem, selectedItems);
		// find the insertion index that keeps the selections ordered
		int index = 0;
		for (index = 0; index < this.selectedItems.size(); index++) {
			URI_ItemSelector selection_i = this.selectedItems.get(index);
			if (selection_i.compare(newSelection) >= 0) {
				break;
			}
		}
		selectedItems.add(index, newSelection);

		JComponent[] suitableParentsNewSelection = findSuitableParent(newSelection);
		newSelection.select(suitableParentsNewSelection[0], suitableParentsNewSelection[1]);
		if (URI_Item.isContainer(newSelection.getComponent())) {
			updateSelections(index + 1, newSelection);
		}

		revalidate();
	}

	private void removeSelection(URI_Item uriItem) {
		URI_ItemSelector selectorToRemove = null;
		int index = -1;
		for (URI_ItemSelector selected_i : selectedItems) {
			if (selected_i.getId().equals(uriItem.getID())) {
				selectorToRemove = selected_i;
				selected_i.unselect();
				// The index is read before removal, so after removal it points at the entry that
				// followed, which is where updateSelections has to start.
				index = selectedItems.indexOf(selected_i);
				selectedItems.remove(selected_i);
				break;
			}
		}
		if (selectorToRemove != null) {
			if (URI_Item.isContainer(selectorToRemove.getComponent())) {
				updateSelections(index, selectorToRemove);
			}
		}

		revalidate();
	}

	/**
	 * Stops at the first entry that is not a descendant of changedAncestor, so it relies on
	 * descendants sitting directly after the ancestor in the list. Entries whose parents have not
	 * changed are left attached.
	 */
	private void updateSelections(int startIndexToUpdate, URI_ItemSelector changedAncestor) {
		for (int i = startIndexToUpdate; i < selectedItems.size(); i++) {
			URI_ItemSelector selected_i = selectedItems.get(i);
			boolean bIsDescendant = selected_i.isAncestor(changedAncestor);
			if (!bIsDescendant) {
				break;
			}
			JComponent[] suitableParents = findSuitableParent(selected_i);
			if (suitableParents[0] != selected_i.getComponent().getParent() || suitableParents[1] != selected_i.getSelectionComponent().getParent()) {
				selected_i.unselect();
				selected_i.select(suitableParents[0], suitableParents[1]);
			}
		}
	}

	public synchronized void clearSelection() {
		for (int i = selectedItems.size() - 1; i > -1; i--) {
			selectedItems.get(i).unselect();
			selectedItems.remove(i);
		}
		bEnabled = true;
		storedSelectedItems = null;
	}

	/**
	 * Live selectors and stored items are matched by ID, while the pending lists are matched with
	 * contains. A pending removal hides a live selector, and a pending add counts as selected.
	 */
	public synchronized boolean isSelected(URI_Item item) {
		boolean bSelected = false;

		for (URI_ItemSelector selected_i : selectedItems) {
			bSelected = selected_i.getId().equals(item.getID());
			if (bSelected) {
				break;
			}
		}

		if (!bSelected && itemsToAddLater != null) {
			bSelected = itemsToAddLater.contains(item);
		} else if (bSelected && itemsToRemoveLater != null) {
			bSelected = !itemsToRemoveLater.contains(item);
		}

		if (!bSelected && storedSelectedItems != null) {
			for (URI_Item storedSelectedItem : storedSelectedItems) {
				bSelected = storedSelectedItem.getID().equals(item.getID());
				if (bSelected) {
					break;
				}
			}
		}

		return bSelected;
	}

	/**
	 * The nearest earlier selected ancestor, or else the selection panel, becomes the parent.
	 * Index 0 descends through tabbed panes into their visible tab unless that pane is the item's
	 * own original parent. Index 1 climbs out of any tabbed pane, so the selection component never
	 * sits in one.
	 */
	private JComponent[] findSuitableParent(URI_ItemSelector selected) {
		JComponent[] suitableParents = new JComponent[2];
		URI_ItemSelector selectedAncestor = null;
		for (int i = selectedItems.indexOf(selected) - 1; i >= 0; i--) {
			URI_ItemSelector selected_i = selectedItems.get(i);
			boolean bIsAncestor = selected.isAncestor(selected_i);
			if (bIsAncestor) {
				selectedAncestor = selected_i;
				break;
			}
		}
		JComponent suitableParent = selectedAncestor != null ? selectedAncestor.getComponent() : selectionPanel;
		while (suitableParent instanceof JTabbedPane && selected.getOriginalParentComponent() != suitableParent) {
			suitableParent = (JComponent) ((JTabbedPane) suitableParent).getSelectedComponent();
		}
		suitableParents[0] = suitableParent;
		suitableParents[1] = suitableParent;
		while (suitableParents[1] instanceof JTabbedPane) {
			suitableParents[1] = (JComponent) suitableParents[1].getParent();
		}
		return suitableParents;
	}

	/**
	 * Smaller z-order is drawn on top. Per parent, a running counter gives each item two slots.
	 * For the first selector in a parent, the component goes to 0, then the selection component
	 * goes to 0 and pushes the component to 1. The next selector uses slots 2 and 3.
	 */
	private void revalidate() {
		HashMap<JComponent, Integer> mapOrder = new HashMap<JComponent, Integer>();

		for (URI_ItemSelector selected_i : selectedItems) {
			// selection component is always at top of the other one
			JComponent parentComp = (JComponent) selected_i.getComponent().getParent();
			int pos = 0;
			if (mapOrder.containsKey(parentComp)) {
				pos = mapOrder.get(parentComp);
			}
			if (parentComp instanceof JLayeredPane) {
				((JLayeredPane) parentComp).setPosition(selected_i.getComponent(), pos);
			} else if (!(parentComp instanceof JTabbedPane)) {
				parentComp.setComponentZOrder(selected_i.getComponent(), pos);
			}
			pos++;
			mapOrder.put(parentComp, pos);
			if (selected_i.getComponent().getParent() != selected_i.getSelectionComponent().getParent()) {
				JComponent comp = selected_i.getComponent();
				parentComp = (JComponent) selected_i.getSelectionComponent().getParent();
				// Finds the ancestor of the component that is a direct child of the selection
				// component's parent, so the selection component can be placed just in front of
				// it.
				while (comp.getParent() != parentComp) {
					comp = (JComponent) comp.getParent();
				}

				if (parentComp instanceof JLayeredPane) {
					pos = ((JLayeredPane) parentComp).getPosition(comp);
				} else {
					pos = parentComp.getComponentZOrder(comp);
				}

				mapOrder.put(parentComp, pos + 1);
			} else {
				mapOrder.put(parentComp, pos + 1);
				pos--;
			}
			if (parentComp instanceof JLayeredPane) {
				((JLayeredPane) parentComp).setPosition(selected_i.getSelectionComponent(), pos);
			} else if (parentComp instanceof JTabbedPane) {
				// the selection component is not reordered inside a tabbed pane
			} else {
				parentComp.setComponentZOrder(selected_i.getSelectionComponent(), pos);
			}
		}
	}

	public JPanel getSelectionPanel() {
		return selectionPanel;
	}
}
