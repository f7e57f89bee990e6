package com.privelix.passport;

import android.app.Activity;

import com.privelix.passport.impl.WYDAccount;

import wyd.adapter.WydExtenderBase;

/**
 * The passport that the game calls. It hands login, logout and others to this channel's account,
 * whose results reach the game's delegate.
 */
public class ASynPassport {
	private static ASynPassport sCurrentPassport;

	private final IPassportDelegate mDelegate;
	private final IWYDAccount mAccount;
	private String mLoginUin = "";

	public ASynPassport(IPassportDelegate delegate) {
		mDelegate = delegate;
		mAccount = new WYDAccount(getMainActivity());
		sCurrentPassport = this;
	}

	public static ASynPassport getCurrentPassport() {
		return sCurrentPassport;
	}

	/** The activity that the game's activity handed to WydExtenderBase. */
	public static Activity getMainActivity() {
		return WydExtenderBase.getActivity();
	}

	public boolean login(String loginParams) {
		return mAccount.login(loginParams);
	}

	public boolean logout(String logoutParams) {
		return mAccount.logout(logoutParams);
	}

	public void others(String othersParams) {
		mAccount.others(othersParams);
	}

	public void setLoginUin(String uin) {
		mLoginUin = uin;
	}

	public IPassportDelegate getDelegate() {
		return mDelegate;
	}
}
