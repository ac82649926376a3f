/*
 * A notification shown in the builder's notifications list: a message, a longer description and
 * the callback that leads the user to the item it tells of.
 */
package URI_Notifier;

public class URI_Notification {

	/** What the notifications list runs for its entry. */
	public static abstract class CallbackGoToSource {
		public abstract void onCancel();
		public abstract boolean isSourceExist();
		public abstract void onGoToSource();
	}

	private String message;
	private String description;
	private CallbackGoToSource callback;

	public URI_Notification(String message, String description, CallbackGoToSource callback) {
		this.message = message;
		this.description = description;
		this.callback = callback;
	}

	public String getMessage() {
		return message;
	}

	public String getDescription() {
		return description;
	}

	public CallbackGoToSource getCallback() {
		return callback;
	}

	@Override
	public String toString() {
		return message;
	}
}
