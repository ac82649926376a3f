/*
 * Reads resources that are packed with the application, from the jar or from the class folder.
 */
package IC_File;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class IC_File {

	/**
	 * A resource that the class loader does not find is reported as an IOException, which every
	 * caller already handles, rather than as a null stream.
	 */
	public static InputStream getResourceInputStream(ClassLoader classLoader, String resourceName) throws IOException {
		InputStream ins = classLoader.getResourceAsStream(resourceName);
		if (ins == null) {
			throw new FileNotFoundException("Resource not found: " + resourceName);
		}
		return ins;
	}
}
