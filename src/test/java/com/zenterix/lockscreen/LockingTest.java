/*
 * Exercises every way the app locks the device, under Robolectric: the enable checkbox with its
 * device admin request, the launcher shortcut, the home-screen widget, the flip lock service and
 * the feedback toggles. Tests share the app's preferences, the shadowed policy manager and the
 * admin component. Locking is observed through the keyguard. Most checks read the broadcasts,
 * started and stopped services, and activities that Robolectric records.
 */
package com.zenterix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.SensorEventBuilder;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CheckBox;

import com.zenterix.lockscreen.constant.PreferenceConstant;
import com.zenterix.lockscreen.preference.LockScreenSharedPreferences;
import com.zenterix.lockscreen.receiver.MyAdmin;
import com.zenterix.lockscreen.service.MyService;
import com.zenterix.lockscreen.ui.activity.LockScreenActivity;
import com.zenterix.lockscreen.ui.activity.ShortCutActivity;
import com.zenterix.lockscreen.view.widget.LockScreenWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class LockingTest implements PreferenceConstant {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LockScreenSharedPreferences prefs = new LockScreenSharedPreferences(app);
    private final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) app
            .getSystemService(Context.DEVICE_POLICY_SERVICE);
    /**
     * The receiver the app asks to activate; request extras and shadow state are compared against
     * it.
     */
    private final ComponentName admin = new ComponentName(app, MyAdmin.class);

    /** What a granted activation leaves behind. */
    private void activateAdmin() {
        // Both are set because the app checks the real admin state before locking and also keeps
        // its own stored flag for the settings screen.
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        prefs.addOrUpdateBoolean(KEY_IS_ADMIN_ACTIVE, true);
    }

    private boolean locked() {
        // Robolectric's lockNow leaves the keyguard locked, so this reports whether any lock
        // happened in the test.
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    private static CheckBox box(Activity activity, int id) {
        return (CheckBox) activity.findViewById(id);
    }

    @Test
    public void enablingTheLockAsksForTheDeviceAdminAndDisablingRemovesIt() {
        LockScreenActivity activity = Robolectric.setupActivity(LockScreenActivity.class);
        // The flip lock option stays hidden until the admin is active.
        assertFalse(box(activity, R.id.chk_flip_lock).isShown());

        box(activity, R.id.chk_enable_disable).performClick();
        // The click asks for the admin with a result request, which is checked for its action,
        // component and explanation.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(app.getString(R.string.str_device_admin),
                request.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
        // A cancelled request unchecks the box and stores false.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(box(activity, R.id.chk_enable_disable).isChecked());
        assertFalse(prefs.getBoolean(KEY_IS_ADMIN_ACTIVE));

        box(activity, R.id.chk_enable_disable).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The admin is activated before the result arrives, as the system would have done.
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(prefs.getBoolean(KEY_IS_ADMIN_ACTIVE));
        assertTrue(box(activity, R.id.chk_flip_lock).isShown());
        assertTrue(activity.findViewById(R.id.rl_additional_setting).isShown());

        shadowOf(app).clearStartedServices();
        // Unchecking removes the admin, clears the flip lock flag, stops MyService and hides the
        // option.
        box(activity, R.id.chk_enable_disable).performClick();
        assertFalse(devicePolicyManager.isAdminActive(admin));
        assertFalse(prefs.getBoolean(KEY_IS_ADMIN_ACTIVE));
        assertFalse(prefs.getBoolean(KEY_IS_FLIP_LOCK));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(box(activity, R.id.chk_flip_lock).isShown());

        // Granted, then revoked in the system's settings while the app was closed.
        prefs.addOrUpdateBoolean(KEY_IS_ADMIN_ACTIVE, true);
        activity = Robolectric.setupActivity(LockScreenActivity.class);
        // A new screen with a stale stored flag but no active admin still asks for the admin, so
        // the real admin state wins.
        box(activity, R.id.chk_enable_disable).performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void shortcutIsAddedOnceAndRemovedWhenUnchecked() {
        // Checking the box sends one install broadcast and stores the flag.
        box(Robolectric.setupActivity(LockScreenActivity.class), R.id.chk_shortcut).performClick();
        assertTrue(prefs.getBoolean(KEY_IS_SHORTCUT_ADDED));
        Intent install = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        // The shortcut is named after the app, and tapping it opens ShortCutActivity.
        assertEquals("Lock Screen", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(ShortCutActivity.class.getName(),
                ((Intent) install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

        LockScreenActivity reopened = Robolectric.setupActivity(LockScreenActivity.class);
        // The box is restored from the stored flag, so unchecking it sends the second broadcast,
        // an uninstall.
        assertTrue(box(reopened, R.id.chk_shortcut).isChecked());
        box(reopened, R.id.chk_shortcut).performClick();
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(1).getAction());
        assertFalse(prefs.getBoolean(KEY_IS_SHORTCUT_ADDED));
    }

    @Test
    public void shortcutLocksWhenTheAdminIsActiveAndOpensSettingsOtherwise() {
        box(Robolectric.setupActivity(LockScreenActivity.class), R.id.chk_shortcut).performClick();
        // This is the same intent a tap on the shortcut would start.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        // Without an admin the shortcut activity does not lock; it opens the main screen and
        // finishes.
        ShortCutActivity inactive = Robolectric.buildActivity(ShortCutActivity.class, shortcut).create().get();
        assertFalse(locked());
        assertTrue(inactive.isFinishing());
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(inactive).getNextStartedActivity().getComponent().getClassName());

        activateAdmin();
        Robolectric.buildActivity(ShortCutActivity.class, shortcut).create();
        assertTrue(locked());
        // Sound and vibration are off by default, so the lock comes without feedback.
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void widgetButtonLocksWhenTheAdminIsActiveAndToastsOtherwise() throws Exception {
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(LockScreenWidgetProvider.class, R.layout.widget_layout);
        // FLAG_NO_CREATE returns only the broadcast the widget provider already set up with
        // request code R.id.widget_button; if it was never made, getBroadcast returns null and
        // send would fail.
        PendingIntent click = PendingIntent.getBroadcast(app, R.id.widget_button,
                new Intent(app, LockScreenWidgetProvider.class), PendingIntent.FLAG_NO_CREATE);

        click.send();
        // The broadcast is delivered on the main looper, which must run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.toast_lock_not_enabled), ShadowToast.getTextOfLatestToast());
        assertFalse(locked());

        activateAdmin();
        prefs.addOrUpdateBoolean(KEY_FLIP_LOCK_SOUND, true);
        click.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locked());
        // With sound on, a widget lock plays exactly one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void flipLockServiceLocksWhenThePhoneTurnsFaceDown() {
        activateAdmin();
        ActivityController<LockScreenActivity> settings = Robolectric.buildActivity(LockScreenActivity.class).setup();
        // Checking flip lock stores the flag and starts MyService.
        box(settings.get(), R.id.chk_flip_lock).performClick();
        assertTrue(prefs.getBoolean(KEY_IS_FLIP_LOCK));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the service is created because MyService looks up the default
        // accelerometer in onCreate.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        Robolectric.buildService(MyService.class, started).create();
        // Face up: a z of 9.8 is not below -8, so there is no lock.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] { 0f, 0f, 9.8f }).build());
        assertFalse(locked());
        // Face down: -9.8 is below -8 and follows a face-up reading, so MyService locks.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] { 0f, 0f, -9.8f }).build());
        assertTrue(locked());

        // Unchecking stops the service; checking again turns flip lock back on for the revocation
        // below.
        box(settings.get(), R.id.chk_flip_lock).performClick();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        box(settings.get(), R.id.chk_flip_lock).performClick();

        // The admin is removed outside the app; pausing and resuming make the screen notice, so
        // the flip lock box and flag are reset and the option is hidden.
        devicePolicyManager.removeActiveAdmin(admin);
        settings.pause().resume();
        assertFalse(box(settings.get(), R.id.chk_flip_lock).isChecked());
        assertFalse(box(settings.get(), R.id.chk_flip_lock).isShown());
        assertFalse(prefs.getBoolean(KEY_IS_FLIP_LOCK));
    }

    @Test
    public void vibrationAndSoundTogglesAreKeptAndDecideTheLockFeedback() {
        activateAdmin();
        // Only vibration is turned on; a reopened screen restores both boxes from the stored
        // values.
        box(Robolectric.setupActivity(LockScreenActivity.class), R.id.chk_enable_disable_vibration).performClick();
        LockScreenActivity reopened = Robolectric.setupActivity(LockScreenActivity.class);
        assertTrue(box(reopened, R.id.chk_enable_disable_vibration).isChecked());
        assertFalse(box(reopened, R.id.chk_enable_disable_sound).isChecked());

        // Started without an intent, the shortcut activity still locks, this time with vibration
        // and no tone.
        Robolectric.buildActivity(ShortCutActivity.class).create();
        assertTrue(locked());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }
}
