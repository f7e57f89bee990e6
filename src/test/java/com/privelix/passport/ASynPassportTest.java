/*
 * Robolectric tests that launch HelloLua, build an ASynPassport around a recording delegate, then
 * drive the sign-in dialog that the OperateCenter stub shows. They check which JSON messages reach
 * the game, whether a new dialog appears, the SDK's login state and the OperateCenter log lines.
 */
package com.privelix.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.privelix.passport.impl.DelegateM4399;
import com.privelix.tiantianqiangzhan.HelloLua;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ASynPassportTest {
	/**
	 * The success message for a dialog answered with "alice": the typed name becomes uid, next to
	 * a fixed "4399_" prefix.
	 */
	static final String SUCCESS_ALICE = "{\"return\":\"success\",\"uid\":\"alice\",\"prefix\":\"4399_\"}";

	/** Records each message as the game's delegate would receive it. */
	static class RecordingDelegate implements IPassportDelegate {
		/**
		 * Each entry is prefixed with the callback's kind, so one list checks both which callbacks
		 * ran and their order.
		 */
		final List<String> messages = new ArrayList<String>();

		public void onLoginSuccess(String message) {
			messages.add("loginSuccess " + message);
		}

		public void onLoginFail(String message) {
			messages.add("loginFail " + message);
		}

		public void onLogoutSuccess(String message) {
			messages.add("logoutSuccess " + message);
		}
	}

	private ActivityController<HelloLua> controller;
	private RecordingDelegate delegate;
	private ASynPassport passport;

	@Before
	public void setUp() {
		// The activity is set up first because ASynPassport's constructor builds its account from
		// the activity held by WydExtenderBase.
		controller = Robolectric.buildActivity(HelloLua.class).setup();
		delegate = new RecordingDelegate();
		passport = new ASynPassport(delegate);
	}

	@After
	public void tearDown() {
		// Skips the destroy for a test that already destroyed the activity itself.
		if (!controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** Answers the SDK's login dialog: types name and presses the given button. */
	private void answerLogin(String name, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(button).performClick();
		// Runs work posted to the main looper, so callbacks land before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginReportsTypedAccountAndAgainWithoutDialogWhileLoggedIn() {
		assertTrue(passport.login(""));
		answerLogin("alice", DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("loginSuccess " + SUCCESS_ALICE), delegate.messages);

		int shown = ShadowDialog.getShownDialogs().size();
		// Already signed in, so login reports success again without opening a dialog; the
		// shown-dialog count stays the same.
		passport.login("");
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.asList("loginSuccess " + SUCCESS_ALICE, "loginSuccess " + SUCCESS_ALICE), delegate.messages);
	}

	@Test
	public void cancelledLoginFails() {
		passport.login("");
		answerLogin("alice", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("loginFail {\"return\":\"fail\"}"), delegate.messages);
	}

	@Test
	public void loginBeforeInitFinishedRunsInitThenLogin() {
		// Forces the not-yet-initialised path: login must run init itself, which sets the flag
		// again, before it shows the dialog.
		DelegateM4399.bInitFinish = false;
		passport.login("");
		assertTrue(DelegateM4399.bInitFinish);
		answerLogin("alice", DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("loginSuccess " + SUCCESS_ALICE), delegate.messages);
	}

	@Test
	public void logoutReportsAndNextLoginAsksAgain() {
		passport.login("");
		answerLogin("alice", DialogInterface.BUTTON_POSITIVE);
		assertTrue(passport.logout(""));
		// The logout message is empty, so only the prefix and a space remain.
		assertEquals("logoutSuccess ", delegate.messages.get(1));

		int shown = ShadowDialog.getShownDialogs().size();
		passport.login("");
		// Logout cleared the signed-in user, so the next login shows exactly one new dialog.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void othersSetsServerOnlyForPlayerInfo() {
		passport.others("{\"funcode\":\"playerInfo\",\"player\":{\"zoneId\":\"s1\"}}");
		// Only "playerInfo" passes player.zoneId to setServer, which the stub logs as "server:
		// s1".
		assertEquals("server: s1", ShadowLog.getLogsForTag("OperateCenter").get(0).msg);
		passport.others("{\"funcode\":\"logout\",\"player\":{\"zoneId\":\"s2\"}}");
		passport.others("not json");
		// The "logout" funcode and text that is not JSON add no log line, and neither throws.
		assertEquals(1, ShadowLog.getLogsForTag("OperateCenter").size());
	}

	@Test
	public void sdkAccountCallbacksReachTheDelegate() {
		// The listener is built directly, with no dialog. An account switch is reported as a
		// logout followed by a login for the new uid, and an SDK logout as logoutSuccess.
		DelegateM4399.InitListener listener = new DelegateM4399.InitListener(false);
		listener.onSwitchUserAccountFinished(new User("bob"));
		listener.onUserAccountLogout(true, 0);
		assertEquals(Arrays.asList("logoutSuccess ",
				"loginSuccess {\"return\":\"success\",\"uid\":\"bob\",\"prefix\":\"4399_\"}",
				"logoutSuccess "), delegate.messages);
	}

	@Test
	public void destroyingHelloLuaReachesTheSdkDelegate() {
		passport.login("");
		answerLogin("alice", DialogInterface.BUTTON_POSITIVE);
		assertTrue(OperateCenter.getInstance().isLogin());
		// Destroying the activity clears the SDK's login, so the passport needs no logout call of
		// its own.
		controller.pause().stop().destroy();
		assertFalse(OperateCenter.getInstance().isLogin());
	}
}
