/*
 * Shows a modal message dialog with one to three buttons and a collapsible list of detail lines,
 * and returns which button was pressed. show builds the dialog on the frame from
 * URI_Builder_view.getFrame(), stacks the message, a toggle, a hidden scroll list and a button row
 * vertically, centers the dialog on that frame and blocks in setVisible(true) until it is hidden.
 * The button listeners report back through the static returnVal, which show resets at the start of
 * every call and reads after the dialog is hidden.
 */
package PopupWindows;

import IC_File.IC_File;

import IC_Image.ImageIconTools;

import Swing.Style.GUI;

import URI_Builder.URI_Builder_view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MessageWithScrollbarDetailedInfo
{
    public enum MessageWithScrollbarTypes
    {
        Yes_No_Cancel,
        Yes_No,
        Ok;
    }
    
    /**
     * 0, 1 or 2 for the first, second or third button; stays -1 when the dialog is closed without
     * pressing a button.
     */
    private static int returnVal = -1;
    
    /**
     * buttonsText must hold one entry for Ok, two for Yes_No and three for Yes_No_Cancel, used
     * left to right; the frame must be showing on screen because its screen location is read for
     * centering.
     */
    public static int show(
        String message,
        String title,
        ArrayList<String> detailedInfo,
        MessageWithScrollbarTypes type,
        String[] buttonsText
    ) {
        returnVal = -1;
        
        JFrame         frame           = URI_Builder_view.getFrame();
        Color          backgroundColor = frame.getBackground();
        JDialog        dialog          = new JDialog(frame);
        dialog.setTitle(title);
        // Application modality makes the later setVisible(true) block the caller until the dialog
        // is hidden.
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        
        JPanel         panel           = new JPanel();
        panel.setBackground(backgroundColor);
        panel.setBorder(
            BorderFactory.createEmptyBorder(
                5,
                5,
                5,
                5
            )
        );
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        dialog.getContentPane().add(panel);
        
        JTextArea textMsg      = new JTextArea();
        textMsg.setAlignmentX(Component.LEFT_ALIGNMENT);
        textMsg.setText(message);
        textMsg.setEditable(false);
        // Pinning minimum and maximum to the preferred size stops the vertical BoxLayout from
        // stretching the component to the dialog's width or height.
        textMsg.setMinimumSize(textMsg.getPreferredSize());
        textMsg.setMaximumSize(textMsg.getPreferredSize());
        panel.add(textMsg);
        
        panel.add(GUI.createVerticalSpacing());
        
        Dimension iconSize = new Dimension(20, 20);
        ImageIcon iconDown = null;
        ImageIcon iconUp = null;
        // If icon loading fails the icons stay null and the toggle keeps its default radio look.
        try
        {
            iconDown = ImageIconTools.getScaledImageIcon(
                ImageIconTools.getIcon(
                    IC_File.getResourceInputStream(
                        MessageWithScrollbarDetailedInfo.class.getClassLoader(),
                        "UR_Images/buttons/scroll_down.png"
                    )
                ),
                true,
                iconSize
            );
            iconUp = ImageIconTools.getScaledImageIcon(
                ImageIconTools.getIcon(
                    IC_File.getResourceInputStream(
                        MessageWithScrollbarDetailedInfo.class.getClassLoader(),
                        "UR_Images/buttons/scroll_up.png"
                    )
                ),
                true,
                iconSize
            );
        }
        catch (IOException e1)
        {
            // do nothing
        }
        JRadioButton   buttonShowDetailedInfo = new JRadioButton();
        buttonShowDetailedInfo.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttonShowDetailedInfo.setBackground(backgroundColor);
        buttonShowDetailedInfo.setText("Show detailed info");
        buttonShowDetailedInfo.setFocusable(false);
        // The down arrow shows while unselected and the up arrow while selected, matching whether
        // the details are hidden or shown.
        if (iconDown != null)
            buttonShowDetailedInfo.setIcon(iconDown);
        if (iconUp != null)
            buttonShowDetailedInfo.setSelectedIcon(iconUp);
        buttonShowDetailedInfo.setMinimumSize(buttonShowDetailedInfo.getPreferredSize());
        buttonShowDetailedInfo.setMaximumSize(buttonShowDetailedInfo.getPreferredSize());
        panel.add(buttonShowDetailedInfo);
        
        panel.add(GUI.createSmallVerticalSpacing());
        
        DefaultListModel<String>
                    listModel          = new DefaultListModel<String>();
        JList<String>        listDetailedInfo   = new JList<String>(listModel);
        // Entries are added in list order; an empty list gives an empty list that can still be
        // toggled.
        for (String info_entry: detailedInfo)
        {
            listModel.addElement(
                info_entry
            );
        }
        JScrollPane  scrollPane         = new JScrollPane(
                                            listDetailedInfo,
                                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                                          );
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Starts hidden, so the first pack sizes the dialog without the list.
        scrollPane.setVisible(false);
        
        panel.add(scrollPane);
        
        buttonShowDetailedInfo.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Visibility flips on every click in step with the radio selection, and pack
                // resizes the dialog to include or drop the list.
                scrollPane.setVisible(!scrollPane.isVisible());
                dialog.pack();
            }
        });
        
        JPanel         buttonPanel     = new JPanel();
        buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttonPanel.setBackground(backgroundColor);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(GUI.createHorizontalGlue());
        
        JButton        buttonYes       = new JButton();
        buttonYes.setText(buttonsText[0]);
        buttonYes.setMinimumSize(buttonYes.getPreferredSize());
        buttonYes.setMaximumSize(buttonYes.getPreferredSize());
        // The result is set when the button is pressed, by mouse or keyboard, and hiding the
        // dialog ends the blocking setVisible call in show.
        buttonYes.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                returnVal = 0;
                dialog.setVisible(false);
            }
        });
        buttonPanel.add(buttonYes);
        
        // Ok shows only the first button, Yes_No adds the second, and any other type also adds the
        // third.
        if (type != MessageWithScrollbarTypes.Ok)
        {
            JButton        buttonNo        = new JButton();
            buttonNo.setText(buttonsText[1]);
            buttonNo.setMinimumSize(buttonNo.getPreferredSize());
            buttonNo.setMaximumSize(buttonNo.getPreferredSize());
            buttonNo.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    returnVal = 1;
                    dialog.setVisible(false);
                }
            });
            buttonPanel.add(GUI.createHorizontalSpacing());
            buttonPanel.add(buttonNo);
        
            if (type != MessageWithScrollbarTypes.Yes_No)
            {
                JButton        buttonCancel    = new JButton();
                buttonCancel.setText(buttonsText[2]);
                buttonCancel.setMinimumSize(buttonCancel.getPreferredSize());
                buttonCancel.setMaximumSize(buttonCancel.getPreferredSize());
                buttonCancel.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        returnVal = 2;
                        dialog.setVisible(false);
                    }
                });
                buttonPanel.add(GUI.createHorizontalSpacing());
                buttonPanel.add(buttonCancel);
            }
        }
        // Glue on both ends centers the buttons in the row.
        buttonPanel.add(GUI.createHorizontalGlue());
        
        panel.add(buttonPanel);
        
        dialog.pack();
        Point locFrame = frame.getLocationOnScreen();
        Dimension sizeFrame = frame.getSize();
        // Centers the dialog on the frame: a frame at (100, 50) sized 800 by 600 and a dialog of
        // 300 by 200 give (100 + 400 - 150, 50 + 300 - 100) = (350, 250).
        Point locDialog = new Point(
            locFrame.x + sizeFrame.width / 2 - dialog.getSize().width / 2,
            locFrame.y + sizeFrame.height / 2 - dialog.getSize().height / 2
        );
        dialog.setLocation(locDialog);
        dialog.setVisible(true);
        dialog.dispose();
        
        // Reached only after the dialog is hidden, either by a button or by closing the window,
        // which leaves -1.
        return returnVal;
    }
}
