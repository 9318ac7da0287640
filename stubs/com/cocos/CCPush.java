/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. Starting push only logs: there is no push server to reach.
 */
package com.cocos;

import android.content.Context;
import android.util.Log;

public class CCPush {

	public static void init(Context context) {
		Log.i("CCPush", "init " + context.getPackageName());
	}

	public static void startPush(Context context) {
		Log.i("CCPush", "startPush " + context.getPackageName());
	}
}
