package com.talnolor.shell.services;

import android.app.Activity;

/**
 * Held by BaseActivity for the screen's state; nothing in the shell starts it yet.
 */
public class ScreenObserverService {

	private final Activity mActivity;

	/**
	 * Keeps the activity it is given; there is no other state.
	 */
	public ScreenObserverService(Activity activity) {
		mActivity = activity;
	}
}
