/*
 * Runs the client side of a license server protocol over one shared static LicenseSocket. connect
 * opens a TCP socket, wraps it and runs initialize, which answers the server's RequestClientInfo
 * with serialized license request data. After that, requestLicense, commuteLicense and
 * releaseCommutedLicense each write an opening header and then loop. Each loop reads header
 * messages and dispatches on them until its goal is reached or the socket is no longer open. When
 * the server reports UnknownMessage or ErrorOccured, the client shows a message and closes the
 * socket, which is what ends those loops. The other methods rely on connect having set the shared
 * socket first.
 */
package Socket;

import DalraVan.CommutedLicense;
import DalraVan.FloatingLicense;
import DalraVan.LicenseSocket;
import DalraVan.LicenseSocket.SocketHeaderMessages;

import MelreDex.URIBuilderLicenseData;

import URI_Builder.URI_Builder_view;
import URI_Builder.URI_License;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Calendar;
import java.util.Date;

public class LicenseServerClientSocket {

	/**
	 * The single connection shared by every static method; it stays null until connect runs and is
	 * replaced on each later connect.
	 */
	private static LicenseSocket s = null;
	/**
	 * Used only in the user-facing incompatibility message shown when the server answers with
	 * UnknownMessage.
	 */
	public static final String compatibleLicenseServerVersion = "1.1.1";
	
	public LicenseServerClientSocket() {
		
	}
	
	/**
	 * Connects to the TCP Socket of the license server and initializes the communication.
	 * If connection or initialization fails an exception is thrown
	 * 
	 * @param ip                   the ip address of the license server
	 * @param port                 the port of the license server
	 * @throws Exception           if the connection or the initialization fails
	 */
	public static void connect(String ip, int port) throws Exception {
		// The read timeout is set before connecting, so every later socketRead blocks for at most
		// 1000 ms; the connect attempt itself is also limited to 1000 ms.
		Socket socket = new Socket();
		socket.setSoTimeout(1000);
		socket.connect(new InetSocketAddress(ip, port), 1000);
        // s must be assigned before initialize runs, because initialize reads and writes through
        // it.
        s = new LicenseSocket(socket);
        
        System.out.println("initializing");
        // An IOException from the handshake propagates out of connect; if the server instead
        // answers with an error header, the socket is closed and connect returns normally.
        initialize();
        System.out.println("connection initialised");
	}
	
	/**
	 * Closes the TCP Socket on the client side
	 * 
	 * @throws IOException in case of Input and Output errors
	 */
	public static void close() throws IOException {
		// The null check makes close a no-op when connect was never called.
		if (s != null) {
			s.close();
		}
	}
	
	/**
	 * Checks whether the client is connected to the license server
	 * and the TCP Socket is not closed
	 * 
	 * @return boolean connected
	 */
	public static boolean isConnected() {
		// Before any connect this reports false rather than failing on the null socket.
		if (s != null) {
			return !s.isClosed();
		}
		return false;
	}
	
	/**
	 * Check if the TCP Socket connection to the license server is still open
	 * 
	 * @return true if the connection is open, false otherwise
	 */
	public static boolean checkConnection() {
		return s.checkConnection();
	}
	
	/**
	 * Initialize method is the first method that is called after a license server connection is opened.
	 * It sends the initial license data to the license server when the server requests the client info
	 * 
	 * @throws IOException           in case of an Input or Output error
	 * @throws Exception             if no license server connection was open
	 */
	private static void initialize() throws IOException, Exception {
		if (s == null) {
			throw new Exception("No license server connection was open!");
		}
		boolean bInitialized = false;
		// Loops until the client info has been sent; a close in any branch makes isConnected false
		// and ends the loop without an exception.
		while (!bInitialized && isConnected()) {
			LicenseSocket.SocketHeaderMessages headerMessage = null;
			Object objReaded;
			try {
				objReaded = s.socketRead();
				// Anything other than a header tells the server ErrorOccured and returns without
				// closing the socket.
				if (!(objReaded instanceof LicenseSocket.SocketHeaderMessages)) {
					URI_Builder_view.showMessage("Cannot initialize communication with license server.\nIncorrect socket header message received: " + objReaded);
					s.socketWrite(SocketHeaderMessages.ErrorOccured);
					return;
				}
				headerMessage = (SocketHeaderMessages) objReaded;
			}catch (IOException e) {
				// The socket is closed only if it is still open, and the read error is always
				// rethrown to the caller.
				if (!s.isClosed()) {
					close();
				}
				throw e;
			}
			
			switch (headerMessage) {
			case RequestClientInfo:
				System.out.println("at start of request client info");
				// The request data is built and serialized before anything is written, so the
				// server receives the SendClientInfo header immediately followed by its byte
				// payload.
				URIBuilderLicenseData licenseReqData = URI_License.makeLicenseRequest();
				byte[] content = URI_License.convertLicenseClassToByteArray(licenseReqData);
				try {
					s.socketWrite(SocketHeaderMessages.SendClientInfo);
					s.socketWrite(content);
					bInitialized = true;
				} catch (IOException e) {
					if (!s.isClosed()) {
						close();
					}
					throw e;
				}
				System.out.println("at end of request client info");
				break;
			case UnknownMessage:
				URI_Builder_view.showMessage("Unknown message received from license server! Connection will be closed.\nCheck if versions are compatible!\nCurrent Builder version is compatible with license server version " + compatibleLicenseServerVersion + " and higher.");
				close();
				break;
			case ErrorOccured:
				URI_Builder_view.showMessage("Error occured in license server!");
				close();
				break;
			// The server is told UnknownMessage and the loop reads the next header from the
			// still-open socket.
			default:
				URI_Builder_view.showMessage("Unrecognized received headerMessage in initialize socket communication: " + headerMessage + "\nLicense server will be notified and will close connection.");
				s.socketWrite(SocketHeaderMessages.UnknownMessage);
			}
		}
	}
	
