/*
 * Keeps a most-recent-first list of up to ten file paths in the LatestProjects property. The list
 * is cached in a static field and every change is written back through the shared path-list
 * storage in the parent class.
 */
package ZenteZo;

import java.io.File;
import java.util.ArrayList;

public class URI_LatestFiles extends URI_Property_PathList {

	private static ArrayList<String> latestFiles = null;
	private static final ZenteZo_2.URIPropertiesFields propertyField = ZenteZo_2.URIPropertiesFields.LatestProjects;
	
	public static ArrayList<String> getLatestFiles() {
		// Rereads the property on each call and replaces the cached list, so changes stored
		// earlier are seen and the old list object is no longer updated.
		latestFiles = getPathList(propertyField);
		return latestFiles;
	}

	public static void removeFromLatestFiles(File uriFile) {
		String newFilePath = uriFile.getAbsolutePath();
		removeFromLatestFiles(newFilePath);
	}
	
	public static void removeFromLatestFiles(String filePathToRemove) {
		if (latestFiles.contains(filePathToRemove)) {
			latestFiles.remove(filePathToRemove);
			storePathList(propertyField, latestFiles);
		}
	}

	public static void addToLatestFiles(File uriFile) {
		String newFilePath = uriFile.getAbsolutePath();
		addToLatestFiles(newFilePath);
	}
	
	public static void addToLatestFiles(String newFilePath) {
		if (latestFiles == null) {
			getLatestFiles();
		}
		// An existing path is moved to the front rather than added a second time; e.g. adding B to
		// [A, B] gives [B, A].
		if (latestFiles.contains(newFilePath)) {
			latestFiles.remove(newFilePath);
		}
		latestFiles.add(0, newFilePath);
		// Trims from the end, so the oldest paths go first and at most ten remain.
		while (latestFiles.size() > 10) {
			latestFiles.remove(latestFiles.size() - 1);
		}
		storePathList(propertyField, latestFiles);
	}
}
