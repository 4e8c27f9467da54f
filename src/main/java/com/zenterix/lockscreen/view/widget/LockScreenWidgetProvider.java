/*
 * Home-screen widget whose single button locks the device. onUpdate gives the button a broadcast
 * aimed back at this provider with no action. onReceive treats an action-less intent as a tap: if
 * the MyAdmin device admin is active, it plays the optional sound and vibration chosen in
 * preferences and then locks the screen; otherwise it shows a toast.
 */
package com.zenterix.lockscreen.view.widget;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zenterix.lockscreen.R;
import com.zenterix.lockscreen.constant.PreferenceConstant;
import com.zenterix.lockscreen.preference.LockScreenSharedPreferences;
import com.zenterix.lockscreen.receiver.MyAdmin;
import com.zenterix.lockscreen.utility.LockScreenUtility;

public class LockScreenWidgetProvider extends AppWidgetProvider implements
		PreferenceConstant {
	private DevicePolicyManager deviceManger;
	private ComponentName compName;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// One component name covers every instance of this widget, so the single updateAppWidget
		// call below applies the same layout to all of them, and appWidgetIds is never read.
		ComponentName myWidget = new ComponentName(context,
				LockScreenWidgetProvider.class);
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);

		// Broadcast without an action, so onReceive treats it as a lock request
		Intent incomingIntent = new Intent(context,
				LockScreenWidgetProvider.class);
		// This extra makes the tap intent's extras non-null, which onReceive checks before
		// locking; the value stored is the button's resource id.
		incomingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				R.id.widget_button);
		// The request code is the button id and the flags are 0, so each update asks for a
		// PendingIntent with the same request code and an equal intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				R.id.widget_button, incomingIntent, 0);
		views.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

		appWidgetManager.updateAppWidget(myWidget, views);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// System widget broadcasts such as APPWIDGET_UPDATE carry an action and go to the
		// superclass, which routes them to onUpdate; the tap intent built in onUpdate has none.
		if (intent.getAction() == null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {

				deviceManger = (DevicePolicyManager) context
						.getSystemService(Context.DEVICE_POLICY_SERVICE);
				compName = new ComponentName(context, MyAdmin.class);

				boolean active = deviceManger.isAdminActive(compName);
				// lockNow needs MyAdmin to be an active device administrator; until the user
				// grants that, a tap only shows the toast.
				if (active) {
					LockScreenSharedPreferences mLockScreenSharedPreferences = new LockScreenSharedPreferences(
							context);

					// Sound and vibration are independent opt-ins, and either one runs before the
					// screen locks.
					if (mLockScreenSharedPreferences
							.getBoolean(KEY_FLIP_LOCK_SOUND)) {
						LockScreenUtility.playSound(context);
					}
					if (mLockScreenSharedPreferences
							.getBoolean(KEY_FLIP_LOCK_VIBRATION)) {
						LockScreenUtility.vibrateDevice(context);
					}
					deviceManger.lockNow();
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.toast_lock_not_enabled),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			super.onReceive(context, intent);
		}

	}
}
