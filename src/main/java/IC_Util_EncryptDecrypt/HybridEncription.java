/*
 * Hybrid encryption of a stream: the data is encrypted with a fresh random AES key, and that key
 * is encrypted with the given RSA key (private to encrypt, public to decrypt, or the other way
 * round). The encrypted stream starts with a marker, the length and bytes of the wrapped AES key
 * and the IV, then the AES/CBC data.
 */
package IC_Util_EncryptDecrypt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HybridEncription {

	private static final byte[] MARKER = "URIHENC1".getBytes(StandardCharsets.US_ASCII);
	private static final String DATA_TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private Key key;
	private String transformation;

	/** transformation is the cipher of the RSA key, e.g. "RSA/ECB/PKCS1Padding". */
	public HybridEncription(Key key, String transformation) {
		this.key = key;
		this.transformation = transformation;
	}

	/** Looks at the start of the stream without consuming it. */
	public boolean isEncrypted(InputStream ins) throws IOException {
		if (!ins.markSupported()) {
			throw new IOException("The stream must support mark and reset");
		}
		ins.mark(MARKER.length);
		byte[] start = ins.readNBytes(MARKER.length);
		ins.reset();
		return Arrays.equals(start, MARKER);
	}

	/** Writes the header to out and returns the stream to write the plain data to; close it to finish. */
	public CipherOutputStream encryptStream(OutputStream out) throws GeneralSecurityException, IOException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		keyGenerator.init(128);
		SecretKey dataKey = keyGenerator.generateKey();
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);

		Cipher keyCipher = Cipher.getInstance(transformation);
		keyCipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] wrappedKey = keyCipher.doFinal(dataKey.getEncoded());

		DataOutputStream header = new DataOutputStream(out);
		header.write(MARKER);
		header.writeInt(wrappedKey.length);
		header.write(wrappedKey);
		header.write(iv);
		header.flush();

		Cipher dataCipher = Cipher.getInstance(DATA_TRANSFORMATION);
		dataCipher.init(Cipher.ENCRYPT_MODE, dataKey, new IvParameterSpec(iv));
		return new CipherOutputStream(out, dataCipher);
	}

	/** Reads the header from ins and returns the stream of the plain data. */
	public InputStream decryptStream(InputStream ins) throws GeneralSecurityException, IOException {
		DataInputStream header = new DataInputStream(ins);
		byte[] marker = header.readNBytes(MARKER.length);
		if (!Arrays.equals(marker, MARKER)) {
			throw new IOException("The stream is not encrypted");
		}
		int wrappedKeyLength = header.readInt();
		byte[] wrappedKey = new byte[wrappedKeyLength];
		header.readFully(wrappedKey);
		byte[] iv = new byte[16];
		header.readFully(iv);

		Cipher keyCipher = Cipher.getInstance(transformation);
		keyCipher.init(Cipher.DECRYPT_MODE, key);
		SecretKey dataKey = new SecretKeySpec(keyCipher.doFinal(wrappedKey), "AES");

		Cipher dataCipher = Cipher.getInstance(DATA_TRANSFORMATION);
		dataCipher.init(Cipher.DECRYPT_MODE, dataKey, new IvParameterSpec(iv));
		return new CipherInputStream(ins, dataCipher);
	}
}
