package wyd.adapter;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * Keeps the game's activity and GL view for the Java side.
 */
public class WydExtenderBase {
	private static Activity sActivity;
	private static GLSurfaceView sGLSurfaceView;

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	public static void setGLSurfaceView(GLSurfaceView view) {
		sGLSurfaceView = view;
	}
}
