/*
 * An on/off switch: a rounded track with a knob that a click moves to the other side. Listeners
 * hear of every change that the user makes, and of a change made in code when asked to.
 */
package IC_UIComponents;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class IC_ToggleSwitch extends JComponent {

	private static final long serialVersionUID = 1L;

	public interface EventSwitchSelected {
		public void onSelected(boolean bSelected);
	}

	private boolean bSelected = false;
	private int orientation = SwingConstants.HORIZONTAL;
	private ArrayList<EventSwitchSelected> listeners = new ArrayList<EventSwitchSelected>();

	public IC_ToggleSwitch() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (isEnabled()) {
					setSelected(!bSelected, true);
				}
			}
		});
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
		repaint();
	}

	public boolean isSelected() {
		return bSelected;
	}

	/** With bFireEvent false the listeners are not told, so code can sync the switch silently. */
	public void setSelected(boolean bSelected, boolean bFireEvent) {
		this.bSelected = bSelected;
		repaint();
		if (bFireEvent) {
			for (EventSwitchSelected listener : getEventSwitchSelectedListeners()) {
				listener.onSelected(bSelected);
			}
		}
	}

	public void addEventSwitchSelected(EventSwitchSelected listener) {
		listeners.add(listener);
	}

	public void removeEventSwitchSelectedListener(EventSwitchSelected listener) {
		listeners.remove(listener);
	}

	public EventSwitchSelected[] getEventSwitchSelectedListeners() {
		return listeners.toArray(new EventSwitchSelected[0]);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth() - 1, h = getHeight() - 1;
		boolean bHorizontal = orientation == SwingConstants.HORIZONTAL;
		int knob = bHorizontal ? h : w;
		g2.setColor(bSelected ? new Color(60, 150, 80) : Color.LIGHT_GRAY);
		g2.fillRoundRect(0, 0, w, h, knob, knob);
		g2.setColor(Color.WHITE);
		// Horizontal: on is right; vertical: on is up.
		int x = bHorizontal ? (bSelected ? w - knob : 0) : 0;
		int y = bHorizontal ? 0 : (bSelected ? 0 : h - knob);
		g2.fillOval(x + 2, y + 2, knob - 4, knob - 4);
		g2.dispose();
	}
}