	/**
	 * Initial method that starts the license request process after the license server connection is established.
	 * Information on the license process headermessages is given in LicenseSocket Class, SocketHeaderMessages
	 * 
	 * @return true if a license was granted, false if the request was denied
	 * @throws IOException                   en case of an Input or Output error
	 * @throws Exception             		 in case of an general error
	 */
	public static boolean requestLicense() throws IOException, Exception {
		if (s == null) {
			throw new Exception("No license server connection was open!");
		}
		// bLicenseRequested ends the loop once the server has given a final answer;
		// bLicenseGranted is the value returned.
		boolean bLicenseRequested = false;
		boolean bLicenseGranted = false;
		Object objReaded;
		SocketHeaderMessages headerMessage;
		try {
			System.out.println("sending request license");
			// If this opening write fails, the socket is closed unconditionally and the error is
			// rethrown.
			s.socketWrite(SocketHeaderMessages.RequestLicense);
			objReaded = null;
			headerMessage = null;
		}catch(IOException e) {
			close();
			throw e;
		}
		
		// A sequence such as RequestLicenseRequest followed by SendLicense takes two passes: the
		// first sends the request, the second receives the license.
		while(!bLicenseRequested && isConnected()) {
			if (headerMessage != SocketHeaderMessages.ErrorOccured && headerMessage != SocketHeaderMessages.UnknownMessage) {//a pending error header is handled without reading a new message
				objReaded = null;
				headerMessage = null;
				try {
					objReaded = s.socketRead();
					if (!(objReaded instanceof LicenseSocket.SocketHeaderMessages)) {
						URI_Builder_view.showMessage("Error occured requesting license from license server.\nIncorrect socket header message received: " + objReaded);
						s.socketWrite(SocketHeaderMessages.ErrorOccured);
						return false;
					}
					headerMessage = (SocketHeaderMessages) objReaded;
				}catch(IOException e) {
					if (!s.isClosed()) {
						close();
					}
					throw e;
				}
				
			}
			System.out.println("server sended: " + headerMessage);
			FloatingLicense floatingLicenseData;
			switch(headerMessage) {
			case RequestLicenseRequest:
				System.out.println("at start request license request");
				URIBuilderLicenseData licenseReqData = URI_License.makeLicenseRequest();
				byte[] content = URI_License.convertLicenseClassToByteArray(licenseReqData);
				try {
					s.socketWrite(SocketHeaderMessages.SendLicenseRequest);
					s.socketWrite(content);
				} catch (IOException e) {
					if (!s.isClosed()) {
						close();
					}
					throw e;
				}
				System.out.println("at end request license request");
				break;
			// The header is followed by a separate object that should be the serialized license
			// bytes.
			case SendLicense:
				System.out.println("at start SendLicense");
				byte[] readed = null;
				try {
					objReaded = s.socketRead();
					if (objReaded instanceof byte[]) {
						readed = (byte[]) objReaded;
					}else {
						if(objReaded instanceof LicenseSocket.SocketHeaderMessages) {
							SocketHeaderMessages newHeaderMessage = (SocketHeaderMessages) objReaded;
							if (newHeaderMessage == SocketHeaderMessages.UnknownMessage) {
								// This break leaves the switch, not the loop; the next pass skips
								// reading and handles this stored header through the
								// UnknownMessage or ErrorOccured case.
								headerMessage = newHeaderMessage;
								break;
							}else if(newHeaderMessage == SocketHeaderMessages.ErrorOccured) {
								headerMessage = newHeaderMessage;
								break;
							}
						}
						URI_Builder_view.showMessage("Error occured requesting license from license server.\nIncorrect license data received. Data is of type: " + objReaded.getClass().getName());
						s.socketWrite(SocketHeaderMessages.ErrorOccured);
						// After telling the server ErrorOccured, the break leaves the switch and
						// the loop goes on reading headers.
						break;
					}
				} catch (IOException e) {
					if (!s.isClosed()) {
						close();
					}
					throw e;
				}
			
				// The license is acknowledged by sending its id back to the server before it is
				// stored locally with setLicense.
				floatingLicenseData = URI_License.convertFloatingLicenseByteArrayToClass(readed);
				try {
					s.socketWrite(SocketHeaderMessages.LicenseReceived);
					s.socketWrite(floatingLicenseData.licenseForClient.licenseId);
				} catch (IOException e) {
					if (!s.isClosed()) {
						close();
					}
					throw e;
				}
				URI_License.setLicense(floatingLicenseData);
				bLicenseRequested = true;
				bLicenseGranted = true;
				System.out.println("at end SendLicense");
				break;
			// A refusal ends the loop with false but leaves the connection open.
			case NoLicenseAvailable:
				System.out.println("no license available returned by server");
				bLicenseRequested = true;
				bLicenseGranted = false;
				break;
			case NoAccessGranted:
				System.out.println("no access granted returned by server");
				bLicenseRequested = true;
				bLicenseGranted = false;
				break;
			case UnknownMessage:
				URI_Builder_view.showMessage("Unknown message received from license server! Connection will be closed.\nCheck if versions are compatible!\nCurrent Builder version is compatible with license server version " + compatibleLicenseServerVersion + " and higher.");
				close();
				break;
			case ErrorOccured:
				URI_Builder_view.showMessage("Error occured in license server!");
				close();
				break;
			default:
				URI_Builder_view.showMessage("Unrecognized received headerMessage in request license: " + headerMessage + "\nLicense server will be notified and will close connection.");
				s.socketWrite(SocketHeaderMessages.UnknownMessage);
			}
		}
		// false is also returned when the loop ends because the socket was closed after an error
		// header.
		return bLicenseGranted;
	}
	
