/*
 * Launch runs one scripted session, printing the content view class, the SDK init flag and every
 * message the game's delegate receives. Its only inputs are the account system property and two
 * fixed button presses.
 */
package com.privelix.tiantianqiangzhan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privelix.passport.ASynPassport;
import com.privelix.passport.IPassportDelegate;
import com.privelix.passport.impl.DelegateM4399;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: runs HelloLua in Robolectric as Android's launcher would, logs in with the account
 * given as -Daccount=NAME and quits through the back key. It prints what happens and asserts
 * nothing. Run it by name: mvn -B -q test -Dtest=Launch -Daccount=NAME
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		// setup() runs create, start and resume; this run never destroys the activity.
		HelloLua activity = Robolectric.buildActivity(HelloLua.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("content view: " + content.getChildAt(0).getClass().getName());
		System.out.println("SDK init finished: " + DelegateM4399.bInitFinish);

		ASynPassport passport = new ASynPassport(new IPassportDelegate() {
			public void onLoginSuccess(String message) {
				System.out.println("game got onLoginSuccess " + message);
			}

			public void onLoginFail(String message) {
				System.out.println("game got onLoginFail " + message);
			}

			public void onLogoutSuccess(String message) {
				System.out.println("game got onLogoutSuccess " + message);
			}
		});
		passport.login("");
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(login).getView()).setText(System.getProperty("account", ""));
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("player presses back and confirms");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Presses OK on whichever exit dialog the back key opened, the SDK's or HelloLua's own.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Prints true when the confirmation finished the activity.
		System.out.println("HelloLua finishing: " + activity.isFinishing());
	}
}
