/*
 * Tests the licence client. Against a local server process it connects, is refused both a licence
 * and a commute, is then disconnected with a message, and a port with nothing listening yields a
 * Cannot connect result. A second test turns a commuted licence into bytes and back, and checks
 * that the client data matches its own machine fully and other machine data less.
 */
package URI_Builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import DalraVan.FloatingLicense;
import MelreDex.URIBuilderLicenseData;
import Socket.LicenseServerClientSocket;

class LicenseTest {

	/**
	 * Port 0 makes the operating system pick a free port, and the socket closes before the number
	 * is returned, so the port is only known to be free at that moment.
	 */
	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	void theStandInRefusesALicenceRequestAndACommuteAndAClosedPortCannotBeReached() throws Exception {
		BuilderFixture builder = new BuilderFixture();
		URI_LicenseDialog dialog = new URI_LicenseDialog(builder.contribution);
		int port = freePort();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Runs the server from a Java source file in a separate JVM with the built classes on the
		// classpath, merging its error output into standard output.
		Process server = new ProcessBuilder(java, "-cp", "target/classes", "stubs/LicenseServerStandIn.java", Integer.toString(port))
				.redirectErrorStream(true).start();
		try {
			// Waits for the server's first output line before connecting.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			// runAction returns the action's string on success and a message starting with Cannot
			// connect when the port has no listener.
			assertEquals("Connected to the licence server.", dialog.runAction(() -> {
				URI_LicenseDialog.connect("127.0.0.1", Integer.toString(port));
				return "Connected to the licence server.";
			}));
			assertFalse(LicenseServerClientSocket.requestLicense());
			assertFalse(URI_License.isValid());
			int shown = BuilderFixture.messages;
			// After the refused commute the licence stays invalid, the client is disconnected and
			// at least one message is counted.
			LicenseServerClientSocket.commuteLicense(1);
			assertFalse(URI_License.isValid());
			assertFalse(LicenseServerClientSocket.isConnected());
			assertTrue(BuilderFixture.messages > shown);
		} finally {
			// Stops the server process even when an assertion fails.
			server.destroy();
		}
		String closed = dialog.runAction(() -> {
			URI_LicenseDialog.connect("127.0.0.1", Integer.toString(freePort()));
			return "connected";
		});
		assertTrue(closed.startsWith("Cannot connect"), closed);
		builder.close();
	}

	@Test
	void licenceDataSurvivesTheByteConversionAndMatchesOnlyItsOwnMachine() throws Exception {
		// Builds and closes a fixture only so its static setup runs before licence data is made.
		new BuilderFixture().close();
		URIBuilderLicenseData request = URI_License.makeLicenseRequest();
		request.licenseId = "L-1";
		FloatingLicense license = new FloatingLicense();
		license.licenseForClient = request;
		license.serverReqData = request;
		license.originalLicense = new byte[] {1, 2};
		byte[] bytes = URI_License.convertCommutedLicenseClassToByteArray(asCommuted(license));
		FloatingLicense back = URI_License.convertCommutedLicenseByteArrayToClass(bytes);
		assertEquals("L-1", back.licenseForClient.licenseId);
		// compare gives 1.0 for the same data, and below 1.0 for data with another name, an empty
		// list and another identifier.
		assertEquals(1.0, back.licenseForClient.compare(request));
		URIBuilderLicenseData other = new URIBuilderLicenseData("elsewhere", new java.util.ArrayList<>(), "other-uuid", request.licenseKeyType);
		assertTrue(back.licenseForClient.compare(other) < 1.0);
	}

	/**
	 * Copies the three licence fields into a CommutedLicense, the type the byte conversion takes.
	 */
	static DalraVan.CommutedLicense asCommuted(FloatingLicense license) {
		DalraVan.CommutedLicense commuted = new DalraVan.CommutedLicense();
		commuted.licenseForClient = license.licenseForClient;
		commuted.serverReqData = license.serverReqData;
		commuted.originalLicense = license.originalLicense;
		return commuted;
	}
}
