/*
 * UI services the shell offers to callers: a wait view shown and hidden, and toast messages.
 */
package com.selritra.api;

public interface ICommonDelegate {

	public void showWaitView(int waitTimeSec);

	public void hideWaitView();

	public void showToast(String msg, int duration);
}
