package wyd.android.ui;

import android.app.Activity;

/**
 * Keeps the game's activity for the native side's WZWebView calls.
 */
public class WZWebView {
	private static Activity sActivity;

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}
}
