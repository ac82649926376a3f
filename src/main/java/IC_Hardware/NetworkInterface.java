/*
 * One network interface of this machine as the licence data keeps it: display name, name and MAC
 * address as a string.
 */
package IC_Hardware;

import java.io.Serializable;

public class NetworkInterface implements Serializable {

	private static final long serialVersionUID = 1L;

	private String displayName;
	private String name;
	private String macAddress;

	public NetworkInterface(String displayName, String name, String macAddress) {
		this.displayName = displayName;
		this.name = name;
		this.macAddress = macAddress;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getName() {
		return name;
	}

	public String getMacAddress() {
		return macAddress;
	}
}
