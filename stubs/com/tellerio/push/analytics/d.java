/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. Its log.
 */
package com.tellerio.push.analytics;

import android.util.Log;

public class d {

	public static void a(String msg) {
		Log.i("CCPush", msg);
	}
}
