/*
 * Robolectric tests of HelloLua's start-up and exit. They cover the GL content view, SDK settings
 * read from gameresources/SDK.conf, asset reading, immersive flags chosen by the qemu.hw.mainkeys
 * property, and the two back-key exit dialogs. The last test checks that a scale file under the
 * app's files dir shrinks the GL surface.
 */
package com.privelix.tiantianqiangzhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.privelix.gunsoul2.m4399.R;
import com.privelix.passport.impl.DelegateM4399;
import com.privelix.passport.impl.WYDAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class HelloLuaTest {
	/**
	 * Holds the last launched activity, so tearDown destroys whichever launch came last.
	 */
	private ActivityController<HelloLua> controller;

	private HelloLua launch() {
		controller = Robolectric.buildActivity(HelloLua.class).setup();
		return controller.get();
	}

	@After
	public void tearDown() {
		// Null when a test failed before launching.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idles the main looper so the button's listener work, such as finishing the activity, has
		// run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pressBack(HelloLua activity) {
		// True means HelloLua consumed the back key instead of letting the platform close the
		// activity.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void launchShowsGlViewAndInitsSdkFromSdkConf() throws Exception {
		HelloLua activity = launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// AppId and AppKey come from the SDK.conf asset that launch reads.
		assertEquals("100000", WYDAccount.AppId);
		assertEquals("placeholder-app-key", WYDAccount.AppKey);
		assertTrue(DelegateM4399.bInitFinish);
	}

	@Test
	public void getResFileContentReadsAssetsAndGivesNullForMissing() {
		HelloLua activity = launch();
		String conf = activity.getResFileContent("gameresources/SDK.conf", activity);
		// Passes conf as the failure message, so a wrong read shows the text that was actually
		// read.
		assertTrue(conf, conf.startsWith("{") && conf.contains("DelegateM4399"));
		// A missing asset gives null here, not an empty string.
		assertNull(activity.getResFileContent("gameresources/missing.conf", activity));
	}

	@Test
	public void immersiveModeFollowsMainKeysProperty() {
		int hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		// Mainkeys "0" means no hardware keys, so both flags in hide are expected. Mainkeys "1"
		// expects neither flag.
		ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
		assertEquals(hide, launch().getWindow().getDecorView().getSystemUiVisibility() & hide);
		// Destroys the first activity before relaunching; the second launch replaces controller,
		// so @After destroys that one.
		tearDown();
		ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
		assertEquals(0, launch().getWindow().getDecorView().getSystemUiVisibility() & hide);
	}

	@Test
	public void backKeyWithExitDelegateAsksTheSdk() {
		HelloLua activity = launch();
		pressBack(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// With the exit delegate, the dialog comes from the SDK and lacks HelloLua's own keyback
		// title.
		assertFalse(activity.getString(R.string.keyback_dialog_title).equals(shadowOf(dialog).getTitle()));
		// Cancel leaves the game running. A second back press then shows the dialog again, and OK
		// finishes the activity.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		pressBack(activity);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyWithoutExitDelegateAsksWithOwnDialog() throws Exception {
		HelloLua activity = launch();
		Field onExit = HelloLua.class.getDeclaredField("m_bHasOnExitDelegate");
		onExit.setAccessible(true);
		// The field is static, so the reflective write passes null as the target.
		onExit.setBoolean(null, false);
		pressBack(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.keyback_dialog_title), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.keyback_dialog_ok),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		pressBack(activity);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/** Records the size that the GL view's holder is asked for. */
	@Implements(GLSurfaceView.class)
	public static class ShadowFixedSizeGLSurfaceView extends ShadowGLSurfaceView {
		/**
		 * -1 means setFixedSize was never called.
		 */
		int fixedWidth = -1;
		int fixedHeight = -1;
		/**
		 * Records the requested size instead of resizing anything.
		 */
		private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public void setFixedSize(int width, int height) {
				fixedWidth = width;
				fixedHeight = height;
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	@Test
	@Config(shadows = ShadowFixedSizeGLSurfaceView.class)
	public void fixedScaleFileShrinksTheSurface() throws Exception {
		// The file goes in getFilesDir()/gunSoul/screenfixed.bin before launch, so onCreate finds
		// it.
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gunSoul");
		dir.mkdirs();
		File file = new File(dir, "screenfixed.bin");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// fixedScale is a percentage given as a string. At 50, a 1080x1920 display expects
			// 540x960; the integer division matches the expected values.
			out.write("{\"fixedScale\":\"50\"}".getBytes("UTF-8"));
		}
		HelloLua activity = launch();
		// Shadow.extract yields the recording shadow because of this test's @Config.
		ShadowFixedSizeGLSurfaceView view = Shadow.extract(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels / 2, view.fixedWidth);
		assertEquals(dm.heightPixels / 2, view.fixedHeight);
		tearDown();

		// Without the file, the relaunched view never gets a fixed size.
		assertTrue(file.delete());
		activity = launch();
		view = Shadow.extract(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(-1, view.fixedWidth);
	}
}
