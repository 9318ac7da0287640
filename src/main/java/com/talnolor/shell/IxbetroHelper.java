/*
 * Keeps the current BaseActivity in a static field and uses it to move work between threads: UI
 * work through runOnUiThread, engine calls through runOnGLThread. init must run first, or the
 * methods that touch mActivity throw NullPointerException.
 */
package com.talnolor.shell;

import com.selritra.api.SelritraAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class IxbetroHelper {

	private static BaseActivity mActivity = null;

	public static void init(BaseActivity activity) {
		mActivity = activity;
	}

	public static BaseActivity getActivity() {
		return mActivity;
	}

	public static String urlDecode(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	public static void showExitDialog() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SelritraAPI.getCommonHandler().showExitDlg();
			}
		});
	}

	/**
	 * Tells the engine how the player chose to update: way 1 is the automatic download, 2 the
	 * browser.
	 */
	public static void appUpdateType(final int type, final int way) {
		// The native call runs on the GL thread, not on the caller's thread.
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				native_appUpdateType(type, way);
			}
		});
	}

	public native static void native_appUpdateType(int type, int way);
}
