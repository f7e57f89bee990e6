package com.privelix.passport;

import android.content.Context;

/**
 * A channel's account: the calls that ASynPassport makes on it.
 */
public abstract class IWYDAccount {
	protected Context mContext;

	public IWYDAccount(Context ctx) {
		mContext = ctx;
	}

	public abstract boolean login(String loginParams);

	public abstract boolean logout(String logoutParams);

	public abstract void others(String othersParams);
}
