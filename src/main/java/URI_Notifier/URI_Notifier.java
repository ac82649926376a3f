/*
 * The list of notifications that the builder's view shows. Going to the source of one runs its
 * callback when the source still exists; removing one cancels what its callback runs.
 */
package URI_Notifier;

import javax.swing.DefaultListModel;

public class URI_Notifier {

	private static final DefaultListModel<URI_Notification> notifications = new DefaultListModel<URI_Notification>();

	public static void addNotification(URI_Notification notification) {
		if (!notifications.contains(notification))
			notifications.addElement(notification);
	}

	public static void removeNotification(URI_Notification notification) {
		if (notification.getCallback() != null)
			notification.getCallback().onCancel();
		notifications.removeElement(notification);
	}

	public static void goToSource(URI_Notification notification) {
		if (notification.getCallback() != null && notification.getCallback().isSourceExist())
			notification.getCallback().onGoToSource();
	}

	public static DefaultListModel<URI_Notification> getNotifications() {
		return notifications;
	}
}
