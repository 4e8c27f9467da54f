/*
 * Watches the accelerometer from creation until destruction and locks the device each time it goes
 * from not face down to face down, but only while MyAdmin is an active device admin. Before
 * locking it beeps, vibrates, or both, as the flip lock sound and vibration preferences say. The
 * only state kept between readings is whether the last one was face down.
 */
package com.zenterix.lockscreen.service;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.zenterix.lockscreen.constant.PreferenceConstant;
import com.zenterix.lockscreen.preference.LockScreenSharedPreferences;
import com.zenterix.lockscreen.receiver.MyAdmin;
import com.zenterix.lockscreen.utility.LockScreenUtility;

/**
 * Flip lock: while running, locks the device each time it turns to lie face down.
 */
public class MyService extends Service implements SensorEventListener, PreferenceConstant {

	/**
	 * Gravity along the screen's axis, in m/s², below which the screen faces the ground.
	 */
	private static final float FACE_DOWN_Z = -8f;
	private SensorManager mSensorManager;
	/**
	 * Starts false, so a first reading that is already face down locks at once.
	 */
	private boolean mFaceDown;

	@Override
	public void onCreate() {
		super.onCreate();
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Readings keep arriving until onDestroy unregisters this listener.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onDestroy() {
		mSensorManager.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[2] is the z axis: face down reads about -9.8, which is below -8, while face up
		// reads about +9.8.
		boolean faceDown = event.values[2] < FACE_DOWN_Z;
		// Locks only on the edge, so a phone left face down is locked once rather than on every
		// reading.
		if (faceDown && !mFaceDown) {
			lockDevice();
		}
		mFaceDown = faceDown;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void lockDevice() {
		DevicePolicyManager deviceManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Without an active admin lockNow is not permitted, so nothing happens, not even the
		// feedback.
		if (deviceManager.isAdminActive(new ComponentName(this, MyAdmin.class))) {
			LockScreenSharedPreferences preferences = new LockScreenSharedPreferences(this);
			if (preferences.getBoolean(KEY_FLIP_LOCK_SOUND)) {
				LockScreenUtility.playSound(this);
			}
			if (preferences.getBoolean(KEY_FLIP_LOCK_VIBRATION)) {
				LockScreenUtility.vibrateDevice(this);
			}
			deviceManager.lockNow();
		}
	}
}
