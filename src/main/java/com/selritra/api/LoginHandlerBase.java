/*
 * Abstract ILoginHandler whose four callbacks do nothing, letting subclasses override just the
 * events they handle.
 */
package com.selritra.api;

public abstract class LoginHandlerBase implements ILoginHandler{

	@Override
	public void onLogin(final EventArgs reqParams) {
		
	}

	@Override
	public void onLoginCompleted(EventArgs eventArgs) {
		
	}

	@Override
	public void onLoginError(EventArgs eventArgs) {
		
	}

	@Override
	public void onEnterGame(String serverId) {
		
	}

}