	/**
	 * This method sends a message to the server that the license can now be released.
	 * 
	 * @exception IOException in case of an Input or Output error
	 */
	public static void releaseLicense() throws IOException {
		System.out.println("at start ReleaseLicense");
		// Only a held license is released. The header and id are written without waiting for a
		// reply, and a null socket is not checked here.
		if (!URI_License.isNull()) {
			s.socketWrite(SocketHeaderMessages.ReleaseLicense);
			s.socketWrite(URI_License.getLicenseId());
		}
		System.out.println("at end ReleaseLicense");
	}
	
	/**
	 * This method starts the process for commuting a floating license.
	 * In case of an error while storing or loading the commuted license the commuted license files are deleted.
	 * 
	 * @param commuteDays Int : The number of days to commute the floating license.
	 * @throws IOException            in case of an input or output error
	 * @throws Exception              in case of an error
	 */
	public static void commuteLicense(int commuteDays) throws IOException, Exception {
		if (s == null) {
			throw new Exception("No license server connection was open!");
		}
		boolean bLicenseRequested = false;
		try {
			System.out.println("sending requestCommuteLicense");
			// If this write fails on a socket that is already closed, the error is not rethrown,
			// and the loop below does not run because isConnected is false.
			s.socketWrite(SocketHeaderMessages.RequestCommuteLicense);
		} catch (IOException e) {
			if (!s.isClosed()) {
				close();
				throw e;
			}
		}
		
		Object objReaded = null;
		SocketHeaderMessages headerMessage = null;
		// Same dispatch scheme as requestLicense: a pending UnknownMessage or ErrorOccured header
		// is handled on the next pass without a new read.
		while(!bLicenseRequested && isConnected()) {
			if (headerMessage != SocketHeaderMessages.ErrorOccured && headerMessage != SocketHeaderMessages.UnknownMessage) {
				objReaded = null;
				headerMessage = null;
				try {
					objReaded = s.socketRead();
					if (!(objReaded instanceof LicenseSocket.SocketHeaderMessages)) {
						URI_Builder_view.showMessage("Error occured requesting commute license from license server.\nIncorrect socket header message received: " + objReaded);
						s.socketWrite(SocketHeaderMessages.ErrorOccured);
						return;
					}
					headerMessage = (SocketHeaderMessages) objReaded;
				}catch(IOException e) {
					// A read error is rethrown only while the socket is still open. Otherwise
					// headerMessage stays null and reaches the switch below.
					if (!s.isClosed()) {
						close();
						throw e;
					}
				}
			}
			System.out.println("server sended: " + headerMessage);
			CommutedLicense commutedLicenseBundle;
			switch(headerMessage) {
			case RequestCommuteTime:
				System.out.println("at start RequestCommuteTime");
				// Adding to DAY_OF_WEEK advances the date by whole days; for example, a call at
				// Monday 10:00 with commuteDays 3 yields Thursday 10:00.
				Calendar commuteUntilDate = Calendar.getInstance();
				commuteUntilDate.add(Calendar.DAY_OF_WEEK , commuteDays);
				Date commuteUntil = commuteUntilDate.getTime();
				
				
				System.out.println("sending to server commute until: " + commuteUntil.toString());
				try {
					s.socketWrite(SocketHeaderMessages.SendCommuteTime);
					// The end time is sent as milliseconds since the epoch, a long, right after
					// its header.
					s.socketWrite(commuteUntil.getTime());
				} catch (IOException e) {
					if (!s.isClosed()) {
						close();
						throw e;
					}
				}
				System.out.println("at end RequestCommuteTime");
				break;
			case SendCommutedLicense:
				System.out.println("at start SendCommutedLicense");
				byte[] readed = null;
				try {
					objReaded = s.socketRead();
					// The payload should be the serialized commuted license bundle; UnknownMessage
					// or ErrorOccured in its place are deferred to the next pass as in
					// requestLicense.
					if (objReaded instanceof byte[]) {
						readed = (byte[]) objReaded;
					}else {
						if(objReaded instanceof LicenseSocket.SocketHeaderMessages) {
							SocketHeaderMessages newHeaderMessage = (SocketHeaderMessages) objReaded;
							if (newHeaderMessage == SocketHeaderMessages.UnknownMessage) {
								headerMessage = newHeaderMessage;
								break;
							}else if(newHeaderMessage == SocketHeaderMessages.ErrorOccured) {
								headerMessage = newHeaderMessage;
								break;
							}
						}
						URI_Builder_view.showMessage("Error occured commuting license from license server.\nIncorrect license data received. Data is of type: " + objReaded.getClass().getName());
						s.socketWrite(SocketHeaderMessages.ErrorOccured);
						break;
					}
			
				} catch (IOException e) {
					if (!s.isClosed()) {
						close();
						throw e;
					}
				}
				// If deserializing or storing fails, any commuted license files already written
				// are deleted. The error is rethrown only while the socket is open.
				try {
					commutedLicenseBundle = URI_License.convertCommutedLicenseByteArrayToClass(readed);
					URI_License.storeCommutedLicense(commutedLicenseBundle);
				}catch(Exception e) {
					URI_License.deleteCommutedLicenseFiles();
					if (!s.isClosed()) {
						close();
						throw e;
					}
				}
				
				// The license is reloaded from storage, and the id of the loaded license is sent
				// back. The server is acknowledged only once the stored copy has loaded.
				try {
					URI_License.loadCommutedLicense();
					String licenseIdCommutedReceived = URI_License.getLicenseId();
					s.socketWrite(SocketHeaderMessages.CommutedLicenseReceived);
					s.socketWrite(licenseIdCommutedReceived);
					bLicenseRequested = true;
				} catch (Exception e) {
					// A failed load or acknowledgement deletes the stored files again, so no
					// partly confirmed commuted license is left on disk.
					URI_License.deleteCommutedLicenseFiles();
					if (!s.isClosed()) {
						close();
						throw e;
					}
				}
				System.out.println("at end SendCommutedLicense");
				break;
			case UnknownMessage:
				URI_Builder_view.showMessage("Unknown message received from license server! Connection will be closed.\nCheck if versions are compatible!\nCurrent Builder version is compatible with license server version " + compatibleLicenseServerVersion + " and higher.");
				close();
				break;
			case ErrorOccured:
				URI_Builder_view.showMessage("Error occured in license server!");
				close();
				break;
			default:
				URI_Builder_view.showMessage("Unrecognized received headerMessage in request commute license: " + headerMessage + "\nLicense server will be notified and will close connection.");
				s.socketWrite(SocketHeaderMessages.UnknownMessage);
			}
		}
	}
	
