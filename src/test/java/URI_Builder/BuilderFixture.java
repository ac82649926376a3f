/*
 * Builds the builder window on the event thread for tests and dismisses the modal dialogs it
 * opens. The static block points user.home to a new temporary directory before any builder code
 * runs. It also starts a daemon thread that checks every 100 ms, disposing visible modal JDialogs
 * and counting them in messages.
 */
package URI_Builder;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Starts the builder as its main does (without the splash) and closes message dialogs it opens. */
class BuilderFixture {

	/**
	 * Raised by the closer thread for each modal dialog it sees; tests compare it before and after
	 * an action.
	 */
	static int messages = 0;

	static {
		try {
			System.setProperty("user.home", Files.createTempDirectory("builder-home").toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isVisible() && ((JDialog) window).isModal()) {
						messages++;
						SwingUtilities.invokeLater(window::dispose);
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
	}

	final URI_Builder_view view = new URI_Builder_view();
	URI_Builder_contribution contribution;

	BuilderFixture() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame("iSee Ui Builder");
			contribution = new URI_Builder_contribution(view, frame);
			view.build(contribution, frame);
			view.setFrameVisible(true);
		});
	}

	/** Runs the step on the event thread and lets the events it queues run. */
	void run(ThrowingRunnable step) throws Exception {
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		// The second, empty invokeAndWait returns only after the events the step queued have run.
		// A caught exception is then rethrown on the calling thread.
		SwingUtilities.invokeAndWait(() -> { });
		if (failure[0] != null)
			throw failure[0];
	}

	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> URI_Builder_view.getFrame().dispose());
	}

	interface ThrowingRunnable {
		void run() throws Exception;
	}
}
