/*
 * The licence dialog of the main window's menu: the licence type (Fixed or Floating), the licence
 * server's address and port, kept in the settings, and the buttons of the exchange with the server
 * (connect, request, commute, release commuted, release, close). Each result is shown in the dialog
 * and written to the debug log, and the toolbar is refreshed after each answer.
 */
package URI_Builder;

import MelreDex.URIBuilderLicenseData;

import Socket.LicenseServerClientSocket;

import ZenteZo.ZenteZo_2;
import ZenteZo.ZenteZo_2.URIPropertiesFields;

import java.awt.GridLayout;

import java.nio.file.NoSuchFileException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class URI_LicenseDialog {

	/**
	 * The returned text is shown as the result; a thrown exception's message is shown instead.
	 */
	interface LicenseAction {
		String run() throws Exception;
	}

	private final URI_Builder_contribution contribution;
	/**
	 * A single space keeps the label's height in the grid before the first result.
	 */
	private final JLabel resultLabel = new JLabel(" ");

	public URI_LicenseDialog(URI_Builder_contribution contribution) {
		this.contribution = contribution;
	}

	public void show() {
		// The dialog is not modal, so show returns at once; each call builds a new dialog.
		JDialog dialog = new JDialog(URI_Builder_view.getFrame(), "Licence", false);
		// Zero rows with two columns fill the cells left to right, two per row, adding rows as
		// needed; labels pair with fields, buttons pair with each other.
		dialog.getContentPane().setLayout(new GridLayout(0, 2, 4, 4));

		JComboBox<URIBuilderLicenseData.LicenseKeyType> typeBox = new JComboBox<URIBuilderLicenseData.LicenseKeyType>(URIBuilderLicenseData.LicenseKeyType.values());
		// Enum.valueOf throws if the stored setting is not the name of a licence type.
		typeBox.setSelectedItem(URIBuilderLicenseData.LicenseKeyType.valueOf(ZenteZo_2.getProperty(URIPropertiesFields.LicenseTypeSelected)));
		typeBox.addActionListener(e -> store(URIPropertiesFields.LicenseTypeSelected, typeBox.getSelectedItem().toString()));
		JTextField addressField = new JTextField(ZenteZo_2.getProperty(URIPropertiesFields.LicenseSeverIPAddress));
		JTextField portField = new JTextField(ZenteZo_2.getProperty(URIPropertiesFields.LicenseServerPort));
		JSpinner daysSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 365, 1));

		dialog.add(new JLabel("Licence type:"));
		dialog.add(typeBox);
		dialog.add(new JLabel("Server address:"));
		dialog.add(addressField);
		dialog.add(new JLabel("Server port:"));
		dialog.add(portField);
		dialog.add(new JLabel("Commute days:"));
		dialog.add(daysSpinner);
		addButton(dialog, "Connect", () -> {
			// Address and port are saved before connecting, so they are kept even when the
			// connection fails.
			store(URIPropertiesFields.LicenseSeverIPAddress, addressField.getText().trim());
			store(URIPropertiesFields.LicenseServerPort, portField.getText().trim());
			connect(addressField.getText().trim(), portField.getText().trim());
			return "Connected to the licence server.";
		});
		addButton(dialog, "Request licence", () -> LicenseServerClientSocket.requestLicense()
				? "Licence granted." : "The licence server refused the request: no licence available.");
		addButton(dialog, "Commute licence", () -> {
			LicenseServerClientSocket.commuteLicense((Integer) daysSpinner.getValue());
			// Success is judged from the licence held afterwards, by URI_License.isValid.
			return URI_License.isValid() ? "Licence commuted." : "The licence server refused to commute a licence.";
		});
		addButton(dialog, "Release commuted", () -> {
			try {
				LicenseServerClientSocket.releaseCommutedLicense();
			} catch (NoSuchFileException e) {
				return "No commuted licence is stored.";
			}
			return "Commuted licence released.";
		});
		addButton(dialog, "Release licence", () -> {
			// Whether a licence is held is read before the release, so the message reflects the
			// state before releasing.
			boolean held = !URI_License.isNull();
			LicenseServerClientSocket.releaseLicense();
			return held ? "Licence released." : "No licence is held, so there is none to release.";
		});
		addButton(dialog, "Close connection", () -> {
			LicenseServerClientSocket.close();
			return "Connection closed.";
		});
		dialog.add(resultLabel);
		dialog.pack();
		dialog.setLocationRelativeTo(URI_Builder_view.getFrame());
		dialog.setVisible(true);
	}

	/** An empty or closed port ends in a message that the server cannot be reached. */
	public static void connect(String address, String port) throws Exception {
		// A port that is not a number makes parseInt throw, and that message is folded into the
		// one shown.
		if (address.isEmpty() || port.isEmpty())
			throw new Exception("Cannot connect: the licence server's address and port are not set.");
		try {
			LicenseServerClientSocket.connect(address, Integer.parseInt(port));
		} catch (Exception e) {
			throw new Exception("Cannot connect to the licence server at " + address + ":" + port + " (" + e.getMessage() + ")");
		}
	}

	/**
	 * Each setting is written to storage at once, not when the dialog closes.
	 */
	private static void store(URIPropertiesFields field, String value) {
		ZenteZo_2.setProperty(field, value);
		URI_Builder_contribution.storeSettings();
	}

	private void addButton(JDialog dialog, String text, LicenseAction action) {
		JButton button = new JButton(text);
		button.addActionListener(e -> {
			resultLabel.setText(runAction(action));
			// Packing again lets the dialog grow when a longer result needs the room.
			dialog.pack();
		});
		dialog.add(button);
	}

	/** Runs one step of the exchange and gives the text shown to the user. */
	String runAction(LicenseAction action) {
		String result;
		try {
			result = action.run();
		} catch (Exception e) {
			// Some exceptions carry no message; their toString is shown instead.
			result = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		URI_Builder_contribution.getDebugLog().printlnToLog("Licence: " + result);
		// The toolbar's licence status is refreshed after every action, failed ones included.
		contribution.getToolbar().updateLicenseStatus();
		return result;
	}
}
