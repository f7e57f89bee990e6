package wyd.android.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the game's context and activity for the native side's common calls.
 */
public class WydCommonUtil {
	private static Context sContext;
	private static Activity sActivity;

	public static void init(Context context, Activity activity) throws InterruptedException {
		sContext = context;
		sActivity = activity;
	}
}
