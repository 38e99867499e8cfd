/*
 * Stand-in for the push SDK class cn.jpush.android.api.BasicPushNotificationBuilder.
 * Not the SDK's code: written for this app from its callers. It only holds the values the app
 * assigns.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Drawable resource of the status-bar icon. */
    public int statusBarDrawable;
    /** android.app.Notification flags. */
    public int notificationFlags;
    /** android.app.Notification defaults (sound, vibration, lights). */
    public int notificationDefaults;

    /**
     * The context is ignored; unlike the SDK's builder, this one never builds a notification.
     */
    public BasicPushNotificationBuilder(Context context) {
    }
}
