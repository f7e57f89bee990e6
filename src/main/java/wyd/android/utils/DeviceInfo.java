package wyd.android.utils;

import android.app.Activity;

/**
 * Keeps the game's activity for the native side's DeviceInfo calls.
 */
public class DeviceInfo {
	private static Activity sActivity;

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}
}
