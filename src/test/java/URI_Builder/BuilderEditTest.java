/*
 * Exercises the builder's editing commands on a live window: moves with undo and redo, copy, paste
 * and delete, grouping, align and distribute, ID and parent changes, layer order, toolbar state
 * without a licence, and removing a variable that an expression uses. One BuilderFixture is shared
 * by the class. Before each test a new file is made with three check boxes at (10,10), (100,40)
 * and (300,70). Every Swing step goes through builder.run on the event thread, and the assertions
 * read the results once run has returned.
 */
package URI_Builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.Arrays;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import PrivaVex.URICheckBox;
import PrivaVex.URITabbedPane;
import PrivaVex.Abstract_Classes.URI_Item;
import UndoRedo.URI_Item.UndoableLocationEdit;

class BuilderEditTest {

	static BuilderFixture builder;
	/**
	 * Reassigned before every test by threeItems, which first replaces the file, so each test
	 * starts from these three items alone.
	 */
	URI_Item a, b, c;

	@BeforeAll
	static void start() throws Exception {
		builder = new BuilderFixture();
	}

	@AfterAll
	static void stop() throws Exception {
		builder.close();
	}

	@BeforeEach
	void threeItems() throws Exception {
		builder.run(() -> {
			builder.contribution.createNewFile();
			a = builder.contribution.addNewItem(URICheckBox.class, new Point(10, 10));
			b = builder.contribution.addNewItem(URICheckBox.class, new Point(100, 40));
			c = builder.contribution.addNewItem(URICheckBox.class, new Point(300, 70));
		});
	}

	/**
	 * Needs at least one item, since items[0] is read before the loop; that first item becomes the
	 * selection and the loop adds every item to it.
	 */
	void select(URI_Item... items) throws Exception {
		builder.run(() -> {
			builder.contribution.setSelectedURIItem(items[0]);
			for (URI_Item item : items)
				builder.contribution.addURIItemToSelection(item);
		});
	}

	@Test
	void movesAreUndoneAndRedone() throws Exception {
		// Each move is +5 on both axes: a goes from (10,10) to (15,15) and b from (100,40) to
		// (105,45). The two undos reverse b, then a, and the single redo reapplies only a's move,
		// so a ends at (15,15) and b at (100,40).
		builder.run(() -> {
			for (URI_Item item : new URI_Item[] {a, b}) {
				// The old location is taken into a new Point so that it stays apart from the
				// object getLocation returns.
				Point old = new Point(item.getLocation());
				item.setNewLocation(new Point(old.x + 5, old.y + 5));
				builder.contribution.registerNewUndoEvent(new UndoableLocationEdit(item, old, item.getLocation(), true));
			}
			builder.contribution.undo();
			builder.contribution.undo();
			builder.contribution.redo();
		});
		assertEquals(new Point(15, 15), a.getLocation());
		assertEquals(new Point(100, 40), b.getLocation());
	}

	@Test
	void copiesArePastedWithNewIDsAndADeleteIsUndone() throws Exception {
		select(a, b);
		builder.run(() -> {
			builder.contribution.copySelectedComponents();
			builder.contribution.pasteCopiedComponents();
		});
		// Copying a and b and pasting gives 3 + 2 = 5 items. The pasted copy of a is expected to
		// get ID CheckBox4 and to sit at (20,20), 10 right of and 10 below a at (10,10).
		assertEquals(5, builder.contribution.getURIItems().size());
		assertEquals(new Point(20, 20), builder.contribution.getURIItemOnID("CheckBox4").getLocation());
		select(c);
		builder.run(() -> builder.contribution.deleteSelectedComponentsFromURI());
		assertFalse(builder.contribution.uriItemsExists(c));
		builder.run(() -> builder.contribution.undo());
		assertTrue(builder.contribution.uriItemsExists(c));
	}

	/**
	 * Grouping a single item is refused, so a stays outside any group. Once a and b are grouped,
	 * selecting a also selects b. The 300 ms sleep gives the fixture's closer thread, which polls
	 * every 100 ms, time to count the refusal dialog.
	 */
	@Test
	void groupedItemsAreSelectedTogetherAndUngroupedAndAGroupOfOneIsRefused() throws Exception {
		select(a);
		int before = BuilderFixture.messages;
		builder.run(() -> builder.contribution.groupSelectedItems());
		assertFalse(a.isInGroup());
		select(a, b);
		builder.run(() -> builder.contribution.groupSelectedItems());
		select(a);
		assertTrue(builder.contribution.isURIItemSelected(b));
		builder.run(() -> builder.contribution.ungroupSelectedItems());
		assertFalse(a.isInGroup());
		Thread.sleep(300);
		assertTrue(BuilderFixture.messages > before);
	}

	@Test
	void alignLeftAndDistributeHorizontallyAndDistributeWithTwoIsRefused() throws Exception {
		// With only two items, distributing is refused and b stays at (100,40). With three, b's
		// left edge goes midway between 10 and 300: (10 + 300) / 2 = 155. Leading alignment to the
		// selection then moves b and c to the leftmost x of 10, and one undo reverts only that
		// alignment, so c is back at 300.
		select(a, b);
		builder.run(() -> builder.contribution.distributeSelectedItems(URI_Item.DistributeTypes.LeftEdge));
		assertEquals(new Point(100, 40), b.getLocation());
		select(a, b, c);
		builder.run(() -> builder.contribution.distributeSelectedItems(URI_Item.DistributeTypes.LeftEdge));
		assertEquals(155, b.getLocation().x);
		builder.run(() -> builder.contribution.alignSelectedItems(URI_Item.AlignTypes.Leading, URI_Item.AlignToType.Selection));
		assertEquals(10, b.getLocation().x);
		assertEquals(10, c.getLocation().x);
		builder.run(() -> builder.contribution.undo());
		assertEquals(300, c.getLocation().x);
	}

