package com.ixbetro.components.update;

import android.util.Log;

import com.ixbetro.util.HttpConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the update service whether a version other than the installed one is out. The answer
 * reaches the listener on the request's background thread, unless disconnect() came first.
 */
public class UpdateServiceChecker {

	public interface CheckListener {
		public void onNewVersion(String version, String url, boolean force);

		public void onNoUpdate();
	}

	private static final UpdateServiceChecker instance = new UpdateServiceChecker();

	private volatile CheckListener mListener = null;

	public static UpdateServiceChecker getInstance() {
		return instance;
	}

	/**
	 * GETs updateUrl?version=curVersion, which answers {"version":..,"url":..,"force":..}. An
	 * unreachable service or an unreadable answer counts as no update.
	 */
	public void check(String updateUrl, final String curVersion, CheckListener listener) {
		mListener = listener;
		HttpConnection.create(updateUrl + "?version=" + curVersion,
				new HttpConnection.CallbackListener() {
					@Override
					public void callBack(int responseCode, String result) {
						// Taking the listener and clearing it in one step means a stored listener
						// hears at most one answer. After disconnect() it is null and the answer
						// is dropped.
						CheckListener l = mListener;
						mListener = null;
						if (l == null) {
							return;
						}
						// Any code but 200 is treated as no update, and so is -1 when the service
						// is unreachable.
						if (responseCode == 200) {
							try {
								JSONObject json = new JSONObject(result);
								String version = json.getString("version");
								// The match is exact string equality, so an older version from the
								// service also counts as new.
								if (!version.equals(curVersion)) {
									// "force" is false when it is absent. A missing "url" throws,
									// so the check ends in onNoUpdate.
									l.onNewVersion(version, json.getString("url"),
											json.optBoolean("force"));
									return;
								}
							} catch (JSONException e) {
								Log.e("UpdateServiceChecker", "invalid answer: " + result);
							}
						}
						l.onNoUpdate();
					}
				}).exec(true);
	}

	/**
	 * Drops the answer of a pending check.
	 */
	public void disconnect() {
		mListener = null;
	}
}
