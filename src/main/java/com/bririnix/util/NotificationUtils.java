/*
 * Removes every notification the app has posted.
 */
package com.bririnix.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and then nothing is cleared.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
