/*
 * Stand-in for the licence server (not the real server): a small program that speaks the
 * LicenseSocket framing and header messages as the builder's LicenseServerClientSocket reads them,
 * and always refuses. It asks each client for its info (RequestClientInfo), answers a licence
 * request with NoLicenseAvailable and a commute request with ErrorOccured (the refusal that the
 * client's commuteLicense handles: it shows the error and closes), and never sends a licence.
 * Start: java -cp target/classes stubs/LicenseServerStandIn.java <port>
 */
import DalraVan.LicenseSocket;
import DalraVan.LicenseSocket.SocketHeaderMessages;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class LicenseServerStandIn {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		try (ServerSocket server = new ServerSocket(port)) {
			System.out.println("licence server stand-in listening on port " + port);
			while (true) {
				Socket client = server.accept();
				new Thread(() -> serve(client)).start();
			}
		}
	}

	private static void serve(Socket client) {
		try {
			LicenseSocket s = new LicenseSocket(client);
			s.socketWrite(SocketHeaderMessages.RequestClientInfo);
			if (s.socketRead() != SocketHeaderMessages.SendClientInfo) {
				s.close();
				return;
			}
			s.socketRead(); // the client's info
			while (!s.isClosed()) {
				Object message = s.socketRead();
				if (message == SocketHeaderMessages.RequestLicense) {
					s.socketWrite(SocketHeaderMessages.NoLicenseAvailable);
				} else if (message == SocketHeaderMessages.RequestCommuteLicense) {
					s.socketWrite(SocketHeaderMessages.ErrorOccured);
				} else if (message == SocketHeaderMessages.ReleaseLicense || message == SocketHeaderMessages.IsConnected) {
					s.socketRead(); // the licence id, or the second IsConnected
				} else {
					// nothing was lent, so nothing can be returned or acknowledged
					s.close();
				}
			}
		} catch (IOException e) {
			System.out.println("client left: " + e);
		}
	}
}
