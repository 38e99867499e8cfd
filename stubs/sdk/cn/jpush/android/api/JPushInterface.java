/*
 * Stand-in for the push SDK class cn.jpush.android.api.JPushInterface.
 * Not the SDK's code: written for this app from its callers. No push service runs: the calls
 * keep what they are given in static fields, readable through the getters below.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    // Intent actions and extras of the push broadcasts (read by the app's receiver).
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean initialized;
    private static boolean debugMode;
    private static boolean pushStopped;
    private static String alias;
    private static Set<String> tags;
    private static int[] silenceTime;
    private static int latestNotificationNumber;
    private static BasicPushNotificationBuilder defaultPushNotificationBuilder;

    private JPushInterface() {
    }

    public static void init(Context context) {
        // Only a flag is set here, whereas the SDK's init starts its push service and registers
        // the device.
        initialized = true;
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void stopPush(Context context) {
        // Only the flag changes here, whereas the SDK's stopPush also halts its service so that no
        // pushes arrive until resumePush.
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** No push service registers this device, so the id is always empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Empty here, whereas the SDK uses onResume and onPause to count page use for its statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute,
                                      int endHour, int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultPushNotificationBuilder = builder;
    }

    /** Keeps alias and reports gotResult(0, alias, null) on the main thread. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        report(callback, alias, null);
    }

    /**
     * Keeps alias and tags (a null one leaves the kept value as it was) and reports
     * gotResult(0, alias, tags) with the given values on the main thread.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
        report(callback, alias, tags);
    }

    private static void report(final TagAliasCallback callback, final String alias,
                               final Set<String> tags) {
        if (callback != null) {
            // The code here is always 0, whereas the SDK reports a non-zero code when setting
            // fails, for example after a timeout.
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    // Read-back of what the app set (for tests).

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return tags;
    }

    /** {startHour, startMinute, endHour, endMinute} of the last setSilenceTime, or null. */
    public static int[] getSilenceTime() {
        return silenceTime == null ? null : silenceTime.clone();
    }

    public static int getLatestNotificationNumber() {
        return latestNotificationNumber;
    }

    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
        return defaultPushNotificationBuilder;
    }
}
