package wyd.android.utils;

import android.app.Activity;

/**
 * Keeps the game's activity for the native side's WZChannelUtils calls.
 */
public class WZChannelUtils {
	private static Activity sActivity;

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}
}
