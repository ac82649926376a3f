/*
 * The progress of loading a file, from 0 to 100, shown in the builder's window.
 */
package URI_Builder;

import javax.swing.JProgressBar;

public class URI_ProgressBar {

	private static final JProgressBar progressBar = new JProgressBar(0, 100);

	public static void updateProgress(int progress) {
		progressBar.setValue(progress);
		progressBar.setVisible(progress > 0 && progress < 100);
	}

	public static JProgressBar getProgressBar() {
		return progressBar;
	}
}