	/**
	 * Method that is called to release a commuted floating license.
	 * 
	 * @throws IOException          in case of an Input or Output error
	 * @throws Exception          	in case of an error
	 */
	public static void releaseCommutedLicense() throws IOException, Exception {
		if (s == null) {
			throw new Exception("No license server connection was open!");
		}
		CommutedLicense commutedLicenseBundle;
		try {
			 // The locally stored commuted license must exist and be readable; a read error is
			 // rethrown without touching the socket.
			 commutedLicenseBundle = URI_License.getCommutedLicense();
		}catch(IOException e) {
			throw e;
		}
		// The whole bundle is serialized up front and sent after the ReleaseCommutedLicense
		// header, so the server can identify what is being returned.
		byte[] contentCommutedLicense = URI_License.convertCommutedLicenseClassToByteArray(commutedLicenseBundle);
		boolean bLicenseReleased = false;
		Object objReaded = null;
		SocketHeaderMessages headerMessage = null;
		try {
			System.out.println("sending release commutedLicense");
			s.socketWrite(SocketHeaderMessages.ReleaseCommutedLicense);
			s.socketWrite(contentCommutedLicense);
			bLicenseReleased = false;
			objReaded = null;
			headerMessage = null;
		}catch(IOException e) {
			System.out.println("in IO catch case of sending release commuted license");
			if (!s.isClosed()) {
				close();
			}
			throw e;
		}
		// The loop waits for CommutedLicenseReceived, which is followed by the id the server
		// recorded.
		while(!bLicenseReleased && isConnected()) {
			if (headerMessage != SocketHeaderMessages.ErrorOccured && headerMessage != SocketHeaderMessages.UnknownMessage) {
				objReaded = null;
				headerMessage = null;
				try {
					objReaded = s.socketRead();
					if (!(objReaded instanceof LicenseSocket.SocketHeaderMessages)) {
						URI_Builder_view.showMessage("Error occured releasing commuted license to license server.\nIncorrect socket header message received: " + objReaded);
						s.socketWrite(SocketHeaderMessages.ErrorOccured);
						return;
					}
					headerMessage = (SocketHeaderMessages) objReaded;
				}catch(IOException e) {
					if (!s.isClosed()) {
						close();
					}
					throw e;
				}
			}
			System.out.println("server sended: " + headerMessage);
			switch(headerMessage) {
			case CommutedLicenseReceived:
				System.out.println("at start CommutedLicenseReceived");
				String licenseId = null;
				try {
					objReaded = s.socketRead();
					// The server echoes the released license id as a String; a deferred
					// UnknownMessage or ErrorOccured breaks out of the switch before the id check
					// below.
					if (objReaded instanceof String) {
						licenseId = (String) objReaded;
					}else {
						if(objReaded instanceof LicenseSocket.SocketHeaderMessages) {
							SocketHeaderMessages newHeaderMessage = (SocketHeaderMessages) objReaded;
							if (newHeaderMessage == SocketHeaderMessages.UnknownMessage) {
								headerMessage = newHeaderMessage;
								break;
							}else if(newHeaderMessage == SocketHeaderMessages.ErrorOccured) {
								headerMessage = newHeaderMessage;
								break;
							}
						}
						URI_Builder_view.showMessage("Error occured releasing commuted license to license server.\nIncorrect license check data received. Data is of type: " + objReaded.getClass().getName());
						s.socketWrite(SocketHeaderMessages.ErrorOccured);
						break;
					}
				} catch (IOException e) {
					if (!s.isClosed()) {
						close();
					}
					throw e;
				}
			
				// A matching id ends the loop. A mismatch throws without closing the connection,
				// leaving the socket open for the caller.
				if (licenseId.equals(URI_License.getLicenseId())) {
					bLicenseReleased = true;
				}else {
					throw new Exception("Server received incorrect license id. Received license id: " + licenseId);
				}
				System.out.println("at end CommutedLicenseReceived");
				break;
			case UnknownMessage:
				URI_Builder_view.showMessage("Unknown message received from license server! Connection will be closed.\nCheck if versions are compatible!\nCurrent Builder version is compatible with license server version " + compatibleLicenseServerVersion + " and higher.");
				close();
				break;
			case ErrorOccured:
				URI_Builder_view.showMessage("Error occured in license server!");
				close();
				break;
			default:
				URI_Builder_view.showMessage("Unrecognized received headerMessage in release commuted license: " + headerMessage + "\nLicense server will be notified and will close connection.");
				s.socketWrite(SocketHeaderMessages.UnknownMessage);
			}
		}
	}
}
