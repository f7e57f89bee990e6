/*
 * Stand-in for the 4399 operate SDK's configuration: it keeps what the game sets and nothing
 * reads it further, since the sign-in service is not rebuilt here.
 */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
	public enum PopLogoStyle { POPLOGOSTYLE_ONE }

	public enum PopWinPosition { POS_LEFT }

	String gameKey;
	boolean debugEnabled;
	int orientation;
	PopLogoStyle popLogoStyle;
	boolean supportExcess;
	PopWinPosition popWinPosition;

	public static class Builder {
		private final OperateCenterConfig config = new OperateCenterConfig();

		public Builder(Context context) {
		}

		public Builder setGameKey(String gameKey) {
			config.gameKey = gameKey;
			return this;
		}

		public Builder setDebugEnabled(boolean debugEnabled) {
			config.debugEnabled = debugEnabled;
			return this;
		}

		public Builder setOrientation(int orientation) {
			config.orientation = orientation;
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle popLogoStyle) {
			config.popLogoStyle = popLogoStyle;
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			config.supportExcess = supportExcess;
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition popWinPosition) {
			config.popWinPosition = popWinPosition;
			return this;
		}

		public OperateCenterConfig build() {
			return config;
		}
	}
}
