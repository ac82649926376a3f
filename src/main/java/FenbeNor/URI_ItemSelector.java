/*
 * Moves a selected URI_Item's component out of its original container into a selection panel and
 * marks it with a red dashed SelectionComponent; it can later put the component back in its
 * original sibling order. The constructor records the original parent and the layer or tab index.
 * It also records the ordered sibling names (positionedSiblings) and a path of positions from the
 * component up to the panel named "iSee Ui" (overallZPosition). Both reuse data from items already
 * selected, because those components no longer sit in their original parents. select reparents the
 * component at the same screen spot and installs a listener that keeps the frame aligned; unselect
 * reverses this and re-sorts the original container. compare and isAncestor order selectors by
 * their position paths.
 */
package FenbeNor;

import PrivaVex.Abstract_Classes.URI_Item;

import URI_Tools.UITools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class URI_ItemSelector
{

    // Associated uriItem.
    private URI_Item uriItem;

    // Associated uriComponent for the uriItem.
    private JComponent uriComponent;

    // The initial parent of the uriComponent before selection, at opening this is equal to the iSee UI main panel.
    private JComponent parentComponent;

    // A replacement comp is needed if the parentComponent is a Tabbed pane, otherwise there is an unselected tab is
    // created and selected in the selectionPanel.
    private JComponent replacementComponent = new JPanel();

    // A Selection component that has the same size as the uriComponent but with spacing, to make it more visible.
    private SelectionComponent selectionComponent;

    // Listener for resize and/or repositioning sister components.
    private ComponentListener compListener;

    // Index used to store at which position the uriComponent is in the initial parentComponent if it happens to be a
    // Tabbed Pane object.
    private int indexParent;

    // If the uriComponent was visible the moment it was selected then this boolean is set to True.
    private boolean initialVisible = false;

    // When a uriComponent is selected, its absolute and actual layer position and that of all its parent up to the
    // iSeeUi Mainpanel are determined:
    // Example:
    // "CheckMenu 1" is a child of the "median 4" JTapPane object, so the list that resumes about its absolute position
    // in the iSee is: 0 4 x. Where the "median 4" JTabPane is level 4 (example lvl) and the "CheckMenu 1" is the first
    // element in a JTabbedPane "median 4" object (since it the one opened as default). The x is its position in the
    // Item tree structure.
    // For the detailed code look further in the code (searching 'overallZPosition').
    private ArrayList<Integer> overallZPosition;

    // In the example of the previous constructor, the list would be Overall "LZORdered_Siblings" is a list that
    // resume the position of all the siblings of the "median 4" JTabPane. (We use LZOrdered to keep the full siblings
    // list in mind even if some siblings of the median are selected).
    private ArrayList<String> positionedSiblings;

    /**
     * Gap in pixels between the component and its selection frame on each side, applied in
     * updateSelectionComponent.
     */
    private final int SELECTION_SPACING = 2;

    /**
     * One static border instance is shared by the frames of every selector.
     */
    private final static Border SELECTION_BORDER = BorderFactory.createDashedBorder(Color.RED, 5, 5);

    //==================================================================================================================
    // Constructor(s)

    public URI_ItemSelector(URI_Item uriItem, ArrayList<URI_ItemSelector> selectedItems)
    {

        // Must run while the component still sits in its original parent, since getParent below
        // supplies parentComponent and indexParent.
        this.uriItem = uriItem;
        // determine uriComponent
        this.uriComponent = uriItem.getComponent();

        // And parentComponent.
        this.parentComponent = (JComponent)uriComponent.getParent();
        // For a layered pane the stored index is the layer number, which unselect restores with
        // setLayer. For a tabbed pane it is the tab index, which select and unselect use with
        // setComponentAt. Otherwise it is -1.
        if (parentComponent instanceof JLayeredPane)
        {
            this.indexParent = ((JLayeredPane)parentComponent).getLayer((Component)uriComponent);
        }
        else if (parentComponent instanceof JTabbedPane)
        {
            this.indexParent = ((JTabbedPane)parentComponent).indexOfComponent(uriComponent);
        }
        else
        {
            indexParent = -1;
        }

        // positionedSiblings must be filled first, because determineOverallZPosition reads it as
        // the sibling list of the first level.
        determinePositionedSiblings(selectedItems);
        determineOverallZPosition(selectedItems);

    }

    /**
     * Convert the overall Z order of the item from a JLayered Pane and Tabbedpane view to a linear list of position
     * usable by the compare method.
     * The list is ordered from the highest level (example 4 in the child of "median 4"/parent example) to the lowest
     * (where the x, the actual level is saved at the end).
     * 
     */
    private void determineOverallZPosition(ArrayList<URI_ItemSelector> selectedItems)
    {
        // Initialise the table that will hold the overall position of the Z order in the iSee. The last element is the
        // level of all this level followed by the position of the item in the iSee.
        overallZPosition = new ArrayList<Integer>();

        // Initialise the components, their parents and the lists of siblings.
        JComponent childComp = uriComponent;
        // Each pass prepends the child's index among its parent's ordered siblings and then climbs
        // one level. Example: a component at index 1 in a tabbed pane that is itself at index 4
        // under the "iSee Ui" panel yields [4, 1]. A name missing from the sibling list is stored
        // as -1.
        JComponent parentComp = parentComponent;
        // The loop relies on reaching a parent named "iSee Ui" by climbing.
        ArrayList<String> childPositionedSiblings = positionedSiblings;

        // Initialise boolean to leave the while statement when the mainpanel is found.
        boolean bMainPanelFound = false;

        // While the main panel is not found.
        while (! bMainPanelFound)
        {
            // Save the position of the actual Z order value (since at this point we don't know this level Z is an JLPane
            // or a JTPane.
            int position = childPositionedSiblings.indexOf(childComp.getName());
            // Add at the start to have it chronologically.
            overallZPosition.add(0, position);
            // Verify if the mainpanel is the higher JLPane of the ones we are verifying.
            if (parentComp.getName().equals("iSee Ui"))
            {
                // Stopping here means the main panel's own position is never recorded; the path
                // begins at the level just below it.
                bMainPanelFound = true;
            }
            // In the case where there is only one item to a tabbedpane parent then we just iterate to the item being the
            // actual parent of the subitem being verified.
            else
            {
                // secondly update the ParentSiblings (to fit to the parent "container status" above the child) and the
                // parent becomes the new child (since we are moving up in verification).
                childComp = parentComp;
                // TODO verif if selected, cas broken.
                if (parentComp.getParent().getName().equals("SelectionPanel"))
                {
                    // Not same parent reset parent and positionedsiblings.
                    for (URI_ItemSelector selectedItem_i : selectedItems)
                    {
                        // A parent that sits in the selection panel has itself been selected, so
                        // its original parent and sibling list are taken from its selector rather
                        // than from the live hierarchy.
                        if (selectedItem_i.uriComponent == parentComp)
                        {
                            parentComp = selectedItem_i.parentComponent;
                            childPositionedSiblings = selectedItem_i.positionedSiblings;
                        }
                    }
                }
                else
                {
                    // Reset parent and siblings if this parent differs from the selected parent.
                    parentComp = (JComponent)childComp.getParent();
                    // For a parent still in place, the sibling list is copied from a selector with
                    // the same original parent, or otherwise rebuilt from the live children.
                    childPositionedSiblings = determinePositionedSiblings(parentComp, selectedItems);
                }
            }
        }
    }

    private void determinePositionedSiblings(ArrayList<URI_ItemSelector> selectedItems)
    {
        // The field stays null when URI_Item.isContainer rejects the parent.
        this.positionedSiblings = determinePositionedSiblings(parentComponent, selectedItems);
    }

    private ArrayList<String> determinePositionedSiblings(JComponent parentComponent,
                                                          ArrayList<URI_ItemSelector> selectedItems)
    {
        // Null is returned when the parent is not a container; an empty list is returned for a
        // container of unsupported class.
        ArrayList<String> positionedSiblings = null;
        if (URI_Item.isContainer(parentComponent))
        {
            // Reuses the list of the first already-selected item that shares this original parent,
            // since that list was taken before any components were moved out.
            for (URI_ItemSelector selected_i : selectedItems)
            {
                if (selected_i.isSameParent(parentComponent))
                {
                    positionedSiblings = new ArrayList<String>(selected_i.positionedSiblings);
                    break;
                }
            }
            // An empty copied list is treated like a missing one, so the order is rebuilt from the
            // live children.
            if (positionedSiblings == null || positionedSiblings.isEmpty())
            {
                positionedSiblings = new ArrayList<String>();
                if (URI_Item.isOrderedContainer(parentComponent)) // if is LayeredPane
                {
                    // In a layered pane when the selection component is added the order of positionedSiblings change!
                    // Therefore we save the order if the order is changed.
                    ArrayList<JComponent> compsToIgnore = new ArrayList<JComponent>();
                    // Children are walked in their current z-order. A SelectionComponent is never
                    // listed. When its source came from another container, the source component is
                    // added to compsToIgnore, so it is skipped if it appears later in this pane.
                    for (Component child_i : parentComponent.getComponents())
                    {
                        if (child_i instanceof SelectionComponent)
                        {
                            // If the selectioncomp is from a item that is in this JLayered pane then it must be
                            // ignored. Since itll lead to doublon. If its not we must add the actual selected comp to
                            // to avoid that one from coming in the positionedSibling list.
                            URI_ItemSelector sourceComp = ((SelectionComponent)child_i).getSource();
                            // A frame whose source belongs to this same pane needs no entry in
                            // compsToIgnore, because the source itself was moved out of the pane.
                            if (sourceComp.parentComponent != parentComponent)
                            {
                                compsToIgnore.add(sourceComp.uriComponent);
                            }
                        }
                        else if ( ! compsToIgnore.contains(child_i))
                        {
                            positionedSiblings.add(child_i.getName());
                        }
                    }
                }
                else if (parentComponent instanceof JTabbedPane) // JTabbedPane
                {
                    // TODO verify if the tab order changes when a componenet is selected.
                    JTabbedPane tabbedPane = (JTabbedPane)parentComponent;
                    // Tabs are read from index 0 upward, using the names of the tab components.
                    for (int i = 0; i < tabbedPane.getTabCount(); i++)
                    {
                        positionedSiblings.add(tabbedPane.getComponentAt(i).getName());
                    }
                }
                else
                {
                    // For this case the list stays empty, and only a console message reports the
                    // unknown container class.
                    System.out.println("in determinePositionedSiblings, update methode for parentComponent "
                            + parentComponent.getName() + " of unknown class " + parentComponent.getClass()
                                                                                                .getCanonicalName());
                }
            }
        }
        return positionedSiblings;
    }

    //==================================================================================================================
    // Public methods

    public void select(JComponent parentSelected, JComponent parentSelectionComponent)
    {

        // Old parent of the selected uriComponent converted to a JComponent. For us this will be a JLP or JTP object.
        JComponent oldParent = (JComponent)uriComponent.getParent();

        // Save orginal visible state.
        initialVisible = uriComponent.isVisible();
        // isShowing is also false when an ancestor is hidden, for example an unselected tab. Such
        // a component is hidden after the move even if its own visible flag was true.
        boolean bCompShowing = uriComponent.isShowing();

        // Get location of uriComp before move and set it in the new Panel/Parent.
        Point absLocation = UITools.getLocationOnScreen(uriComponent);
        // The layer is set just below, before add, so the add on a JLayeredPane places the
        // component straight on DRAG_LAYER.
        Point parentAbsLocation = UITools.getLocationOnScreen(parentSelected);

        // If the new parent is a JLayeredPane then we must put it on the highest JLP layer.
        if (parentSelected instanceof JLayeredPane)
        {
            ((JLayeredPane)parentSelected).setLayer(uriComponent, JLayeredPane.DRAG_LAYER.intValue());
        }

        // If the component is already in the selection panel then no re-adding must be done.
        if (oldParent != parentSelected)
        {
            // If the parent of the component was a Tab then we replace it with a replacementComponent.
            if (oldParent instanceof JTabbedPane)
            {
                ((JTabbedPane)oldParent).setComponentAt(indexParent, replacementComponent);
            }

            // Add uriComponent to JLayeredPanel in the selection panel.
            parentSelected.add(uriComponent);
        }

        // Set the new visible state and new location.
        uriComponent.setVisible(bCompShowing);
        // Converting screen coordinates keeps the component at the same spot on screen. Example:
        // component at screen (300,200) and new parent at (100,50) gives location (200,150).
        uriComponent.setLocation(new Point(absLocation.x - parentAbsLocation.x, absLocation.y - parentAbsLocation.y));

        // construct selection component.
        selectionComponent = new SelectionComponent(this);
        // Transparent with only a border, so the selected component stays visible through its
        // frame.
        selectionComponent.setOpaque(false);
        selectionComponent.setBorder(SELECTION_BORDER);
        selectionComponent.setVisible(bCompShowing);

        // Shown and hidden events mirror the visibility onto the frame and record it in
        // initialVisible, so unselect restores the latest state. Resized and moved events realign
        // the frame.
        compListener = new ComponentListener()
        {
            @Override
            public void componentShown(ComponentEvent e)
            {
                initialVisible = true;
                // The checks guard against events arriving after unselect has cleared
                // selectionComponent.
                if (selectionComponent != null)
                {
                    selectionComponent.setVisible(true);
                }
            }

            @Override
            public void componentResized(ComponentEvent e)
            {
                updateSelectionComponent();
            }

            @Override
            public void componentMoved(ComponentEvent e)
            {
                updateSelectionComponent();
                // Forward the moved event to the listeners of the component in the selected tab.
                if (uriComponent instanceof JTabbedPane)
                {
                    // Moving a tabbed pane fires no moved event on its tab content, whose location
                    // relative to the pane is unchanged. The event is therefore passed on by hand,
                    // so a selected item inside the shown tab can realign its own frame.
                    JComponent selectedComp = (JComponent)((JTabbedPane)uriComponent).getSelectedComponent();
                    if (selectedComp != null)
                    {
                        ComponentListener[] listeners = selectedComp.getComponentListeners();
                        for (ComponentListener listener_i : listeners)
                        {
                            listener_i.componentMoved(e);
                        }
                    }
                }
            }

            @Override
            public void componentHidden(ComponentEvent e)
            {
                initialVisible = false;
                if (selectionComponent != null)
                {
                    selectionComponent.setVisible(false);
                }
            }

        };
        // The listener is attached later on the event queue, after the events queued by the
        // reparenting and setLocation above. Frame placement is instead done by the direct
        // updateSelectionComponent call below.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // If unselect runs before this runnable, compListener is already null and no
                // listener is attached.
                if (compListener != null)
                {
                    uriComponent.addComponentListener(compListener);
                }
            }
        });

        // Repaint and revalidate new selected panel.
        parentSelected.revalidate();
        // The frame is added only after this, so its placement below is computed against the
        // component's new position.
        parentSelected.repaint();

        // If the panel to add the selectionComponent is a JLayeredPanel then put it on the highest layer.
        if (parentSelectionComponent instanceof JLayeredPane)
        {
            ((JLayeredPane)parentSelectionComponent).setLayer(selectionComponent, JLayeredPane.DRAG_LAYER.intValue());
        }
        // Add selectedCompToAdd to the selected component panel.
        parentSelectionComponent.add(selectionComponent);
        // update the selectionComponent to the correct size.
        updateSelectionComponent();

        // Revalidate and repaint old parent.
        oldParent.revalidate();
        // The old parent is refreshed after the component left it. When it equals parentSelected,
        // this simply repeats the refresh above.
        oldParent.repaint();

        // Revalidate and repaint the parentSelectionComponent panel.
        parentSelectionComponent.revalidate();
        parentSelectionComponent.repaint();
    }

    public void unselect()
    {
        // Remove componentListener.
        uriComponent.removeComponentListener(compListener);
        // Requires a prior select, since selectionComponent and its parent are dereferenced below.
        compListener = null;

        // remove the selection component.
        JComponent selectionParent = (JComponent)selectionComponent.getParent();
        selectionParent.remove(selectionComponent);
        selectionParent.revalidate();
        selectionParent.repaint();
        // Clearing the frame turns pending listener callbacks and updateSelectionComponent into
        // no-ops.
        selectionComponent = null;

        // Get back the uriComponent to its original layer.
        if (parentComponent instanceof JLayeredPane)
        {
            ((JLayeredPane)parentComponent).setLayer(uriComponent, indexParent);
        }

        // Get back the uriComponent to its original parent (children).
        if ( ! isSameParent((JComponent)uriComponent.getParent()))
        {

            // Get absolute location of uriComponent before put it back in original parent and set it relative to its new
            // parent.
            Point absLocation = UITools.getLocationOnScreen(uriComponent);
            // Same screen-to-parent conversion as in select, now relative to the original parent,
            // so the component does not jump on screen.
            Point parentAbsLocation = UITools.getLocationOnScreen(parentComponent);

            // Add the uriComponent to its multi container parent.
            if (parentComponent instanceof JTabbedPane)
            {
                ((JTabbedPane)parentComponent).setComponentAt(indexParent, uriComponent);
                // If initialVisible was true and the tab is not selected then we put that selected parameters to false!
                if (((JTabbedPane)parentComponent).getSelectedComponent() != uriComponent)
                {
                    // Only the selected tab is displayed, so a component returned into another tab
                    // is kept hidden whatever its visibility was before.
                    initialVisible = false;
                }
            }
            else
            {
                // For a layered pane, add takes the layer just restored by setLayer above.
                parentComponent.add(uriComponent);
            }
            // The restored location is only meaningful for null-layout parents such as a
            // JLayeredPane.
            uriComponent.setLocation(new Point(absLocation.x - parentAbsLocation.x,
                                               absLocation.y - parentAbsLocation.y));
        }

        // If the selectInitialVisible is saved as visible.
        uriComponent.setVisible(initialVisible);

        // re-sort the components in three container to be in the same order as before, if it is an orderedContainer type
        // layoutManager.
        if (URI_Item.isOrderedContainer(parentComponent) && parentComponent.getComponentCount() > 1)
        {
            // boolean that stops the while loop to stop.
            boolean bSorted = false;

            // Current component index at this time is put back in the child list at the previous selected component
            // position (+-1).
            int i = 0;
            // i walks the children. Unnamed children, such as selection frames and replacement
            // panels, are pushed to the end of their layer or of the container. Named children
            // move up or down within their layer until their neighbours agree with
            // positionedSiblings. i advances only when comp_i needs no move, and the loop ends
            // past the last child or when only unnamed children remain from i.
            while ( ! bSorted)
            {
                // Current component.
                JComponent comp_i = (JComponent)parentComponent.getComponent(i);
                if (comp_i.getName() == null || comp_i.getName().isEmpty())
                {
                    // Assumes no named follower until one is found.
                    boolean bNullFound = true;
                    // Search for a following component that has a name.
                    JComponent comp_j = null;
                    for (int j = i + 1; j < parentComponent.getComponentCount(); j++)
                    {
                        comp_j = (JComponent)parentComponent.getComponent(j);
                        if (comp_j.getName() != null && ! comp_j.getName().isEmpty())
                        {
                            bNullFound = false;
                            break;
                        }
                    }
                    // If a named component follows.
                    if ( ! bNullFound)
                    {
                        // Grab layer numbers of both the null comp (comp_i) and the actual comp (comp_j).
                        if (parentComponent instanceof JLayeredPane)
                        {
                            // If current null comp is on a higher layer than next comp then well we can break out and
                            // let the last to be first. (and skip any null that are on a higher layer
                            if (((JLayeredPane)parentComponent).getLayer((Component)comp_i) > ((JLayeredPane)parentComponent)
                                                                                                            .getLayer((Component)comp_j))
                            {
                                // A JLayeredPane keeps higher layers at lower indices, so an
                                // unnamed child on a higher layer than the next named one is
                                // already placed and is skipped.
                                i++;
                                continue;
                            }
                            // If current null comp is on the same layer then move it to the end of its layer.
                            else if (((JLayeredPane)parentComponent).getLayer((Component)comp_i) == ((JLayeredPane)parentComponent)
                                                                                                                   .getLayer((Component)comp_j))
                            {
                                ((JLayeredPane)parentComponent).setPosition(comp_i, -1);
                                // Do not increase i since the next iteration will treat the same i.
                                continue;
                            }
                            // Else the compNull is on a lower layer than the next comp (comp_j) this is not possible
                            // since otherwise the compNull (i) should have been brought back as the last of its layer!
                            else
                            {
                                // This case is only logged; i is left unchanged.
                                System.out.println("Bug in unselect, in sorting for current component with no name (thus selection component). Next component with a name, "
                                        + comp_j.getName()
                                        + ", is in a Layer number that is lower! This is not possible!!");
                            }
                        }
                        else
                        {
                            // Move the unnamed component to the end.
                            parentComponent.setComponentZOrder(comp_i, parentComponent.getComponentCount() - 1);
                        }
                    }
                    // If only unnamed components remain then we stop the loop.
                    else
                    {
                        // Every child from i onward is unnamed, so nothing more can be ordered.
                        bSorted = true;
                    }
                }
                // Verify above and below on the sorting order of the component (try to sort everything!)
                else
                {
                    // For a plain container, the index and bounds cover all children.
                    int currentIndex = i;
                    int maxIndex = parentComponent.getComponentCount() - 1;
                    Component[] siblings = parentComponent.getComponents();

                    // If the parent is a layeredPane Object, then we can use this method even if there is a Selection
                    // comp or a selection comp here and there in between the actual comp.
                    if (parentComponent instanceof JLayeredPane)
                    {
                        // Current Index number within current layer (i.e. the layer number of this comp).
                        currentIndex = ((JLayeredPane)parentComponent).getPosition(comp_i);
                        // For a layered pane, the index, bound and sibling array are narrowed to
                        // comp_i's own layer, so moves never cross layers.
                        int layerNum = ((JLayeredPane)parentComponent).getLayer((Component)comp_i);
                        maxIndex = ((JLayeredPane)parentComponent).getComponentCountInLayer(layerNum) - 1;
                        siblings = ((JLayeredPane)parentComponent).getComponentsInLayer(layerNum);
                    }

                    if (currentIndex > 0)
                    {
                        // Search the preceding components.
                        int prevIndex = currentIndex;
                        // Backward scan: it continues while comp_i's name ranks earlier in
                        // positionedSiblings than the predecessor's, so prevIndex + 1 ends as the
                        // target slot. An unnamed predecessor ranks -1 and stops the scan.
                        boolean bSearchFw = true;
                        while (bSearchFw)
                        {
                            if (--prevIndex >= 0)
                            {
                                // Example: names [B, C, A] with positionedSiblings [A, B, C] and
                                // comp_i = A at 2. C and B both rank after A, so the scan reaches
                                // -1, and A moves to 0, giving [A, B, C].
                                JComponent prevComp_i = (JComponent)siblings[prevIndex];
                                // Continue while the current comp belongs before the previous comp.
                                bSearchFw = positionedSiblings.indexOf(comp_i.getName()) < positionedSiblings.indexOf(prevComp_i.getName());
                            }
                            else
                            {
                                bSearchFw = false;
                            }

                        }
                        // Move the component if it belongs before its current position.
                        if (prevIndex + 1 < currentIndex)
                        {
                            if (parentComponent instanceof JLayeredPane)
                            {
                                ((JLayeredPane)parentComponent).setPosition(comp_i, prevIndex + 1);
                            }
                            else
                            {
                                // The loop continues without incrementing i, so the child now at i
                                // is checked next.
                                parentComponent.setComponentZOrder(comp_i, prevIndex + 1);
                            }
                            // Dont set i to i+1 since the next iteration will act on current i _ 1.
                            continue;
                        }
                    }
                    if (currentIndex < maxIndex)
                    {
                        // Search the following components.
                        int nextIndex = currentIndex;
                        // notNullIndex tracks the last named follower examined. Unnamed followers
                        // neither stop the scan nor update it.
                        int notNullIndex = currentIndex;
                        boolean bSearchBw = true;
                        while (bSearchBw)
                        {
                            if (++nextIndex <= maxIndex)
                            {
                                JComponent nextComp_i = (JComponent)siblings[nextIndex];
                                // Check if its 1: not a selection comp and if it is further in req than curr.
                                if (nextComp_i.getName() != null && ! nextComp_i.getName().isEmpty())
                                {
                                    notNullIndex = nextIndex;
                                    // Example: names [B, A, C] with positionedSiblings [A, B, C]
                                    // and comp_i = B at 0. A ranks first so the scan goes on; C
                                    // ranks after B so it stops with notNullIndex 2, and B moves
                                    // to 1, giving [A, B, C].
                                    bSearchBw = positionedSiblings.indexOf(comp_i.getName()) > positionedSiblings.indexOf(nextComp_i.getName());
                                }
                            }
                            else
                            {
                                bSearchBw = false;
                            }
                        }
                        // Move the component if it belongs after its current position.
                        if (notNullIndex - 1 > currentIndex)
                        {
                            if (parentComponent instanceof JLayeredPane)
                            {
                                ((JLayeredPane)parentComponent).setPosition(comp_i, notNullIndex - 1);
                            }
                            else
                            {
                                // As in the backward case, i stays the same so the child that
                                // moved into slot i is examined next.
                                parentComponent.setComponentZOrder(comp_i, notNullIndex - 1);
                            }
                            // Dont set i to i + 1 since the next iteration will act on the (previousIndex) which is
                            // already i (thus make a double looop).
                            continue;
                        }
                    }

                    // At the end we just add 1 to i if comp_i is in right pos.
                    i++;
                    // i counts over all children even in a layered pane, where currentIndex is a
                    // position within one layer.
                    if (i >= parentComponent.getComponentCount())
                    {
                        bSorted = true;
                    }
                }
            }
        }
        // Revalidate and repaint the original parent.
        parentComponent.revalidate();
        // The original parent is refreshed even when no reordering happened, to show the returned
        // component.
        parentComponent.repaint();
    }

    private void updateSelectionComponent()
    {
        // If not yet initiated then stop this method.
        if (selectionComponent == null)
        {
            // Null before select and after unselect, so listener callbacks at those times do
            // nothing.
            return;
        }

        // Determine absolute location of the uriComponent and then translate it relative to the selectionPanel.
        Point compLocation = UITools.getLocationRelativeToComponent(UITools.getLocationOnScreen(uriComponent),
                                                                   (JComponent)selectionComponent.getParent());

        // Take size of uriComponent as it is.
        Dimension compSize = uriComponent.getSize();

        // Set selectionComponent location and size based on size of uriComponent and/or location of uriComponent.
        selectionComponent.setLocation(compLocation.x - SELECTION_SPACING, compLocation.y - SELECTION_SPACING);
        // Example: a component at (50,40) relative to the selection panel, of size 80x20, gets a
        // frame at (48,38) of size 84x24.
        selectionComponent.setSize(compSize.width + (2 * SELECTION_SPACING), compSize.height + (2 * SELECTION_SPACING));

    }

    /**
     * Test if the original parent of this itemselector is the given component.
     * 
     * @param parentToCompare the parent to compare with.
     * @return true if the given component is the original parent.
     */
    public boolean isSameParent(JComponent parentToCompare)
    {
        // This is a reference comparison against the parent recorded at construction, not the
        // current parent.
        return parentComponent == parentToCompare;
    }

    /**
     * Compares the overall Z positions of this itemselector and the given one, level by level.
     * If all common levels are equal, the shorter position list comes first.
     * 
     * @param selectorToCompare ItemSelector to be compared with.
     * @return -1 if this item is 'before', 1 if 'on top'.
     */
    public int compare(URI_ItemSelector selectorToCompare)
    {
        // Get the ItemSelector and grab its layered Position.
        ArrayList<Integer> positionToCompare = selectorToCompare.overallZPosition;
        // verify if all z position are positioned the same.
        int comp = 0;
        // The paths are compared level by level from the top. Example: [4, 1] against [4, 2]
        // differ at the second level, giving -1.
        for (int i = 0; i < Math.min(overallZPosition.size(), positionToCompare.size()); i++)
        {
            int overallPos_i = overallZPosition.get(i);
            int comparePos_i = positionToCompare.get(i);
            if (overallPos_i < comparePos_i)
            {
                comp = -1;
                break;
            }
            else if (overallPos_i > comparePos_i)
            {
                comp = 1;
                break;
            }
        }
        // Equal common prefix: a shorter path sorts first. Example: [4] against [4, 1] gives -1.
        if (comp == 0)
        {
            if (overallZPosition.size() < positionToCompare.size())
            {
                comp = -1;
            }
            else // overallZPosition.size() >= positionToCompare.size()
            {
                // Equal paths also give 1 here, so this method never returns 0.
                comp = 1;
            }
        }
        return comp;
    }

    /**
     * Function test if 'this' is a child of compared item.
     * 
     * @param possibleAncestor <code>URI_ItemSelector</code> to be compared as ancestors from this.
     * @return boolean true if input parameter is an ancestor of current.
     */
    public boolean isAncestor(URI_ItemSelector possibleAncestor)
    {
        // Verif if actual size of items is larger than compared and if the parts of items up to the ancestors size are
        // the same.
        // (they are only the same if the actualSelection is subcomp of comparedSelection).
        return overallZPosition.size() > possibleAncestor.overallZPosition.size()
               && overallZPosition.subList(0, possibleAncestor.overallZPosition.size())
                                  .equals(possibleAncestor.overallZPosition);
    }

    @Override
    public String toString()
    {
        // Component names can be null, in which case this returns null.
        return uriComponent.getName();
    }

    public String getId()
    {
        return uriItem.getID();
    }

    public URI_Item getURIItem()
    {
        return uriItem;
    }

    public JComponent getComponent()
    {
        return uriComponent;
    }

    public JComponent getSelectionComponent()
    {
        return selectionComponent;
    }

    public JComponent getOriginalParentComponent()
    {
        return parentComponent;
    }

    //==================================================================================================================
    // Inner classes

    public class SelectionComponent extends JPanel
    {
        private static final long serialVersionUID = -326771960910847872L;

        /**
         * Back-reference used by determinePositionedSiblings to tell which selected item, and
         * which original parent, a frame belongs to.
         */
        private URI_ItemSelector source;

        public SelectionComponent(URI_ItemSelector source)
        {
            super();
            // The selector is passed explicitly and is the one used by getSource and
            // getSourceComponent.
            this.source = source;
        }

        public JComponent getSourceComponent()
        {
            return source.uriComponent;
        }

        public URI_ItemSelector getSource()
        {
            return source;
        }
    }

}
