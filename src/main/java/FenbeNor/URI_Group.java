/*
 * Builds a tree of groups over canvas items. Each group lists its member items and subgroups, and
 * each member links back to its parent group, so getGroup can climb to the group that has no
 * parent. Selecting, moving, measuring bounds, copying and deleting all walk this tree recursively
 * and collect leaf items through getItems. Groups are saved as nested Group and Item elements
 * under a Groups element of an XML document, and are rebuilt on reading by calling group on the
 * items found.
 */
package FenbeNor;

import URI_Builder.URI_Builder_contribution;

import PrivaVex.Abstract_Classes.URI_Item;

import UndoRedo.UndoableGroupEdit;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URI_Group {

	//If parentGroup == null then this group is a main group. This group may contain sub groups.
	//this property is private in order to avoid calls from outside the class. When a group is applied to a URI_Item or URI_Group item then this object can be retrieved by the getGroup() method of the item.
	private URI_Group parentGroup = null;
	
	/**
	 * Members are expected to be URI_Item or URI_Group objects; other objects only cause a printed
	 * message. ungroup sets this to null, after which the group must not be used.
	 */
	private ArrayList<Object> groupedItems = new ArrayList<Object>();
	
	//XML properties:
	public static final String URIGROUPS = "Groups";
	/**
	 * Element names for one group and for one item ID inside it. A nested group is a Group element
	 * inside its parent's Group element.
	 */
	private static final String URIGROUP = "Group";
	private static final String URIGROUP_ITEM = "Item";
	
	/**
	 * Groups are only created through group(), which also sets the back links.
	 */
	private URI_Group() {
		this.parentGroup = null;
	}
	
	public static void group(ArrayList<URI_Item> uriItemsToGroup) {
		URI_Group newGroup = new URI_Group();
		Object groupItem;
		for (URI_Item item: uriItemsToGroup) {
			// An item that is already grouped adds what its getGroup returns instead of itself.
			// The contains check keeps each such object only once, so two items of one existing
			// group nest that group a single time.
			if (item.isInGroup()) {
				groupItem = item.getGroup();
			}else {
				groupItem = item;
			}
			if(groupItem != null && groupItem != newGroup && !newGroup.groupedItems.contains(groupItem)) {
				newGroup.groupedItems.add(groupItem);
				if(groupItem instanceof URI_Item) {
					((URI_Item)groupItem).setGroup(newGroup);
				}else if(groupItem instanceof URI_Group){
					((URI_Group)groupItem).setGroup(newGroup);
				}else {
					System.out.println("bug in group of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + groupItem.getClass());
				}
			}
		}
	}
	
	/**
	 * Members lose their parent link and become top level, and the group's list is cleared to
	 * null.
	 */
	public static void ungroup(URI_Group groupToUngroup) {
		for(Object groupItem: groupToUngroup.groupedItems) {
			if(groupItem instanceof URI_Item) {
				((URI_Item) groupItem).setGroup(null);
			}else if(groupItem instanceof URI_Group){
				((URI_Group) groupItem).setGroup(null);
			}else {
				System.out.println("bug in ungroup of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + groupItem.getClass());
			}
		}
		groupToUngroup.groupedItems = null;
		groupToUngroup.parentGroup = null;
		groupToUngroup = null;
	}
	
	/**
	 * Flattens recursively in member order; e.g. a group holding item A and a subgroup of B and C
	 * returns [A, B, C].
	 */
	public ArrayList<URI_Item> getItems(){
		ArrayList<URI_Item> allItems = new ArrayList<URI_Item>();
		for(Object groupItem: groupedItems) {
			if(groupItem instanceof URI_Item) {
				allItems.add(((URI_Item)groupItem));
			}else if(groupItem instanceof URI_Group){
				allItems.addAll(((URI_Group)groupItem).getItems());
			}else {
				System.out.println("bug in getItems of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + groupItem.getClass());
			}
		}
		return allItems;
	}

	/**
	 * Follows parent links up to the group that has no parent. A null argument returns null.
	 */
	public static URI_Group getGroup(URI_Group group) {
		if(group != null) {
			if(group.parentGroup != null) {
				//return URI_Group passed to this method is not the parent group:
				return getGroup(group.parentGroup);
			}else {
				return group;
			}
		}else {
			return null;
		}
	}
	
	private void setGroup(URI_Group newGroup) {
		this.parentGroup = newGroup;
	}
	
	public void selectGroup(URI_Builder_contribution contribution) {
		for(Object obj: groupedItems) {
			// The item's group link is cleared while it is added to the selection and set back to
			// this group afterward, so the selection call runs while the item reports no group.
			if(obj instanceof URI_Item) {
				((URI_Item)obj).setGroup(null);
				contribution.addURIItemToSelection(((URI_Item)obj));
				((URI_Item)obj).setGroup(this);
			}else if(obj instanceof URI_Group) {
				((URI_Group)obj).selectGroup(contribution);
			}else {
				System.out.println("bug in selectGroup of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + obj.getClass());
			}
		}
	}
	
	public void unselectGroup(URI_Builder_contribution contribution) {
		for(Object obj: groupedItems) {
			// Same clear-and-restore of the group link as in selectGroup, here around removing the
			// item from the selection.
			if(obj instanceof URI_Item) {
				((URI_Item)obj).setGroup(null);
				contribution.removeURIItemFromSelection(((URI_Item)obj));
				((URI_Item)obj).setGroup(this);
			}else if(obj instanceof URI_Group) {
				((URI_Group)obj).unselectGroup(contribution);
			}else {
				System.out.println("bug in unselectGroup of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + obj.getClass());
			}
		}
	}
	
	public Rectangle getBounds() {
		// Starts at MAX_VALUE so the first item sets the corner. For each item the width and
		// height first grow by how far the corner moved left or up, then stretch to the item's far
		// edge. Example: A at (10,20) size 30x10 gives (10,20,30,10). Adding B at (5,40) size
		// 10x10 gives (5,20,35,30). An empty group returns (MAX_VALUE, MAX_VALUE, 0, 0).
		Rectangle bounds = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
		int leftEdge, topEdge;
		for(URI_Item item_i: getItems()) {
			leftEdge = bounds.x;
			topEdge = bounds.y;
			bounds.x = item_i.getAbsoluteLocation().x < bounds.x? item_i.getAbsoluteLocation().x: bounds.x;
			bounds.y = item_i.getAbsoluteLocation().y < bounds.y? item_i.getAbsoluteLocation().y: bounds.y;
			bounds.width = leftEdge != Integer.MAX_VALUE? bounds.width + leftEdge - bounds.x : bounds.width;
			bounds.height = topEdge != Integer.MAX_VALUE? bounds.height + topEdge - bounds.y : bounds.height;
			bounds.width = item_i.getAbsoluteLocation().x + item_i.getSize().width > bounds.x + bounds.width? item_i.getAbsoluteLocation().x + item_i.getSize().width - bounds.x: bounds.width;
			bounds.height = item_i.getAbsoluteLocation().y + item_i.getSize().height > bounds.y + bounds.height? item_i.getAbsoluteLocation().y + item_i.getSize().height - bounds.y : bounds.height;
		}
		return bounds;
	}
	
	public void setAbsoluteLocation(Point newAbsLoc) {
		// Bounds are taken once, before anything moves. Every leaf item is then shifted by the
		// same offset; e.g. a corner at (5,20) moved to (15,20) shifts each item 10 to the right.
		Rectangle bounds = this.getBounds();
		Point oldAbsLoc = new Point(bounds.x, bounds.y);
		Point oldAbsLoc_i;
		Point newAbsLoc_i;
		for(URI_Item item_i: this.getItems()) {
			oldAbsLoc_i = item_i.getAbsoluteLocation();
			newAbsLoc_i = new Point(oldAbsLoc_i.x + newAbsLoc.x - oldAbsLoc.x, oldAbsLoc_i.y + newAbsLoc.y - oldAbsLoc.y);
			item_i.setNewAbsoluteLocation(newAbsLoc_i);
		}
	}
	
	public static void createGroupCopy(ArrayList<URI_Item[]> itemsInGroupToCopy, CompoundEdit allEdits) throws Exception {
		//when copying, then first copy the highest order groups:
		int initSize;
		// Each array pairs an original item at index 0 with its copy at index 1, and each original
		// must be in a group. Each pass copies the group that the first remaining original
		// reports, which removes the pairs that were handled. The exception stops a pass that
		// removes nothing from looping forever.
		while(!itemsInGroupToCopy.isEmpty()) {
			initSize = itemsInGroupToCopy.size();
			itemsInGroupToCopy.get(0)[0].getGroup().copy(itemsInGroupToCopy, allEdits);
			if(itemsInGroupToCopy.size() == initSize) {
				//size didn't change after calling copy(): break while:
				throw new Exception("ERROR occured in createGroupCopy of class URI_Group! size did not change by calling copy! breaking while!");
			}
		}
	}
	
	private void copy(ArrayList<URI_Item[]> itemsInGroupToCopy, CompoundEdit allEdits) {
		ArrayList<URI_Item> allItems = this.getItems();
		ArrayList<URI_Item> allItemsCopies = new ArrayList<>();
		URI_Item[] arrURIItems_i;
		// Collects the copy of every pair whose original is anywhere in this group. Only pairs
		// whose original is a direct member are removed here; pairs of subgroup members are
		// removed by the recursive calls below.
		for(int i = 0; i < itemsInGroupToCopy.size(); i++) {
			arrURIItems_i = itemsInGroupToCopy.get(i);
			if(allItems.contains(arrURIItems_i[0])) {
				allItemsCopies.add(arrURIItems_i[1]);
				if(groupedItems.contains(arrURIItems_i[0])) {
					//delete item from list such that subgroups do not yet have to be changed:
					itemsInGroupToCopy.remove(arrURIItems_i);
					// Steps back because remove shifted the next pair into this index.
					i--;
				}
			}
		}
		//Items from which a copy has been added to allItemsCopies have been removed from itemsInGroupToCopy. Now check subgroups:
		for(Object groupItem_i: groupedItems) {
			if(groupItem_i instanceof URI_Group) {
				((URI_Group) groupItem_i).copy(itemsInGroupToCopy, allEdits);
			}
		}
		group(allItemsCopies);
		allEdits.addEdit(new UndoableGroupEdit(allItemsCopies, true, true));
	}
	
	public void deleteGroup(URI_Builder_contribution contribution, CompoundEdit allEdits) {
		ArrayList<URI_Item> allItems = this.getItems();
		// The member list is copied first, because ungroup sets the field to null.
		ArrayList<Object> groupedItems = new ArrayList<Object>(this.groupedItems);
		URI_Group.ungroup(this);
		// The undo edit records the ungrouping before the members are deleted, subgroups
		// recursively.
		allEdits.addEdit(new UndoableGroupEdit(allItems, false, true));
		for(Object obj: groupedItems) {
			if(obj instanceof URI_Item) {
				contribution.deleteComponentFromURI(((URI_Item)obj), allEdits);
			}else if(obj instanceof URI_Group) {
				((URI_Group)obj).deleteGroup(contribution, allEdits);
			}else {
				System.out.println("bug in deleteGroup of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + obj.getClass());
			}
		}
	}
	
//XML.....................................................................................................................................................................................
	
	public static void writeToXML(Document document, ArrayList<URI_Group> listOfGroups, ArrayList<String> listOfFailedWritings) {
		// Each call appends one more Groups element to the document root, with one Group element
		// per listed group.
		Element groupsRoot = document.createElement(URI_Group.URIGROUPS);
		document.getDocumentElement().appendChild(groupsRoot);
		for(URI_Group group_i: listOfGroups) {
			writeGroupToXML(groupsRoot, document, group_i, listOfFailedWritings);
		}
	}
	
	private static void writeGroupToXML(Element groupRootElement, Document document, URI_Group group, ArrayList<String> listOfFailedWritings) {
		Element groupXMLItem = document.createElement(URI_Group.URIGROUP);
		// The Group element is appended before its content is written, so after a failure it stays
		// in the document with the members written so far.
		groupRootElement.appendChild(groupXMLItem);
		
		try {
			for(Object obj: group.groupedItems) {
				if(obj instanceof URI_Item) {
					Element uriXMLItem = document.createElement(URI_Group.URIGROUP_ITEM);
					uriXMLItem.appendChild( document.createTextNode( ((URI_Item)obj).getID()));
					groupXMLItem.appendChild(uriXMLItem);
				}else if(obj instanceof URI_Group) {
					writeGroupToXML(groupXMLItem, document, (URI_Group)obj, listOfFailedWritings);
				}
			}
		}catch(Exception e) {
			ArrayList<URI_Item> items = group.getItems();
			String arrItemIDs = "";
			// IDs are formatted like "[a, b, c]"; a group with no items adds an empty ID list to
			// the message.
			if(!items.isEmpty()) {
				arrItemIDs += "[" + items.get(0).getID();
				for(int i = 1; i < items.size(); i++) {
					arrItemIDs += ", " + items.get(i).getID();
				}
				arrItemIDs += "]";
			}
			listOfFailedWritings.add("Failed to write group of items: " + arrItemIDs);
		}
	}
	
	public static void readFromXML(Document document, URI_Builder_contribution contribution){
		Node uriXMLTypes;
		NodeList groupNodes, uriContentNodes = document.getDocumentElement().getChildNodes();
		
		// Only direct children of the root named Groups, and their direct Group children, are
		// read. Each one becomes a new group with no parent.
		for( int i = 0; i < uriContentNodes.getLength(); i++) {
			uriXMLTypes = uriContentNodes.item( i);
			if( URI_Group.URIGROUPS.equals( uriXMLTypes.getNodeName())) {
				//All the group nodes which have as parent node "Groups" will be read here one by one:
				groupNodes = uriXMLTypes.getChildNodes();
				Node groupNode;
				for( int j = 0; j < groupNodes.getLength(); j++) {
					groupNode = groupNodes.item(j);
					if( URI_Group.URIGROUP.equals( groupNode.getNodeName())){
						readGroupFromXML( groupNode, contribution);
					}
				}
			}
		}
	}
	
	/**
	 * Returns all leaf items of this group. Subgroups are rebuilt first by the recursive call, so
	 * when group() runs here each of their items contributes its subgroup, which restores the
	 * nesting.
	 */
	private static ArrayList<URI_Item> readGroupFromXML( Node groupNode, URI_Builder_contribution contribution){
		ArrayList<URI_Item> itemsToGroup = new ArrayList<>();
		NodeList groupNodes = groupNode.getChildNodes();
		Node groupNode_i;
		for(int i = 0; i < groupNodes.getLength(); i++) {
			groupNode_i = groupNodes.item(i);

			if(URI_Group.URIGROUP.equals(groupNode_i.getNodeName())) {
				ArrayList<URI_Item> itemsSubGroups = readGroupFromXML( groupNode_i, contribution);
				//The items of the sub group are also part of this group:
				itemsToGroup.addAll( itemsSubGroups);
				
			}else if(URI_Group.URIGROUP_ITEM.equals(groupNode_i.getNodeName())){
				//Item is found in group: look it up by its ID and add it to group:
				String itemId = groupNode_i.getTextContent().trim();
				URI_Item item_i = contribution.getURIItemOnID(itemId);
				itemsToGroup.add(item_i);
			}
		}
		URI_Group.group(itemsToGroup);		
		
		return itemsToGroup;
	}
}
