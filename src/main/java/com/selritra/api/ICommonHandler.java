/*
 * Calls the shell makes into a registered handler; IxbetroUpdate asks isCustomAppUpdate before
 * customAppUpdate, and IxbetroHelper asks for showExitDlg.
 */
package com.selritra.api;

public interface ICommonHandler {

	public boolean isCustomAppUpdate();

	public void customAppUpdate(String apkPath, String verdesc, boolean forceUpdate);

	public void showUserCenter();

	public void logout();

	public void onExit(EventArgs reqParams);

	public void showExitDlg();
}
