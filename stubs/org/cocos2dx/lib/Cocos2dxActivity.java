/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity: the engine is not rebuilt here. It does
 * only what the game's activity relies on: the asset reader and the GL view as content view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/**
	 * Picks the first EGL config with at least the red, green, blue, alpha, depth and stencil
	 * bits given, in that order.
	 */
	public class Cocos2dxEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
		private final int[] mConfigAttributes;

		public Cocos2dxEGLConfigChooser(int[] attributes) {
			mConfigAttributes = attributes;
		}

		@Override
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			int[] attribs = { EGL10.EGL_RED_SIZE, mConfigAttributes[0], EGL10.EGL_GREEN_SIZE, mConfigAttributes[1],
					EGL10.EGL_BLUE_SIZE, mConfigAttributes[2], EGL10.EGL_ALPHA_SIZE, mConfigAttributes[3],
					EGL10.EGL_DEPTH_SIZE, mConfigAttributes[4], EGL10.EGL_STENCIL_SIZE, mConfigAttributes[5],
					EGL10.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			if (egl.eglChooseConfig(display, attribs, configs, 1, count) && count[0] > 0) {
				return configs[0];
			}
			return null;
		}
	}
}
