/*
 * The product-independent part of licence data: the product, the licence id that the server gives
 * out, and the UUID of the machine the licence is for.
 */
package MelreDex;

import java.io.Serializable;

public class MelreDexData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String productName;
	public String licenseId;
	public String machineUUID;

	public MelreDexData(String machineUUID) {
		this.machineUUID = machineUUID;
	}

	public MelreDexData(MelreDexData other) {
		this.productName = other.productName;
		this.licenseId = other.licenseId;
		this.machineUUID = other.machineUUID;
	}

	/**
	 * Returns {matched, compared}: each field that both sides hold is compared, and counted as
	 * matched when equal.
	 */
	public int[] compare(MelreDexData other) {
		int matched = 0, compared = 0;
		if (this.productName != null && other.productName != null) {
			if (this.productName.equals(other.productName)) {
				matched++;
			}
			compared++;
		}
		if (this.machineUUID != null && other.machineUUID != null) {
			if (this.machineUUID.equals(other.machineUUID)) {
				matched++;
			}
			compared++;
		}
		return new int[] {matched, compared};
	}
}
