/*
 * Implements the passport account calls over the OperateCenter SDK, using static state shared with
 * DelegateM4399: the SDK instance and config, the app credentials and the isLogon flag. login
 * starts the SDK login directly once init has finished; otherwise it re-runs init with a listener
 * that logs in afterwards. _startLogin reuses an existing SDK session when there is one. Outcomes
 * reach the current passport's delegate as JSON strings, and the passport's login uin is set to
 * the uid on success and cleared on failure or logout.
 */
package com.privelix.passport.impl;

import android.content.Context;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.privelix.passport.ASynPassport;
import com.privelix.passport.IWYDAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class WYDAccount extends IWYDAccount {
	/**
	 * 是否已登录
	 */
	public static boolean isLogon = false;

	public static final String LOGIN_SUCCESS = "success";
	public static final String LOGIN_FAIL = "fail";

	/**
	 * Assigned in DelegateM4399.activityOnCreate; login, _startLogin, logout and others all call
	 * through it.
	 */
	public static OperateCenter mOpeCenter;

	public static OperateCenterConfig mOpeConfig;
	
	public static String AppId;
	public static String AppKey;

	public WYDAccount(Context ctx) {
		super(ctx);

		isLogon = false;

	}

	final String TAG = "WYDAccount";

	/**
	 * 初始化SDK
	 */
	public void initSDK(String initParams) {

	}

	/**
	 * 回调数据 数据验证结果回调 to游戏
	 * 
	 * @param returnParams
	 *            数据
	 */
	public void ValidationResultCallback(String returnParams) {

	}

	/**
	 * 登录
	 * 
	 * @param loginParams
	 */
	public boolean login(String loginParams) {
		// 检查SDK是否已初始化
		if(DelegateM4399.bInitFinish){
			_startLogin();
		}else{
			// Init has not finished, so it runs again with a listener whose onInitFinished calls
			// _startLogin.
			mOpeCenter.init(ASynPassport.getMainActivity(), new DelegateM4399.InitListener(true));			 
		}
		// Always returns true; the login outcome reaches the game later through the delegate
		// callbacks.
		return true;
	}

	
	public static void _startLogin() {
		if (!mOpeCenter.isLogin()) {
			mOpeCenter.login(ASynPassport.getMainActivity(),
					new OperateCenter.OnLoginFinishedListener() {
						public void onLoginFinished(boolean isSuccessed,
								int requestCode, User user) {
							if (isSuccessed) { // 登录成功.					
								onLoginSuccess(user.getUid());

							} else { // 登录失败.
								isLogon = false;
								ASynPassport.getCurrentPassport().setLoginUin("");
								JSONObject message = new JSONObject();
								// On failure the delegate receives {"return":"fail"}, after the
								// login uin has been cleared.
								try {
									message.put("return", LOGIN_FAIL);

								} catch (JSONException e) {
									e.printStackTrace();
								}
								ASynPassport.getCurrentPassport().getDelegate()
										.onLoginFail(message.toString());
							}
						}
					});
		} else { // 已经登录.
			// The SDK already holds a session, so its current account is reported without showing
			// the login UI.
			User user = mOpeCenter.getCurrentAccount();
			onLoginSuccess(user.getUid());
		}
	}



	/**
	 * 登出
	 * 
	 * @param logoutParams
	 */
	public boolean logout(String logoutParams) {

		mOpeCenter.logout();
		isLogon = false;
		ASynPassport.getCurrentPassport().setLoginUin("");
		ASynPassport.getCurrentPassport().getDelegate().onLogoutSuccess("");
		return true;
	}

	/**
	 * 进入平台
	 * 
	 * @param enterPlatformParams
	 */
	public void enterPlatform(String enterPlatformParams) {
	}

	/**
	 * 更新
	 * 
	 * @param updateParams
	 */
	public void appUpdate(String updateParams) {

	}

	/**
	 * 扩展 Others功能，如果返回为JSON传递过来方便解析
	 * 
	 * @param othersParams
	 *            扩展功能识别关键字： { "funcode":"logout"//退出...[待定] , "player":{}//其他信息 }
	 * 
	 *            funcode： ------------(退出) : logout ------------(用户信息) :
	 *            playerInfo player: { "uid": 12345656, //用户ID "roleid": "",//
	 *            "nickname": "", // "level": 1,//等级 "rolename": "",//角色名
	 *            "extparams": ""//扩展 ...[待定] }
	 */
	public void others(String othersParams) {

		try {
			JSONObject json = new JSONObject(othersParams);
			// Only the exact, case-sensitive code "playerInfo" is handled. For example,
			// {"funcode":"playerInfo","player":{"zoneId":"12"}} calls setServer("12"). A missing
			// player object throws, and the exception is only logged.
			String strFunCode = json.optString("funcode", "");
			if (strFunCode.equals("playerInfo")) {

				JSONObject jsonPlayer = json.getJSONObject("player");
				if (jsonPlayer != null) { // 创建或者进入游戏角色.
					if (jsonPlayer.has("zoneId")) {
						String strServerId = jsonPlayer.optString("zoneId", "");
						mOpeCenter.setServer(strServerId);
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void onLoginSuccess(String uid) {
		isLogon = true;
		JSONObject message = new JSONObject();
		try {
			message.put("return", LOGIN_SUCCESS);
			message.put("uid", uid);
			message.put("prefix", "4399_");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The uin is stored before the delegate is notified, so the delegate already sees the new
		// uid. The message carries "return", the uid and a fixed prefix.
		ASynPassport.getCurrentPassport().setLoginUin(uid);
		ASynPassport.getCurrentPassport().getDelegate()
				.onLoginSuccess(message.toString());
	}

}
