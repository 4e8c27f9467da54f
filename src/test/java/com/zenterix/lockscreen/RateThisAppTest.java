/*
 * Checks when the main screen shows the rate prompt and what each of its buttons does, plus the
 * activity's general showDialog. Every start() opens a new LockScreenActivity, which counts one
 * start, and returns the prompt it showed. The launch count, install date and opt-out flag are set
 * directly in the preferences to reach each case.
 */
package com.zenterix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenterix.lockscreen.constant.PreferenceConstant;
import com.zenterix.lockscreen.preference.LockScreenSharedPreferences;
import com.zenterix.lockscreen.ui.activity.LockScreenActivity;
import com.zenterix.lockscreen.widget.dialog.CustomDialog;

@RunWith(RobolectricTestRunner.class)
public class RateThisAppTest implements PreferenceConstant {

    private final LockScreenSharedPreferences prefs = new LockScreenSharedPreferences(RuntimeEnvironment.getApplication());
    private LockScreenActivity activity;

    /** Opens the main screen and returns the rate prompt it shows, or null. */
    private CustomDialog start() {
        // Forgets earlier dialogs, so a start that shows none returns null.
        ShadowDialog.reset();
        activity = Robolectric.setupActivity(LockScreenActivity.class);
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private void press(CustomDialog dialog, int action) {
        dialog.findViewById(action).performClick();
        // Runs the main looper so any work the button posted has finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(CustomDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void assertStorePageOpened() {
        assertEquals("market://details?id=com.zenterix.lockscreen",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void promptIsDueAtTenStartsThenRateNowOpensTheStoreAndOptsOut() {
        // First start: the count becomes 1 and the install time is now, so nothing is due.
        assertNull(start());
        // On the next start 8 becomes 9, still below 10; the start after that reaches 10 and shows
        // the prompt.
        prefs.addOrUpdateInt(KEY_LAUNCH_TIMES, 8);
        assertNull(start());

        CustomDialog dialog = start();
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", text(dialog, R.id.dialog_title));
        assertEquals("Rate now", text(dialog, CustomDialog.DIALOG_ACTION_LEFT));
        assertEquals("Later", text(dialog, CustomDialog.DIALOG_ACTION_MIDDLE));
        assertEquals("No, thanks", text(dialog, CustomDialog.DIALOG_ACTION_RIGHT));

        // Rate now opens the store page and opts out, so later starts show nothing.
        press(dialog, CustomDialog.DIALOG_ACTION_LEFT);
        assertStorePageOpened();
        assertTrue(prefs.getBoolean(KEY_OPT_OUT));
        assertNull(start());
    }

    @Test
    public void promptIsDueSevenDaysAfterInstallAndLaterMakesItWaitAgain() {
        // An install time 8 days back passes the 7-day limit on this start.
        prefs.addOrUpdateLong(KEY_INSTALL_DATE, System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L);
        press(start(), CustomDialog.DIALOG_ACTION_MIDDLE);
        // Later does not opt out but restarts the wait: the next start shows nothing and counts 1
        // again.
        assertFalse(prefs.getBoolean(KEY_OPT_OUT));
        assertNull(start());
        assertEquals(1, prefs.getInt(KEY_LAUNCH_TIMES));
    }

    @Test
    public void noThanksAndTheBackKeyOptOut() {
        // 20 starts already passes the limit.
        prefs.addOrUpdateInt(KEY_LAUNCH_TIMES, 20);
        press(start(), CustomDialog.DIALOG_ACTION_RIGHT);
        assertTrue(prefs.getBoolean(KEY_OPT_OUT));
        assertNull(start());

        // Opting back in shows the prompt again; leaving it with the back key also opts out.
        prefs.addOrUpdateBoolean(KEY_OPT_OUT, false);
        CustomDialog dialog = start();
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean(KEY_OPT_OUT));
    }

    @Test
    public void showDialogShowsItsTextsAndRoutesEachButton() {
        start();
        // Set after start, so that pressing the middle button can be seen to reset the count to 0.
        prefs.addOrUpdateInt(KEY_LAUNCH_TIMES, 5);
        // The title, the message and the button labels come from the string resources given, in
        // that order.
        activity.showDialog(R.string.flip_lock, R.string.flip_lock_hint, R.string.enable_lock, R.string.add_shortcut, 0, 0);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Flip lock", text(dialog, R.id.dialog_title));
        assertEquals("Turn the phone face down to lock it", text(dialog, R.id.dialog_message));
        assertEquals("Enable lock", text(dialog, CustomDialog.DIALOG_ACTION_LEFT));
        assertEquals("Home-screen shortcut", text(dialog, CustomDialog.DIALOG_ACTION_MIDDLE));
        press(dialog, CustomDialog.DIALOG_ACTION_MIDDLE);
        // The middle button acts as Later and resets the start count.
        assertEquals(0, prefs.getInt(KEY_LAUNCH_TIMES));

        // The shorter form shows the same dialog with the middle button hidden; its left button
        // still opens the store and opts out.
        activity.showDialog(R.string.flip_lock, R.string.flip_lock_hint, R.string.enable_lock, 0);
        assertEquals(View.GONE, dialog.findViewById(CustomDialog.DIALOG_ACTION_MIDDLE).getVisibility());
        press(dialog, CustomDialog.DIALOG_ACTION_LEFT);
        assertStorePageOpened();
        assertTrue(prefs.getBoolean(KEY_OPT_OUT));

        prefs.addOrUpdateBoolean(KEY_OPT_OUT, false);
        activity.showDialog(R.string.flip_lock, R.string.flip_lock_hint, R.string.enable_lock, 0);
        // The right button opts out, as No, thanks does.
        press(dialog, CustomDialog.DIALOG_ACTION_RIGHT);
        assertTrue(prefs.getBoolean(KEY_OPT_OUT));
    }
}
