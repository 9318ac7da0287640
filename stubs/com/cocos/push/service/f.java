/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. Network state and HTTP POST.
 */
package com.cocos.push.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class f {

	/** Whether a network is connected. */
	public static boolean x(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** POSTs a JSON body; s is unused here. */
	public static com.tellerio.push.b.a a(String url, String body, String s) {
		return post(url, body, "application/json");
	}

	/** POSTs a form body; s is unused here. */
	public static com.tellerio.push.b.a b(String url, String body, String s) {
		return post(url, body, "application/x-www-form-urlencoded");
	}

	private static com.tellerio.push.b.a post(String url, String body, String contentType) {
		int code = -1;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			code = conn.getResponseCode();
			conn.disconnect();
		} catch (IOException e) {
			com.tellerio.push.analytics.d.a("post failed: " + e);
		}
		return new com.tellerio.push.b.a(code);
	}
}
