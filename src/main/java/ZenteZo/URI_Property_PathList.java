/*
 * Converts a list of paths to and from one newline-separated property value, and schedules saving
 * the properties file on the Swing event thread. Several changes made before that save runs share
 * a single scheduled save.
 */
package ZenteZo;

import URI_Builder.URI_Builder_contribution;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

public abstract class URI_Property_PathList {

	private static boolean bStorePropTriggered = false;
	
	protected static ArrayList<String> getPathList(ZenteZo_2.URIPropertiesFields propertyField) {
		String str_files = ZenteZo_2.getProperty(propertyField);
		ArrayList<String> listOfFiles = new ArrayList<>();
		// Empty pieces are skipped, so the trailing newline or an empty value adds no entries.
		String[] arr = str_files.split("\n");
		listOfFiles.clear();
		for(String filePath_i: arr) {
			if(!filePath_i.isEmpty()) {
				listOfFiles.add(filePath_i);
			}
		}
		return listOfFiles;
	}
	
	protected static void storePathList(ZenteZo_2.URIPropertiesFields propertyField, ArrayList<String> listOfFiles) {
		String str_files = "";
		for(String filePath_i: listOfFiles) {
			// Each path gets a trailing newline; e.g. [A, B] becomes "A\nB\n", which getPathList
			// splits back into [A, B].
			str_files += filePath_i + "\n";
		}
		ZenteZo_2.setProperty(propertyField, str_files);
		//Store the properties file once on the event thread, even when several changes are made in a row:
		if(!bStorePropTriggered) {
			bStorePropTriggered = true;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						ZenteZo_2.storeProperties();
					}catch(IOException e) {
						URI_Builder_contribution.throwError(e, true);
					}finally {
						// Clearing the flag in finally lets the next change schedule a new save
						// even after storing failed, which is reported.
						bStorePropTriggered = false;
					}
				}
			});	
		}
	}
}
