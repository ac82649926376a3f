/*
 * File helpers used by the temp folder manager.
 */
package File;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileOperations {

	/**
	 * Returns -1 when both files hold the same bytes, otherwise the position of the first byte
	 * that differs.
	 */
	public static long determineIfSameFile(File file1, File file2) throws IOException {
		return Files.mismatch(file1.toPath(), file2.toPath());
	}

	/** Deletes the folder with everything in it; a missing folder is left alone. */
	public static boolean deleteDirectoryRecursive(File directory) {
		File[] children = directory.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDirectoryRecursive(child);
			}
		}
		return directory.delete();
	}
}
