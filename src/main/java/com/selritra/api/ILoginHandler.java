/*
 * Login lifecycle callbacks; LoginErrorEventArgs adds a numeric error code, as a public field, to
 * the shared key/value data.
 */
package com.selritra.api;

public interface ILoginHandler {

	public void onLogin(EventArgs eventArgs);

	public void onLoginCompleted(EventArgs eventArgs);

	public void onLoginError(EventArgs eventArgs);

	public void onEnterGame(String extendData);

	public void onPlatformInit();

	public boolean isNeedPlatformInit();

	public static class LoginErrorEventArgs extends EventArgs {
		public int code;
	}
}
