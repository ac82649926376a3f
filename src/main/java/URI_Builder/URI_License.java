/*
 * The licence held by this builder: a floating licence lent by the licence server while connected,
 * or a commuted one kept beside the settings until its date. A licence is valid only while it was
 * made for this machine (compare with a fresh request equals 1); with no licence, both checks are
 * false and the editing actions stay disabled. The licence types travel as their fields, each one
 * serialized in turn.
 */
package URI_Builder;

import DalraVan.CommutedLicense;
import DalraVan.FloatingLicense;

import Hardware.URI_Hardware;

import MelreDex.URIBuilderLicenseData;

import ZenteZo.ZenteZo_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Date;

public class URI_License {

	private static FloatingLicense license = null;
	private static final String COMMUTED_LICENSE_FILE_NAME = "CommutedLicense.dat";

	public static boolean isNull() {
		return license == null;
	}

	/** A floating licence, or a commuted one before its date, made for this machine. */
	public static boolean isValid() {
		if (license == null || license.licenseForClient == null)
			return false;
		if (license instanceof CommutedLicense) {
			Date commutedUntil = ((CommutedLicense) license).commutedUntil;
			if (commutedUntil == null || commutedUntil.before(new Date()))
				return false;
		}
		try {
			return license.licenseForClient.compare(makeLicenseRequest()) >= 1;
		} catch (Exception e) {
			return false;
		}
	}

	/** No free use is granted by a licence of this builder. */
	public static boolean isValidForFree() {
		return false;
	}

	public static String getLicenseId() {
		return license == null || license.licenseForClient == null ? null : license.licenseForClient.licenseId;
	}

	/** The request that describes this machine and the licence type chosen in the settings. */
	public static URIBuilderLicenseData makeLicenseRequest() throws Exception {
		URI_Hardware hardware = new URI_Hardware();
		URIBuilderLicenseData.LicenseKeyType licenseKeyType = URIBuilderLicenseData.LicenseKeyType
				.valueOf(ZenteZo_2.getProperty(ZenteZo_2.URIPropertiesFields.LicenseTypeSelected));
		URIBuilderLicenseData request = new URIBuilderLicenseData(hardware.getHostName(), hardware.getNetworkInterfaces(),
				hardware.getMachineUUID(), licenseKeyType);
		request.softwareVersion = URI_Builder_contribution.getProjectProperties().getProperty("version");
		return request;
	}

	public static void setLicense(FloatingLicense newLicense) {
		license = newLicense;
	}

	public static byte[] convertLicenseClassToByteArray(URIBuilderLicenseData licenseData) throws IOException {
		return toByteArray(licenseData);
	}

	public static FloatingLicense convertFloatingLicenseByteArrayToClass(byte[] bytes) throws IOException, ClassNotFoundException {
		FloatingLicense floatingLicense = new FloatingLicense();
		readFloatingLicense(floatingLicense, new ObjectInputStream(new ByteArrayInputStream(bytes)));
		return floatingLicense;
	}

	public static byte[] convertCommutedLicenseClassToByteArray(CommutedLicense commutedLicense) throws IOException {
		return toByteArray(commutedLicense.licenseForClient, commutedLicense.serverReqData, commutedLicense.originalLicense,
				commutedLicense.publicKey, commutedLicense.commutedUntil);
	}

	public static CommutedLicense convertCommutedLicenseByteArrayToClass(byte[] bytes) throws IOException, ClassNotFoundException {
		CommutedLicense commutedLicense = new CommutedLicense();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		readFloatingLicense(commutedLicense, in);
		commutedLicense.publicKey = (byte[]) in.readObject();
		commutedLicense.commutedUntil = (Date) in.readObject();
		return commutedLicense;
	}

	private static void readFloatingLicense(FloatingLicense floatingLicense, ObjectInputStream in) throws IOException, ClassNotFoundException {
		floatingLicense.licenseForClient = (URIBuilderLicenseData) in.readObject();
		floatingLicense.serverReqData = (URIBuilderLicenseData) in.readObject();
		floatingLicense.originalLicense = (byte[]) in.readObject();
	}

	private static byte[] toByteArray(Object... objects) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			for (Object object : objects)
				out.writeObject(object);
		}
		return bytes.toByteArray();
	}

	private static File getCommutedLicenseFile() {
		return new File(URI_Builder_contribution.getApplicationFolderPath() + "AppData\\" + COMMUTED_LICENSE_FILE_NAME);
	}

	public static void storeCommutedLicense(CommutedLicense commutedLicense) throws IOException {
		File file = getCommutedLicenseFile();
		Files.write(file.toPath(), convertCommutedLicenseClassToByteArray(commutedLicense));
	}

	/** Takes the stored commuted licence as the current one. */
	public static void loadCommutedLicense() throws IOException, ClassNotFoundException {
		license = getCommutedLicense();
	}

	public static CommutedLicense getCommutedLicense() throws IOException {
		try {
			return convertCommutedLicenseByteArrayToClass(Files.readAllBytes(getCommutedLicenseFile().toPath()));
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	public static void deleteCommutedLicenseFiles() {
		getCommutedLicenseFile().delete();
		if (license instanceof CommutedLicense)
			license = null;
	}
}
