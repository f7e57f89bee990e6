package wyd.android.ui;

import android.app.Activity;

/**
 * Keeps the game's activity for the native side's WZNotification calls.
 */
public class WZNotification {
	private static Activity sActivity;

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}
}
