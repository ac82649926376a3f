/*
 * Opens its own builder window and checks that the toolbar, a palette of three entries and a root
 * canvas carrying the root name are all showing. It then drops the first palette entry onto the
 * canvas at (40,30) and expects a selected check box at that point, inside a component named
 * Canvas.
 */
package URI_Builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import PrivaVex.URICheckBox;
import PrivaVex.Abstract_Classes.URI_Item;

class BuilderStartTest {

	/** The real lib component of the palette, released over the canvas, places an item there. */
	static URI_Item dropFromPalette(BuilderFixture builder, int paletteIndex, Point canvasPoint) throws Exception {
		builder.run(() -> {
			// The lib component is the third child, index 2, of the palette entry. The canvas
			// point is converted into lib's coordinates because a mouse event's point is relative
			// to its source.
			JComponent lib = (JComponent) ((JComponent) builder.view.getPalette().getComponent(paletteIndex)).getComponent(2);
			Point p = SwingUtilities.convertPoint(builder.contribution.getRootPanel(), canvasPoint, lib);
			MouseEvent release = new MouseEvent(lib, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, 1, false);
			// The listeners are called directly rather than posting the event, so the drop
			// completes inside run, and the last item in the list is taken to be the new one.
			for (MouseListener listener : lib.getMouseListeners())
				listener.mouseReleased(release);
		});
		return builder.contribution.getURIItems().get(builder.contribution.getURIItems().size() - 1);
	}

	@Test
	void windowHoldsToolbarPaletteAndCanvasAndAPaletteDropPlacesAndSelectsAnItem() throws Exception {
		// Uses its own fixture rather than a shared one and closes it at the end.
		BuilderFixture builder = new BuilderFixture();
		assertTrue(builder.contribution.getToolbarView().isShowing());
		assertEquals(3, builder.view.getPalette().getComponentCount());
		Component root = builder.contribution.getRootPanel();
		assertTrue(root.isShowing());
		assertEquals(URI_Item.ROOTPARENT_NAME, root.getName());

		URI_Item item = dropFromPalette(builder, 0, new Point(40, 30));
		assertTrue(item instanceof URICheckBox);
		assertEquals(new Point(40, 30), item.getLocation());
		assertTrue(builder.contribution.isURIItemSelected(item));
		assertNotNull(SwingUtilities.getAncestorNamed("Canvas", item.getComponent()));
		assertFalse(builder.contribution.getURIItems().isEmpty());
		builder.close();
	}
}
