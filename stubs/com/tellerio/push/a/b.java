/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. The store of feedback records, one
 * entry a message id in SharedPreferences "push_feedback".
 */
package com.tellerio.push.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public class b {

	private static final b instance = new b();

	public static b a() {
		return instance;
	}

	/** Message id, record, message id, record... */
	public synchronized ArrayList<String> a(Context context) {
		ArrayList<String> list = new ArrayList<String>();
		for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
			list.add(entry.getKey());
			list.add(String.valueOf(entry.getValue()));
		}
		return list;
	}

	/** Removes the record of msgId. */
	public synchronized void b(Context context, String msgId) {
		prefs(context).edit().remove(msgId).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push_feedback", Context.MODE_PRIVATE);
	}
}
