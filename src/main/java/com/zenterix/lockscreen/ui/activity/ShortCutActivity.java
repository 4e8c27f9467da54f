/*
 * Finishes itself at once and then checks through DevicePolicyManager whether the MyAdmin receiver
 * is an active device admin. If it is, the sound and vibration flags stored through
 * LockScreenSharedPreferences decide whether to play a sound or vibrate before lockNow locks the
 * screen. If it is not, LockScreenActivity is started instead.
 */
package com.zenterix.lockscreen.ui.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenterix.lockscreen.constant.PreferenceConstant;
import com.zenterix.lockscreen.preference.LockScreenSharedPreferences;
import com.zenterix.lockscreen.receiver.MyAdmin;
import com.zenterix.lockscreen.utility.LockScreenUtility;

/**
 * Shortcut activity that locks the device, or opens the settings screen when
 * device admin is not active
 * 
 */
public class ShortCutActivity extends Activity implements PreferenceConstant {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DevicePolicyManager deviceManger;
        ComponentName compName;
        boolean active;
        LockScreenSharedPreferences mLockScreenSharedPreferences;
        try {
            // finish only asks for the activity to close, which happens after onCreate returns, so
            // the finally block can still use this activity as a Context.
            finish();
        } catch (Exception e) {
            // ignored, the device is still locked below
        } finally {
            deviceManger = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            compName = new ComponentName(ShortCutActivity.this, MyAdmin.class);
            active = deviceManger.isAdminActive(compName);
            if (active) {
                mLockScreenSharedPreferences = new LockScreenSharedPreferences(ShortCutActivity.this);

                // Both flags default to false when they were never stored, so a device with no
                // saved settings locks without sound or vibration.
                if (mLockScreenSharedPreferences.getBoolean(KEY_FLIP_LOCK_SOUND)) {
                    LockScreenUtility.playSound(ShortCutActivity.this);
                }
                if (mLockScreenSharedPreferences.getBoolean(KEY_FLIP_LOCK_VIBRATION)) {
                    LockScreenUtility.vibrateDevice(ShortCutActivity.this);
                }
                // This call is reached only after isAdminActive returned true, because locking
                // needs this app to be an active device admin.
                deviceManger.lockNow();
            } else {
                // With no active admin, nothing is locked, and the settings screen is opened.
                Intent iSetting = new Intent(ShortCutActivity.this, LockScreenActivity.class);
                startActivity(iSetting);
            }
        }
        // super.onCreate is called last, after the finish request and the lock or launch, but
        // Android still requires that it be called.
        super.onCreate(savedInstanceState);
    }
}
