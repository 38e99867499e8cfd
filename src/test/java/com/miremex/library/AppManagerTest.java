/*
 * Checks AppManager's registry of activities. Added activities are reported by class through
 * isActivityExist. finishActivity finishes only the one passed and drops its class.
 * finishAllActivity finishes the rest and empties the registry.
 */
package com.miremex.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.app.ListActivity;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void finishesOneActivityOrAllAndTellsWhichClassesAreOpen() {
        AppManager appManager = AppManager.getAppManager();
        // Clearing first keeps activities registered earlier from making isActivityExist true
        // below.
        appManager.finishAllActivity();
        Activity main = Robolectric.buildActivity(Activity.class).create().get();
        ListActivity list = Robolectric.buildActivity(ListActivity.class).create().get();
        appManager.addActivity(main);
        appManager.addActivity(list);
        assertTrue(appManager.isActivityExist(Activity.class));
        assertTrue(appManager.isActivityExist(ListActivity.class));

        // Only the activity passed is finished and unregistered. The other stays open and is still
        // reported by its class.
        appManager.finishActivity(list);
        assertTrue(list.isFinishing());
        assertFalse(appManager.isActivityExist(ListActivity.class));
        assertFalse(main.isFinishing());
        assertTrue(appManager.isActivityExist(Activity.class));

        appManager.finishAllActivity();
        assertTrue(main.isFinishing());
        assertFalse(appManager.isActivityExist(Activity.class));
    }
}
