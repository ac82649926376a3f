/*
 * Draws a dashed black outline around one URI_Item on a transparent overlay panel, and keeps that
 * outline aligned while the item moves or resizes. buildPanel must be called first: it sizes the
 * overlay to a layered pane and adds the hidden outline panel to it. addHover then picks an item,
 * places the outline and registers a component listener on it. removeHover hides the outline and
 * detaches that listener. Only one item is hovered at a time, because a new addHover first removes
 * the previous hover.
 */
package FenbeNor;

import PrivaVex.Abstract_Classes.URI_Item;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class URI_ItemHover
{

    private JPanel hoverPanel = new JPanel();

    private JPanel hoverComponent = new JPanel();

    private URI_Item compToHover;

    private ComponentListener listener;

    private final static String HOVERPANEL_NAME = "HoverPanel";

    /**
     * Gap in pixels left on each side between the hovered item and its outline.
     */
    private final static int SELECTION_SPACING = 2;

    //==================================================================================================================
    // Constructor(s)

    public URI_ItemHover()
    {

    }

    //==================================================================================================================
    // Public Methods

    public void buildPanel(JLayeredPane resultPane)
    {
        hoverPanel.setName(HOVERPANEL_NAME);
        // A null layout lets the outline keep the bounds set in updateHover, instead of having a
        // layout manager place it.
        hoverPanel.setLayout(null);
        hoverPanel.setBorder(BorderFactory.createEmptyBorder());
        hoverPanel.setLocation(resultPane.getLocation());
        hoverPanel.setSize(resultPane.getSize());
        // Non-opaque so the overlay does not paint over the components lying beneath it.
        hoverPanel.setOpaque(false);

        hoverComponent.setBorder(BorderFactory.createDashedBorder(Color.BLACK, 5, 5));
        hoverComponent.setOpaque(false);
        hoverComponent.setVisible(false);

        hoverPanel.add(hoverComponent);
    }

    /**
     * Adds a hover around the uriItem given as parameter, the hover follows the component and resize when the dimensions
     * of the component are changed.
     * 
     * @param compToHover the component to hover
     */
    public void addHover(URI_Item compToHover)
    {
        // Detaching the old listener first matters: otherwise the previous item would keep moving
        // the outline after a new item is hovered.
        if (this.compToHover != null)
        {
            removeHover();
        }

        this.compToHover = compToHover;
        updateHover();

        if (! hoverComponent.isVisible())
        {
            hoverComponent.setVisible(true);
        }
        listener = new ComponentAdapter()
        {

            @Override
            public void componentResized(ComponentEvent e)
            {
                updateHover();
            }

            @Override
            public void componentMoved(ComponentEvent e)
            {
                updateHover();
            }

        };
        compToHover.getComponent().addComponentListener(listener);

    }

    private void updateHover()
    {
        if (compToHover != null)
        {
            Point location = new Point(compToHover.getAbsoluteLocation());
            Dimension size = new Dimension(compToHover.getSize());
            // The outline grows by SELECTION_SPACING on every side. Example: an item at (10,20) of
            // size 100x30 gets an outline at (8,18) of size 104x34.
            hoverComponent.setLocation(location.x - SELECTION_SPACING, location.y - SELECTION_SPACING);
            hoverComponent.setSize(size.width + (2 * SELECTION_SPACING), size.height + (2 * SELECTION_SPACING));
            hoverPanel.repaint();
        }
    }

    public void removeHover()
    {

        // The outline is hidden before the null check, so calling this with no hovered item only
        // hides the outline.
        hoverComponent.setVisible(false);
        if (compToHover != null)
        {
            compToHover.getComponent().removeComponentListener(listener);
            compToHover = null;
        }

    }

    public JPanel getHoverPanel()
    {
        return hoverPanel;
    }

    public boolean isItemHovered(URI_Item item)
    {
        if (compToHover != null)
        {
            // This is a reference comparison, so only the very instance passed to addHover counts
            // as hovered.
            return compToHover == item;
        }
        return false;
    }
}
