/*
 * Static helpers that each act through a Context: a short tone or vibration as lock feedback,
 * launcher broadcasts that add or remove the shortcut, a share chooser and a store page link.
 */
package com.zenterix.lockscreen.utility;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;

import com.zenterix.lockscreen.R;
import com.zenterix.lockscreen.ui.activity.ShortCutActivity;

/**
 * Helpers for locking feedback, the launcher shortcut, sharing and store links.
 */
public class LockScreenUtility {

	/**
	 * In milliseconds; the tone and the vibration both last 200 ms.
	 */
	private static final int FEEDBACK_MILLIS = 200;

	public static void playSound(Context context) {
		// Plays on the notification stream at full generator volume, so the loudness heard follows
		// that stream's volume setting.
		new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
				.startTone(ToneGenerator.TONE_PROP_BEEP, FEEDBACK_MILLIS);
	}

	public static void vibrateDevice(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(FEEDBACK_MILLIS);
	}

	public static void addShortCut(Context context) {
		// Sent as a broadcast; whether anything happens is up to the launcher that receives it.
		context.sendBroadcast(shortCutIntent(context, "com.android.launcher.action.INSTALL_SHORTCUT"));
	}

	public static void removeShortCut(Context context) {
		context.sendBroadcast(shortCutIntent(context, "com.android.launcher.action.UNINSTALL_SHORTCUT"));
	}

	/**
	 * Launcher broadcast describing the shortcut that opens ShortCutActivity.
	 */
	private static Intent shortCutIntent(Context context, String action) {
		Intent intent = new Intent(action);
		// Install and uninstall carry the same extras, built here, so both broadcasts describe one
		// shortcut that opens ShortCutActivity.
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, ShortCutActivity.class));
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		return intent;
	}

	public static void share(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Wrapped in a chooser titled with share_via, so the user picks the sharing app each time.
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
	}

	public static void playStoreLink(Context context, String packageName) {
		// The market scheme needs an app that handles it; if none does, startActivity throws
		// ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
