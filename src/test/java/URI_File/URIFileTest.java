/*
 * Tests the encryption of an archive's content entry: content written with an RSA private key is
 * not readable in the stored bytes and decrypts with the public key to the same bytes, while plain
 * content gives null instead of being taken for encrypted.
 */
package URI_File;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.io.FileOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class URIFileTest {

	@TempDir
	Path folder;

	@Test
	void contentIsEncryptedWithThePrivateKeyAndReadBackWithThePublicKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keys = generator.generateKeyPair();
		byte[] xml = "<URI version=\"1.6\"><Item id=\"a\"/></URI>".getBytes(StandardCharsets.UTF_8);

		URIFile uriFile = new URIFile(folder.resolve("screen.uri").toFile());
		// Writing is bracketed by startWriting and stopWriting, and the entry is read back only
		// after stopWriting.
		uriFile.startWriting();
		uriFile.writeXMLFile(URIFile.getContentFileName(), new ByteArrayInputStream(xml), keys.getPrivate());
		uriFile.stopWriting();

		byte[] stored = uriFile.getURIXMLInputStream().readAllBytes();
		// ISO-8859-1 maps every byte to a character, so the search for Item cannot fail on invalid
		// sequences.
		assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("Item"));
		// A fresh stream is taken because the first one was read to its end.
		InputStream plain = uriFile.decryptXMLInputStream(uriFile.getURIXMLInputStream(), keys.getPublic());
		assertArrayEquals(xml, plain.readAllBytes());
		uriFile.close();
	}

	@Test
	void plainContentIsNotTakenForEncrypted() throws Exception {
		File file = folder.resolve("plain.uri").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(URIFile.getContentFileName()));
			out.write("<URI/>".getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		URIFile uriFile = new URIFile(file);
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// Null, not the plain bytes, is the expected result for an unencrypted entry.
		assertNull(uriFile.decryptXMLInputStream(uriFile.getURIXMLInputStream(), keys.getPublic()));
		uriFile.close();
	}
}
