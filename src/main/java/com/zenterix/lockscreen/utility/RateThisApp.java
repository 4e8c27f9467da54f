/*
 * Keeps the rate prompt's state in the app's preferences. onStart stamps the install time once and
 * counts starts. showRateDialogIfNeeded compares those values with the limits, setOptOut silences
 * the prompt, and clearSharedPreferences restarts the wait.
 */
package com.zenterix.lockscreen.utility;

import android.content.Context;

import com.zenterix.lockscreen.constant.PreferenceConstant;
import com.zenterix.lockscreen.preference.LockScreenSharedPreferences;

/**
 * Decides when to ask the user to rate the app: after enough starts or enough days since install,
 * unless the user opted out.
 */
public class RateThisApp implements PreferenceConstant {

	private static final int INSTALL_DAYS = 7;
	private static final int LAUNCH_TIMES = 10;
	/**
	 * 86,400,000 ms; times INSTALL_DAYS the limit is 604,800,000 ms, computed as a long.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Records the install date on the first start and counts every start.
	 */
	public static void onStart(Context context) {
		LockScreenSharedPreferences prefs = new LockScreenSharedPreferences(context);
		// A missing date reads as 0, so only the first start, or the first start after clearing,
		// stamps it.
		if (prefs.getLong(KEY_INSTALL_DATE) == 0) {
			prefs.addOrUpdateLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		// A missing count reads as 0, so the first start stores 1.
		prefs.addOrUpdateInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES) + 1);
	}

	/**
	 * @return true when the rate prompt is due
	 */
	public static boolean showRateDialogIfNeeded(Context context) {
		LockScreenSharedPreferences prefs = new LockScreenSharedPreferences(context);
		if (prefs.getBoolean(KEY_OPT_OUT)) {
			return false;
		}
		// Either limit is enough: 10 starts on the first day, or one start 8 days after install.
		// With no stored date the elapsed time is the whole clock, so onStart must run first.
		return prefs.getInt(KEY_LAUNCH_TIMES) >= LAUNCH_TIMES
				|| System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE) >= INSTALL_DAYS * DAY_MILLIS;
	}

	public static void setOptOut(Context context, boolean optOut) {
		new LockScreenSharedPreferences(context).addOrUpdateBoolean(KEY_OPT_OUT, optOut);
	}

	/**
	 * Forgets the install date and the start count, so the wait starts again.
	 */
	public static void clearSharedPreferences(Context context) {
		LockScreenSharedPreferences prefs = new LockScreenSharedPreferences(context);
		prefs.delete(KEY_INSTALL_DATE);
		prefs.delete(KEY_LAUNCH_TIMES);
	}
}
