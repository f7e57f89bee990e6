package com.privelix.passport;

/**
 * Receives the passport's results as JSON messages. The game hands it to ASynPassport.
 */
public interface IPassportDelegate {
	void onLoginSuccess(String message);

	void onLoginFail(String message);

	void onLogoutSuccess(String message);
}
