package com.miremex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class FirstTimeUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachGuideShowsUntilItsOwnFlagIsSet() {
        FirstTimeUtil firstTimeUtil = new FirstTimeUtil(context);
        assertFalse(firstTimeUtil.isGuide02shown());
        assertFalse(firstTimeUtil.isGuide03shown());
        assertFalse(firstTimeUtil.isGuideOfPopMenushown());

        firstTimeUtil.setGuide02shown(true);
        FirstTimeUtil later = new FirstTimeUtil(context);
        assertTrue(later.isGuide02shown());
        assertFalse(later.isGuide03shown());
        assertFalse(later.isGuideOfPopMenushown());

        later.setGuide03shown(true);
        later.setGuideOfPopMenushown(true);
        assertTrue(new FirstTimeUtil(context).isGuide03shown());
        assertTrue(new FirstTimeUtil(context).isGuideOfPopMenushown());
    }

    @Test
    public void firstRunLastsUntilCleared() {
        assertTrue(new FirstTimeUtil(context).isFirstTimeRun());
        new FirstTimeUtil(context).setIsFristTimeRun(false);
        assertFalse(new FirstTimeUtil(context).isFirstTimeRun());
    }
}
