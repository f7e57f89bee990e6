/*
 * Connects the game's delegate adapter to the OperateCenter SDK. activityOnCreate is called by
 * reflection at activity creation with one SDK config entry as JSON. It copies AppId and AppKey
 * into WYDAccount statics, builds the SDK config and starts SDK init without logging in.
 * InitListener sets the shared bInitFinish and WYDAccount.isLogon flags and forwards account
 * switches and logouts to the current passport's delegate. onOthers turns "onExit" into an SDK
 * quit prompt, and onDestroy tears the SDK down.
 */
package com.privelix.passport.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.privelix.passport.ASynPassport;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.IOthersDelegate;
import wyd.adapter.WydDelegateBase;

public class DelegateM4399 implements WydDelegateBase, IOthersDelegate {

	/**
	 * Set true by InitListener.onInitFinished. WYDAccount.login reads it to choose between logging
	 * in directly and re-running SDK init, and onOthers ignores onExit until it is true.
	 */
	public static boolean bInitFinish = false;

	public DelegateM4399() {
	}

	public void onCreate() {

	}
	static public void activityOnCreate(Bundle savedInstanceState,
			Activity ac, String js) {
		// A null or empty config string skips all SDK setup, so neither the SDK instance nor its
		// config is assigned here.
		if (!TextUtils.isEmpty(js)) {

			try {
				JSONObject sdkConfig = new JSONObject(js);
				if (sdkConfig.has("SDKInitConfig")) {
					JSONObject initConfig = sdkConfig.getJSONObject("SDKInitConfig");
					// Both keys must be present; otherwise AppId and AppKey keep their earlier
					// values.
					if(initConfig.has("AppId") && initConfig.has("AppKey")) {
						WYDAccount.AppId = initConfig.getString("AppId");
						WYDAccount.AppKey = initConfig.getString("AppKey");
					}
				}
			} catch (JSONException e) {

				// A malformed config is only logged, and setup continues with whatever AppKey
				// already holds.
				e.printStackTrace();
			}

			WYDAccount.mOpeCenter = OperateCenter.getInstance();

			WYDAccount.mOpeConfig = new OperateCenterConfig.Builder(
					ASynPassport.getMainActivity())
					.setGameKey(WYDAccount.AppKey)
					.setDebugEnabled(false)
					.setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
					.setPopLogoStyle(
							OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
					.setSupportExcess(false) 
					.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
					.build();

			WYDAccount.mOpeCenter.setConfig(WYDAccount.mOpeConfig);
			// useLogin is false, so finishing init only records state and does not open the login
			// UI; login runs later through WYDAccount.login.
			WYDAccount.mOpeCenter.init(ASynPassport.getMainActivity(),
					new InitListener(false));

		}
	}

	

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		OperateCenter.getInstance().destroy();
	}

	public void onRestart() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onFinish(){
		
	}

	// IOthersDelegate接口实现
	public void onOthers(String strFuncName, Object[] aryParam) {
		if (strFuncName.equalsIgnoreCase("onExit")) { //退出游戏回调
			if (bInitFinish) {
				OperateCenter.getInstance().shouldQuitGame(ASynPassport.getMainActivity(), new OperateCenter.OnQuitGameListener() {
					public void onQuitGame(boolean quitConfirm) {
						// Only a confirmed quit finishes the main activity; a declined quit leaves
						// the game running.
						if (quitConfirm) {
							ASynPassport.getMainActivity().finish();
						}
					}
				});				
			}
		}
	}

	static public class InitListener implements OperateCenter.OnInitGloabListener {

		boolean useLogin = false;

		public InitListener(boolean useLogin) {
			this.useLogin = useLogin;

		}

		@Override
		public void onInitFinished(boolean isLogin, User userInfo) {

			WYDAccount.isLogon = isLogin;
			bInitFinish = true;

			if (useLogin) {

				if (ASynPassport.getCurrentPassport()!=null) {

					WYDAccount._startLogin();
				} 
			}

		}

		@Override
		public void onSwitchUserAccountFinished(User userInfo) {
			// The old account is reported as logged out before the new uid is stored and reported
			// as a login, so the game sees a logout followed by a login.
			ASynPassport.getCurrentPassport().setLoginUin("");
			ASynPassport.getCurrentPassport().getDelegate()
					.onLogoutSuccess("");
			JSONObject message = new JSONObject();
			try {
				message.put("return", "success");
				message.put("uid", userInfo.getUid());
				message.put("prefix", "4399_");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ASynPassport.getCurrentPassport().setLoginUin(userInfo.getUid());
			ASynPassport.getCurrentPassport().getDelegate()
					.onLoginSuccess(message.toString());
		}

		@Override
		public void onUserAccountLogout(boolean isSuccess, int wannerId) {
			WYDAccount.isLogon = false;
			ASynPassport.getCurrentPassport().setLoginUin("");
			ASynPassport.getCurrentPassport().getDelegate()
					.onLogoutSuccess("");
		}

	}

}
