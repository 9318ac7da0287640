/*
 * Default ICommonHandler with no custom app update (isCustomAppUpdate returns false) and empty
 * bodies, so subclasses override only what they need.
 */
package com.selritra.api;

public class CommonHandlerBase implements ICommonHandler{

	@Override
	public boolean isCustomAppUpdate() {
		return false;
	}

	@Override
	public void customAppUpdate(final String apkPath, String verdesc,
			boolean forceUpdate) {

	}

	@Override
	public void showUserCenter() {
		
	}

	@Override
	public void logout() {
		
	}

	@Override
	public void onExit(EventArgs reqParams) {
		
	}

	@Override
	public void showExitDlg() {
		
	}
}
