/*
 * Stand-in for the 4399 operate SDK's sign-in service, which is not rebuilt here. Signing in is a
 * plain dialog that asks for an account name; that name becomes the user's uid.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public class OperateCenter {
	private static final String TAG = "OperateCenter";
	private static OperateCenter sInstance;

	private User mCurrentUser;

	public interface OnInitGloabListener {
		void onInitFinished(boolean isLogin, User userInfo);

		void onSwitchUserAccountFinished(User userInfo);

		void onUserAccountLogout(boolean isSuccess, int wannerId);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean isSuccessed, int requestCode, User user);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean quitConfirm);
	}

	public static synchronized OperateCenter getInstance() {
		if (sInstance == null) {
			sInstance = new OperateCenter();
		}
		return sInstance;
	}

	public void setConfig(OperateCenterConfig config) {
	}

	public void init(Activity activity, OnInitGloabListener listener) {
		listener.onInitFinished(isLogin(), mCurrentUser);
	}

	public void login(Activity activity, final OnLoginFinishedListener listener) {
		final EditText accountName = new EditText(activity);
		accountName.setHint("Account name");
		new AlertDialog.Builder(activity)
				.setTitle("Sign in")
				.setView(accountName)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String uid = accountName.getText().toString().trim();
						if (uid.isEmpty()) {
							listener.onLoginFinished(false, which, null);
						} else {
							mCurrentUser = new User(uid);
							listener.onLoginFinished(true, which, mCurrentUser);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onLoginFinished(false, which, null);
					}
				})
				.show();
	}

	public boolean isLogin() {
		return mCurrentUser != null;
	}

	public User getCurrentAccount() {
		return mCurrentUser;
	}

	public void logout() {
		mCurrentUser = null;
	}

	public void setServer(String server) {
		Log.i(TAG, "server: " + server);
	}

	public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onQuitGame(which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		new AlertDialog.Builder(activity)
				.setMessage("Quit the game?")
				.setPositiveButton(android.R.string.ok, answer)
				.setNegativeButton(android.R.string.cancel, answer)
				.show();
	}

	public void destroy() {
		mCurrentUser = null;
	}
}
