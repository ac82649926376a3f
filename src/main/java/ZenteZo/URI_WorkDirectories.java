/*
 * Keeps a most-recent-first list of up to ten work-directory paths in the WorkDirectories
 * property. When the list is empty it starts it with the file chooser's current directory.
 * getWorkDirectory returns the first, most recent, entry as a File.
 */
package ZenteZo;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class URI_WorkDirectories extends URI_Property_PathList {

	private static ArrayList<String> workDirs = null;
	private static final ZenteZo_2.URIPropertiesFields propertyField = ZenteZo_2.URIPropertiesFields.WorkDirectories;
	
	public static ArrayList<String> getWorkDirectories() {
		// Each call rereads the property, so the cached list always matches what was last stored.
		workDirs = getPathList(propertyField);
		if(workDirs.isEmpty()) {
			//No work dir selected yet. Use current dir of the file chooser:
			JFileChooser fileChooser = new JFileChooser();
			if(fileChooser.getCurrentDirectory() != null) {
				// By now workDirs is the empty list, so addWorkDir adds to that same list and
				// stores it. The returned list then holds this one directory.
				addWorkDir(fileChooser.getCurrentDirectory());
			}
		}
		return workDirs;
	}
	
	public static File getWorkDirectory() {
		if(workDirs == null || workDirs.isEmpty()) {
			getWorkDirectories();
		}
		return new File(workDirs.get(0));
	}

	public static void addWorkDir(File workDir) {
		String newWorkDirPath = workDir.getAbsolutePath();
		addWorkDir(newWorkDirPath);
	}
	
	private static void addWorkDir(String newWorkDirPath) {
		if (workDirs == null) {
			getWorkDirectories();
		}
		// An existing path is moved to the front instead of being duplicated. The loop below drops
		// entries past the tenth, starting from the oldest.
		if (workDirs.contains(newWorkDirPath)) {
			workDirs.remove(newWorkDirPath);
		}
		workDirs.add(0, newWorkDirPath);
		while (workDirs.size() > 10) {
			workDirs.remove(workDirs.size() - 1);
		}
		storePathList(propertyField, workDirs);
	}
}
