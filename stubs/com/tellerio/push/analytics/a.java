/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. The event upload's body.
 */
package com.tellerio.push.analytics;

import java.util.List;

import org.json.JSONArray;

public class a {

	/** The records as a JSON array of strings. */
	public static String a(List<String> records) {
		return new JSONArray(records).toString();
	}
}
