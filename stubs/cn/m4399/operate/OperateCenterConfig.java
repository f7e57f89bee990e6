/*
 * Stand-in for the 4399 operate SDK's configuration. The sign-in service is not rebuilt here, so
 * nothing reads what the game sets.
 */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
	public enum PopLogoStyle { POPLOGOSTYLE_ONE }

	public enum PopWinPosition { POS_LEFT }

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setGameKey(String gameKey) {
			return this;
		}

		public Builder setDebugEnabled(boolean debugEnabled) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle popLogoStyle) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition popWinPosition) {
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig();
		}
	}
}
