/*
 * Starts the builder application. It shows an undecorated splash dialog with a scaled logo, a
 * version line and animated dots, then installs the look and feel. It then builds the main window
 * through the view and contribution objects, queues loading of any file named in the arguments,
 * and hides the splash. A background thread drives the dots while the static bLoading flag is
 * true; the constructor sets the flag before starting the thread and clears it at the end.
 */
package URI_Builder;

import IC_File.IC_File;

import IC_Image.ImageIconTools;

import Swing.ISeeUiLookAndFeel;
import Swing.Style.GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class URI_Builder_AppWindow {
	
	private static volatile boolean bLoading = false;
	private static JFrame frame;
	private static JTextArea loadingDotsSign;
	
	public static void main(String[] args) {
		new URI_Builder_AppWindow(args);
	}
	
	public URI_Builder_AppWindow(String[] args) {
		
		frame = new JFrame("iSee Ui Builder");
		
		/* SPLASH SCREEN TO DISPLAY WHEN APPLICATION IS LOADING */
		
		JDialog startupScreen = new JDialog();
		startupScreen.getContentPane().setLayout(new BoxLayout(startupScreen.getContentPane(), BoxLayout.Y_AXIS));
		startupScreen.getContentPane().setBackground(Color.WHITE);
		// Close requests are ignored, so the splash only goes away when the constructor hides it.
		startupScreen.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		startupScreen.setUndecorated(true);
		
		final JPanel loadingScreenPanel = new JPanel();
		loadingScreenPanel.setLayout(new BoxLayout(loadingScreenPanel, BoxLayout.Y_AXIS));
		loadingScreenPanel.setBackground(startupScreen.getContentPane().getBackground());
		loadingScreenPanel.setBorder(BorderFactory.createEmptyBorder(50, 50, 50, 50));
		loadingScreenPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		loadingScreenPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
		startupScreen.add(loadingScreenPanel);
		
		ImageIcon iSeeUiLogo = null;
		final int iconWidth = 500;
		try {
			ImageIcon iSeeUiIcon = ImageIconTools.getIcon(IC_File.getResourceInputStream(URI_Builder_AppWindow.class.getClassLoader(), "IC_iSee_Ui_logo_1200x481px.png"));
			// Scales the logo to 500 px wide while keeping the source aspect ratio, multiplying
			// before dividing to keep integer precision; for example, a 1000 x 400 icon becomes
			// 500 x 200.
			iSeeUiLogo = ImageIconTools.getScaledImageIcon(iSeeUiIcon, true, new Dimension(iconWidth, iconWidth * iSeeUiIcon.getIconHeight()/iSeeUiIcon.getIconWidth()));
		} catch (IOException e) {
			// When loading fails, iSeeUiLogo stays null, so if construction goes on, the label
			// below gets no image.
			URI_Builder_contribution.throwError(e, true);
		}
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		JLabel icImage = new JLabel();
		icImage.setAlignmentX(Component.CENTER_ALIGNMENT);
		icImage.setAlignmentY(Component.TOP_ALIGNMENT);
		icImage.setIcon(iSeeUiLogo);
		icImage.setFocusable(false);
		
		JPanel loadingTextPanel = new JPanel();
		loadingTextPanel.setLayout(new BoxLayout(loadingTextPanel, BoxLayout.X_AXIS));
		loadingTextPanel.setBackground(loadingScreenPanel.getBackground());
		loadingTextPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		loadingTextPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
		JTextArea loadingText = new JTextArea();
		String sLoadingText = "";
		try {
			sLoadingText = "Starting iSee Ui Builder v" + URI_Builder_contribution.getProjectProperties().getProperty("version");
		} catch (IOException e) {
			// Without the project properties, the version number is left out of the text.
			sLoadingText = "Starting iSee Ui Builder";
		}
		loadingText.setText(sLoadingText);
		loadingText.setFont(loadingText.getFont().deriveFont(28f));
		loadingText.setEditable(false);
		loadingText.setFocusable(false);
		// Capping the maximum size at the preferred size keeps BoxLayout from stretching the text
		// area across the panel.
		loadingText.setMaximumSize(loadingText.getPreferredSize());
		loadingDotsSign = new JTextArea();
		loadingDotsSign.setText("");
		loadingDotsSign.setEditable(false);
		loadingDotsSign.setFocusable(false);
		loadingDotsSign.setFont(loadingDotsSign.getFont().deriveFont(28f));
		// Set before the animation thread starts, so that its loop does not end at once.
		bLoading = true;
		
		loadingTextPanel.add(loadingText);
		loadingTextPanel.add(GUI.createSmallHorizontalSpacing());
		loadingTextPanel.add(loadingDotsSign);
		
		JTextArea createdByText = new JTextArea();
		createdByText.setAlignmentX(Component.CENTER_ALIGNMENT);
		createdByText.setAlignmentY(Component.CENTER_ALIGNMENT);
		createdByText.setText("Created by Northwind Automation");
		createdByText.setFont(createdByText.getFont().deriveFont(18f));
		createdByText.setEditable(false);
		createdByText.setFocusable(false);
		
		createdByText.setMaximumSize(createdByText.getPreferredSize());
		
		loadingScreenPanel.add(icImage);
		loadingScreenPanel.add(GUI.createCustomVerticalSpacing(50));
		loadingScreenPanel.add(loadingTextPanel);
		loadingScreenPanel.add(GUI.createVerticalSpacing());
		loadingScreenPanel.add(createdByText);
		
		startupScreen.setSize(startupScreen.getPreferredSize());
		// Centres the dialog on screen using its current size; for example, 500 x 400 on a 1920 x
		// 1080 screen gives (710, 340).
		Point locMidScreen = new Point((screenSize.width - startupScreen.getSize().width) / 2, (screenSize.height - startupScreen.getSize().height) / 2);
		startupScreen.setLocation(locMidScreen);
		
		startupScreen.pack();
		startupScreen.setModalityType(Dialog.ModalityType.MODELESS);// so it will not block rest of application from rendering
		startupScreen.setAlwaysOnTop(true);
		
		//Start thread to animate loading dots sign
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cycles the text through empty, one, two and three dots every 400 ms until the
				// constructor clears bLoading; an interrupt only cuts one pause short. The text is
				// changed on the event thread.
				while(bLoading) {
					javax.swing.SwingUtilities.invokeLater(() -> {
						if(loadingDotsSign.getText().isEmpty()) {
							loadingDotsSign.setText(".");
						}else if(loadingDotsSign.getText().equals(".")) {
							loadingDotsSign.setText("..");
						}else if(loadingDotsSign.getText().equals("..")) {
							loadingDotsSign.setText("...");
						}else if(loadingDotsSign.getText().equals("...")) {
							loadingDotsSign.setText("");
						}
					});
					try {
						Thread.sleep(400);
					} catch (InterruptedException e) {
					}
				}
			}
		}).start();
		
		// The splash is shown before the look and feel is changed, so it uses whatever look and
		// feel is active at that moment.
		startupScreen.setVisible(true);
		
		//CUSTOM DESIGN
		try {
			// The system look and feel is installed first because the custom one is built around
			// whatever UIManager holds at that point; any failure is only printed, and start-up
			// continues.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIManager.setLookAndFeel(new ISeeUiLookAndFeel(UIManager.getLookAndFeel()));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		
		URI_Builder_view view = new URI_Builder_view();
		URI_Builder_contribution contribution = new URI_Builder_contribution(view, frame);
		view.build(contribution, frame);
		view.setFrameVisible(true);
		
		// Runs the auto-load later as an event on the Swing event thread instead of running it
		// inline.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				contribution.autoLoadFile(args);
			}
		});
		
		// Ends the dots thread's loop and hides and releases the splash, but only after the main
		// window has been made visible.
		bLoading = false;
		startupScreen.setVisible(false);
		startupScreen.dispose();
		startupScreen = null;
	}
}
