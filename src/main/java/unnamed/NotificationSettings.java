/*
 * Static pass-throughs that read a NotificationManager's importance level and whether its
 * notifications are enabled.
 */
package unnamed;

import android.app.NotificationManager;

public abstract class NotificationSettings {
    public static int getImportance(NotificationManager manager) {
        return manager.getImportance();
    }

    public static boolean areNotificationsEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
