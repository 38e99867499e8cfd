/*
 * Lazily created singleton holding the open activities. finishActivity removes one activity and
 * finishes it. finishAllActivity finishes all of them and empties the stack. isActivityExist
 * compares exact runtime classes, so a subclass does not count.
 */
package com.miremex.library;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the app's open activities: screens add themselves when created and are finished
 * through it, one at a time or all together on exit.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Takes the activity off the stack and finishes it unless it is finishing already. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already closing is only dropped from the stack; finish is not
            // called again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is cleared after the loop rather than during it, which keeps the iteration
        // valid.
        activityStack.clear();
    }

    /** Whether an activity of exactly this class is on the stack. */
    public boolean isActivityExist(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
}
