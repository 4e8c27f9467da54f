/*
 * Drives the main screen under Robolectric. It opens each drawer section, clicks the share and
 * store buttons, and checks the titles and the intents those clicks start.
 */
package com.zenterix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zenterix.lockscreen.ui.activity.LockScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so Settings is already showing.
     */
    private final ActivityController<LockScreenActivity> controller = Robolectric
            .buildActivity(LockScreenActivity.class).setup();
    private final LockScreenActivity activity = controller.get();

    private void open(int section) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // Goes through the list's click listener, the same path a tap in the drawer takes.
        drawer.performItemClick(null, section, section);
        // The fragment transaction commits asynchronously, so the looper must run before the new
        // section's views exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Takes the next activity off Robolectric's queue of started activities, so each click is
        // checked against its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertShares(String text, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void assertOpensStorePage(String packageName, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + packageName, intent.getDataString());
    }

    @Test
    public void drawerMovesThroughTheThreeSections() {
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        // Each view id checked exists only in the section just opened, which shows that the
        // fragment was really replaced.
        assertNotNull(activity.findViewById(R.id.chk_enable_disable));

        open(1);
        assertEquals("About Us", activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.btn_tell_friend));

        open(2);
        assertEquals("More Apps", activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.btn_install_lock));

        open(0);
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.chk_shortcut));
    }

    @Test
    public void settingsAndAboutUsShareTheAppAndOpenItsStorePage() {
        String lockText = "Use this 'Lock Screen' icon to lock your device !!! !!! "
                + "https://play.google.com/store/apps/details?id=com.zenterix.lockscreen&hl=en";
        // Settings and About Us share the same text.
        assertShares(lockText, click(R.id.img_share));
        open(1);
        assertShares(lockText, click(R.id.btn_tell_friend));
        assertOpensStorePage("com.zenterix.lockscreen", click(R.id.btn_write_comment));
    }

    @Test
    public void moreAppsOffersMobileDataAndFlashlight() {
        open(2);
        // The mobile data entry uses the lock button ids, so each app's pair of buttons is checked
        // by id.
        assertOpensStorePage("com.zenterix.mobiledata", click(R.id.btn_install_lock));
        assertShares("One touch ON/OFF your Mobile Data !!! "
                + "https://play.google.com/store/apps/details?id=com.zenterix.mobiledata&hl=en", click(R.id.btn_share_lock));
        assertOpensStorePage("com.zenterix.flashlight", click(R.id.btn_install_flashlight));
        assertShares("One touch ON/OFF your Flashlight !!! "
                + "https://play.google.com/store/apps/details?id=com.zenterix.flashlight&hl=en", click(R.id.btn_share_flashlight));
    }

    @Test
    public void recreatedActivityKeepsTheSectionTitle() {
        open(2);
        // The recreated activity keeps More Apps, although onCreate selects Settings only on a
        // fresh start; the title comes from the restored fragment reporting through
        // onSectionAttached.
        assertEquals("More Apps", controller.recreate().get().getSupportActionBar().getTitle());
    }
}
