/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. A feedback record, a JSON object,
 * as the form body that is posted.
 */
package com.tellerio.push.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class a {

	/** The record's fields form-encoded; "" when the record is not a JSON object. */
	public static String a(String record) {
		StringBuilder body = new StringBuilder();
		try {
			JSONObject json = new JSONObject(record);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (body.length() != 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(json.getString(key), "UTF-8"));
			}
		} catch (JSONException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
		return body.toString();
	}
}
