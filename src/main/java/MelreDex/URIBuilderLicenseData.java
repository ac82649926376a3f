/*
 * Holds the machine and license details for the builder product and scores how closely another
 * license matches. The score extends the base comparison with the key type, the computer name and
 * the network interfaces.
 */
package MelreDex;

import IC_Hardware.NetworkInterface;

import java.util.ArrayList;

public class URIBuilderLicenseData extends MelreDexData {

	public enum LicenseKeyType {
		Fixed,
		Floating;
	}
	
	public String computerName;
	public LicenseKeyType licenseKeyType;
	public ArrayList<NetworkInterface> networkInterfaces;
	public byte[] creationDate;
	public byte[] licenseData;
	public String deactivationCode;
	public String softwareVersion = "old version";
	public String additionalInfo;
	
	
	public URIBuilderLicenseData(String computerName, ArrayList<NetworkInterface> networkInterfaces, String machineUUID, LicenseKeyType licenseKeyType) {
		super(machineUUID);
		productName = "iSee Ui Builder";
		this.computerName = computerName;
		this.networkInterfaces = networkInterfaces;
		this.licenseKeyType = licenseKeyType;
	}
	public URIBuilderLicenseData(URIBuilderLicenseData other) {
		super(other);
		this.computerName = other.computerName;
		this.creationDate = other.creationDate;
		this.licenseData = other.licenseData;
		this.deactivationCode = other.deactivationCode;
		this.licenseKeyType = other.licenseKeyType;
		// The byte arrays are shared with the source object, while the interface list is a new
		// list holding the same interface objects.
		this.networkInterfaces = new ArrayList<NetworkInterface>(other.networkInterfaces);
		
		
	}
	
	/**
	 * 
	 * @param other license to which the current license is compared
	 * @return degree of matching <double> between two licenses is returned. Range 0 - 1 where 0 means no match and 1 match ratio of 100
	 */
	public double compare(URIBuilderLicenseData other) {

		// Element 0 of the base result is the matched count and element 1 is the compared count;
		// the checks below add to both.
		int[] superResults = super.compare(other);
		int compared = superResults[1], score = superResults[0];
		
		// A different key type gives 0, whatever else matches.
		if (this.licenseKeyType != other.licenseKeyType) {
			return 0;
		}
		if(this.computerName != null && other.computerName != null){
			if (this.computerName.equals(other.computerName)) {
				score++;
			}
			compared++;
		}
		
		//Manually compare network interfaces
		
		int interfaceScore = 0;
		int interfaceCompared = 0;
		// Each of this license's interfaces is paired with the first interface in the other
		// license that has the same display name; an interface without such a partner is not
		// counted.
		if(this.networkInterfaces != null){
			for (NetworkInterface networkInterface : this.networkInterfaces) {
				//only the first interface with the same display name is compared
				for (NetworkInterface refNetworkInterface : other.networkInterfaces) {
					if (refNetworkInterface.getDisplayName().equals(networkInterface.getDisplayName())) {
						if (refNetworkInterface.getMacAddress().equals(networkInterface.getMacAddress())) {
							interfaceScore++;
						}
						interfaceCompared++;
						break;
					}
				}
			}
		}
		score += interfaceScore;
		compared += interfaceCompared;

		//Result
		double result = 0;
		// For example, a base result of 2 of 3 becomes 3 of 4 with equal computer names. Two
		// paired interfaces with one equal MAC then give 4 of 6, about 0.67. When nothing was
		// compared, the result stays 0.
		if(compared > 0) {	result += (double)score / compared; }
		return result;
	}
	
}
