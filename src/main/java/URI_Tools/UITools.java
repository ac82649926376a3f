/*
 * Location helpers for components, also for components that are not on the screen.
 */
package URI_Tools;

import java.awt.Component;
import java.awt.Point;

public class UITools {

	/**
	 * The location on screen of a showing component; for one that is not showing, its location
	 * summed up through its parents, so that two such locations can still be compared.
	 */
	public static Point getLocationOnScreen(Component comp) {
		if (comp.isShowing()) {
			return comp.getLocationOnScreen();
		}
		Point location = new Point(0, 0);
		for (Component c = comp; c != null; c = c.getParent()) {
			if (c.isShowing()) {
				Point onScreen = c.getLocationOnScreen();
				location.translate(onScreen.x, onScreen.y);
				break;
			}
			location.translate(c.getX(), c.getY());
		}
		return location;
	}

	/** Turns a location on screen into a location inside the given component. */
	public static Point getLocationRelativeToComponent(Point locationOnScreen, Component comp) {
		Point compLocation = getLocationOnScreen(comp);
		return new Point(locationOnScreen.x - compLocation.x, locationOnScreen.y - compLocation.y);
	}
}
