/*
 * Counts exits from a deal through PingfenUtils and checks on which exits showPingfenDialog shows
 * the prompt, while a listener counts taps on its two buttons. A refusal after the 5th exit keeps
 * the count running to the 15th. Rating there ends the prompts, which is checked up to the 40th
 * exit.
 */
package com.miremex.util.pingfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rating prompt comes on the 5th, 15th and 35th exit from a deal, until the user rates. */
@RunWith(RobolectricTestRunner.class)
public class PingfenUtilsTest {

    private int rated;
    private int refused;

    /**
     * Each button's handler bumps its own counter, so the asserts can tell which button the tap
     * reached.
     */
    private final PingfenUtils.DialogOnClickListener listener = new PingfenUtils.DialogOnClickListener() {
        @Override
        public void onClickPingfen() {
            rated++;
        }

        @Override
        public void onClickJujue() {
            refused++;
        }
    };

    /** Counts one exit as the deal page does, and shows the prompt when it is due. */
    private boolean exit(PingfenUtils pingfen) {
        pingfen.addInfoDetailBackTime();
        return pingfen.showPingfenDialog(listener);
    }

    private void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // An AlertDialog button posts its click to the main looper, so the looper is run before
        // the counters are read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePromptComesAfterTheCountAndNotOnceRated() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PingfenUtils pingfen = PingfenUtils.newInstance(activity);
        for (int i = 1; i < 5; i++) {
            assertFalse(exit(pingfen));
        }
        assertTrue(exit(pingfen));
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, refused);
        for (int i = 6; i < 15; i++) {
            assertFalse(exit(pingfen));
        }
        assertTrue(exit(pingfen));
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rated);
        // The 35th exit falls in this range and would have prompted had the user not rated.
        for (int i = 16; i <= 40; i++) {
            assertFalse(exit(pingfen));
        }
    }
}
