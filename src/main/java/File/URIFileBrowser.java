/*
 * File choosers of the builder.
 */
package File;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class URIFileBrowser {

	/**
	 * Lets the user choose an image file, starting on the proposed file; null when cancelled.
	 */
	public static File getImageFileChooser(Component parent, File proposedFile, String title, String approveButtonText) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(title);
		fileChooser.setFileFilter(new FileNameExtensionFilter("Images", "png", "jpg", "jpeg", "gif", "bmp"));
		if (proposedFile != null) {
			fileChooser.setCurrentDirectory(proposedFile.getParentFile());
			fileChooser.setSelectedFile(proposedFile);
		}
		if (fileChooser.showDialog(parent, approveButtonText) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile();
		}
		return null;
	}
}
