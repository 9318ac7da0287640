package com.ixbetro.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One HTTP request: a GET, or a form POST when params are given. The listener gets the response
 * code (-1 when the server could not be reached) and the body.
 */
public class HttpConnection implements Runnable {

	public interface CallbackListener {
		public void callBack(int responseCode, String result);
	}

	private final String mUrl;
	private final List<NameValuePair> mParams;
	private final CallbackListener mListener;

	private HttpConnection(String url, List<NameValuePair> params, CallbackListener listener) {
		mUrl = url;
		mParams = params;
		mListener = listener;
	}

	public static HttpConnection create(String url, CallbackListener listener) {
		return new HttpConnection(url, null, listener);
	}

	public static HttpConnection create(String url, List<NameValuePair> params,
			CallbackListener listener) {
		return new HttpConnection(url, params, listener);
	}

	/**
	 * async false runs the request on the calling thread, so the listener has been called when
	 * this returns; true runs it on a new background thread.
	 */
	public void exec(boolean async) {
		if (async) {
			new Thread(this).start();
		} else {
			run();
		}
	}

	@Override
	public void run() {
		// These values reach the listener unchanged when opening, sending or reading fails with an
		// IOException.
		int code = -1;
		String result = "";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			// Waits 10 s to connect and 15 s for data; a timeout ends in code -1.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			// A null list means GET. An empty list still POSTs, with an empty body.
			if (mParams != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(formBody().getBytes("UTF-8"));
				out.close();
			}
			code = conn.getResponseCode();
			// Codes of 400 and up read the error stream. That stream can be null, which leaves
			// result "".
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				result = TxtUtil.read(in);
			}
		} catch (IOException e) {
			Log.e("HttpConnection", mUrl + " " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// This runs after disconnect, on the thread that ran run(). It is reached on success and
		// after an IOException alike.
		mListener.callBack(code, result);
	}

	private String formBody() throws IOException {
		StringBuilder body = new StringBuilder();
		for (NameValuePair pair : mParams) {
			// '&' goes only between pairs, so a=1, b=2 gives "a=1&b=2".
			if (body.length() != 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return body.toString();
	}
}
