/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. The store of event records
 * waiting for upload, a JSON array of strings kept in SharedPreferences "push_events" under
 * "records".
 */
package com.tellerio.push.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class e {

	private static final e instance = new e();

	private int handedOut = 0;

	public static e a() {
		return instance;
	}

	/** Hands out the pending records. */
	public synchronized List<String> a(Context context) {
		List<String> records = read(context);
		handedOut = records.size();
		return records;
	}

	/** Drops the records last handed out, when they were sent. */
	public synchronized void a(Context context, boolean sent) {
		if (sent) {
			List<String> records = read(context);
			prefs(context).edit().putString("records",
					new JSONArray(records.subList(handedOut, records.size())).toString()).commit();
		}
		handedOut = 0;
	}

	/** Keeps the records last handed out for a later run. */
	public synchronized void b(Context context) {
		handedOut = 0;
	}

	private static List<String> read(Context context) {
		List<String> records = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(prefs(context).getString("records", "[]"));
			for (int i = 0; i < array.length(); i++) {
				records.add(array.getString(i));
			}
		} catch (JSONException ex) {
			d.a("unreadable event records");
		}
		return records;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push_events", Context.MODE_PRIVATE);
	}
}