	@Test
	void anIDInUseIsRefusedAndAnItemMovesIntoATabThroughItsParentID() throws Exception {
		// The arrays carry results out of the lambda, whose captured locals must be effectively
		// final.
		boolean[] changed = new boolean[2];
		URI_Item[] pane = new URI_Item[1];
		builder.run(() -> {
			// Taking b's ID is refused and returns false. Renaming to "start" succeeds, so "start"
			// then resolves to a and "CheckBox1" resolves to nothing.
			changed[0] = builder.contribution.applyObjectIDChange(a, a.getID(), b.getID());
			changed[1] = builder.contribution.applyObjectIDChange(a, a.getID(), "start");
			pane[0] = builder.contribution.addNewItem(URITabbedPane.class, new Point(200, 200));
			// c moves into the new tabbed pane when the pane's ID becomes its parent ID, with -1
			// as the index; the pane's component then holds c and shows one tab.
			builder.contribution.applyParentIDChange(c, pane[0].getID(), -1, null);
		});
		assertFalse(changed[0]);
		assertTrue(changed[1]);
		assertSame(a, builder.contribution.getURIItemOnID("start"));
		assertSame(pane[0].getComponent(), c.getParentComponent());
		assertEquals(1, ((JTabbedPane) pane[0].getComponent()).getTabCount());
		assertNull(builder.contribution.getURIItemOnID("CheckBox1"));
	}

	@Test
	void everyItemOfAPaneKeepsItsRealLayerPositionWhenOneIsAddedOrMoved() throws Exception {
		// d is added and then removed from the selection. After that, and again after c is moved
		// to position 0, each item's reported layer position must equal its component's position
		// in the parent pane.
		URI_Item[] d = new URI_Item[1];
		builder.run(() -> d[0] = builder.contribution.addNewItem(URICheckBox.class, new Point(400, 90)));
		builder.run(() -> builder.contribution.removeURIItemFromSelection(d[0]));
		assertLayerPositionsAreThePanes(d[0]);
		builder.run(() -> builder.contribution.applyNewLayerPosition(c, 0));
		assertLayerPositionsAreThePanes(d[0]);
		assertEquals(0, c.getLayerPosition());
	}

	/**
	 * Casts each parent to JLayeredPane, so every item here must sit directly in one; the item's
	 * ID is the failure message.
	 */
	void assertLayerPositionsAreThePanes(URI_Item d) {
		for (URI_Item item : new URI_Item[] {a, b, c, d})
			assertEquals(((javax.swing.JLayeredPane) item.getParentComponent()).getPosition(item.getComponent()), item.getLayerPosition(), item.getID());
	}

	@Test
	void withoutLicenceTheEditingButtonsStayDisabled() throws Exception {
		// With three items selected and a copy made but no valid licence, the named buttons are
		// expected disabled and Group enabled. Buttons are found by name among the children of the
		// toolbar view's first component.
		select(a, b, c);
		builder.run(() -> builder.contribution.copySelectedComponents());
		assertFalse(URI_License.isValid());
		for (java.awt.Component button : ((javax.swing.JPanel) builder.contribution.getToolbarView().getComponent(0)).getComponents()) {
			String name = button.getName();
			if (Arrays.asList("Undo", "Redo", "Copy", "Paste", "Delete", "Front", "Back").contains(name))
				assertFalse(button.isEnabled(), name);
			if ("Group".equals(name))
				assertTrue(button.isEnabled());
		}
	}

	@Test
	void deletingTheVariableOfAnExpressionPostsANotificationAndUndoBringsBoth() throws Exception {
		UR.Variable flag = new UR.Variable("flag", UR.Variable.VariableType.Boolean);
		int before = URI_Notifier.URI_Notifier.getNotifications().size();
		// Trace: flag is added, a's Value becomes an expression reading flag, and flag is removed.
		// The removal edit and whatever fireVariableChanged adds go into one CompoundEdit, closed
		// by end before it is registered, so one undo reverses both. Expected: one new
		// notification and no flag in a's Value; after undo, flag is listed again, the count is
		// back to before and the Value names flag again.
		builder.run(() -> {
			UR.Variable.addVariable(flag);
			org.w3c.dom.Element element = ItemXMLTest.write(a);
			element.getElementsByTagName("Value").item(0).setTextContent("URI_EXPR/Variables/Get/flag");
			a.applyXMLToComponent(element);
			UR.Variable.removeVariable(flag);
			javax.swing.undo.CompoundEdit allEdits = new javax.swing.undo.CompoundEdit();
			allEdits.addEdit(new UndoRedo.Variable.UndoableVariableAddRemoveEdit(flag, false, true, builder.contribution));
			builder.contribution.fireVariableChanged(flag, allEdits);
			allEdits.end();
			builder.contribution.registerNewUndoEvent(allEdits);
		});
		assertEquals(before + 1, URI_Notifier.URI_Notifier.getNotifications().size());
		assertFalse(ItemXMLTest.write(a).getElementsByTagName("Value").item(0).getTextContent().contains("flag"));
		builder.run(() -> builder.contribution.undo());
		assertTrue(UR.Variable.isVariableInList(flag));
		assertEquals(before, URI_Notifier.URI_Notifier.getNotifications().size());
		assertTrue(ItemXMLTest.write(a).getElementsByTagName("Value").item(0).getTextContent().contains("flag"));
	}
}
