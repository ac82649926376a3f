/*
 * Provides a non-modal log dialog owned by the parent frame, with a Clear button above a
 * read-only, line-wrapping text area in a scroll pane. Callers append text through the print
 * methods and toggle the dialog with setVisible. Each time the dialog is shown, the log is resized
 * to the parent's current size and the dialog is recentred over the parent, repeating the sizing
 * done in the constructor.
 */
package URI_Builder;

import Swing.Style.GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class URI_DebugLog{

	private JFrame parentFrame;
	private JDialog debugLogFrame;
	private JPanel debugLogPanel;
	private JScrollPane scrollPane;
	private JTextArea logText;
	
	public URI_DebugLog(JFrame parentFrame) {
		String toDo = "replace with URI_Logger such as in URCap? Or make default visible log window where a support pushbutton is visible to export log info?";
		
		this.parentFrame = parentFrame;
		debugLogFrame = new JDialog(parentFrame, "License URI Builder" , false);
		debugLogFrame.setBackground(Color.WHITE);
		
		debugLogPanel = new JPanel();
		debugLogPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		debugLogPanel.setLayout(new BoxLayout(debugLogPanel, BoxLayout.Y_AXIS));
		debugLogPanel.setBackground(debugLogFrame.getBackground());
		
		JButton buttonClearLog = new JButton();
		buttonClearLog.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonClearLog.setText("Clear");
		buttonClearLog.setMinimumSize(buttonClearLog.getPreferredSize());
		// mousePressed fires when any mouse button is pressed down, not on the button's action
		// event.
		buttonClearLog.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				clearLog();
			}
		});
		
		logText = new JTextArea();
		logText.setText("This is log");
		logText.setAlignmentX(Component.LEFT_ALIGNMENT);
		logText.setBackground(debugLogFrame.getBackground());
		logText.setEditable(false);
		logText.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Log: "));
		logText.setMinimumSize(new Dimension(316, 300));
		logText.setLineWrap(true);
		
		scrollPane = new JScrollPane(logText,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		scrollPane.setMinimumSize(logText.getMinimumSize());
		
		debugLogPanel.add(buttonClearLog);
		debugLogPanel.add(GUI.createVerticalSpacing());
		debugLogPanel.add(scrollPane);
		// The minimum size stacks the three children: the width comes from the scroll pane, and
		// the height adds the button, a spacer and the scroll pane. A fresh spacer is created only
		// to read its height.
		debugLogPanel.setMinimumSize(new Dimension(scrollPane.getMinimumSize().width,
			buttonClearLog.getMinimumSize().height + GUI.createVerticalSpacing().getMinimumSize().height
			+ scrollPane.getMinimumSize().height));

		debugLogFrame.getContentPane().add(debugLogPanel);

		Dimension licenseScreenSize = debugLogPanel.getPreferredSize();
		// Makes the dialog 20 px wider and 50 px taller than the panel's preferred size.
		licenseScreenSize.width = licenseScreenSize.width + 20;
		licenseScreenSize.height = licenseScreenSize.height + 50;
		Point frameLocation = parentFrame.getLocation();
		// Computes the offsets that centre the dialog over the parent; for example, an 800 x 600
		// parent at (100, 100) with a 400 x 300 dialog gives (200, 150), so the dialog is placed
		// at (300, 250).
		Point relScreenPos = new Point(parentFrame.getSize().width / 2 - licenseScreenSize.width / 2, parentFrame.getSize().height / 2 - licenseScreenSize.height / 2);
		debugLogFrame.setLocation(new Point(frameLocation.x + relScreenPos.x, frameLocation.y + relScreenPos.y));
		debugLogFrame.setPreferredSize(licenseScreenSize);
		debugLogFrame.setMinimumSize(new Dimension(debugLogPanel.getMinimumSize().width + 20, debugLogPanel.getMinimumSize().height + 50));

		debugLogFrame.pack();
	}
	
	public void clearLog() {
		logText.setText("");
	}
	
	public void printToLog() {
		printToLog("");
	}
	
	public void printToLog(String text) {
		// Appends by replacing the whole text with the old text plus the new text, so each call
		// copies the entire log.
		logText.setText(logText.getText() + text);
	}
	
	public void printlnToLog() {
		printlnToLog("");
	}

	public void printlnToLog(String text) {
		// Works like printToLog but ends the text with a newline; the no-argument form adds only a
		// newline.
		logText.setText(logText.getText() + text + "\n");
	}

	public void setVisible(boolean bVisible) {
		debugLogFrame.setVisible(bVisible);
		if(bVisible) {
			// Sizing runs each time the dialog is shown, so the dialog follows the parent's size
			// at that moment.
			updateLocSize();
		}
	}
	
	public boolean isVisible() {
		return debugLogFrame.isVisible();
	}
	
	private void updateLocSize() {
		// The log area follows the parent's size; for example, a 1000 x 800 parent gives a 500 x
		// 600 scroll pane.
		scrollPane.setPreferredSize(new Dimension(parentFrame.getSize().width / 2, parentFrame.getSize().height * 3 / 4));
		debugLogPanel.repaint();
		debugLogPanel.revalidate();

		//Resize
		Dimension licenseScreenSize = debugLogPanel.getPreferredSize();
		licenseScreenSize.width = licenseScreenSize.width + 20;
		licenseScreenSize.height = licenseScreenSize.height + 50;

		//Relocate
		Point frameLocation = parentFrame.getLocation();
		Point relScreenPos = new Point(parentFrame.getSize().width / 2 - licenseScreenSize.width / 2, parentFrame.getSize().height / 2 - licenseScreenSize.height / 2);
		debugLogFrame.setLocation(new Point(frameLocation.x + relScreenPos.x, frameLocation.y + relScreenPos.y));
		debugLogFrame.setPreferredSize(licenseScreenSize);
		// pack applies the new preferred size, so the dialog is resized as well as moved.
		debugLogFrame.pack();
	}
}
