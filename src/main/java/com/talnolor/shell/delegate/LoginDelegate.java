/*
 * Answers the ILoginDelegate calls: login passes the params to IxbetroLogin.LoginSuccess with
 * false, and server params come from the last JSON stored, which is parsed again on every lookup.
 */
package com.talnolor.shell.delegate;

import com.selritra.api.ILoginDelegate;
import com.talnolor.shell.IxbetroLogin;
import com.talnolor.shell.utils.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDelegate implements ILoginDelegate {

	/**
	 * Before setSrvListJson this is not valid JSON, so lookups log an error and return "".
	 */
	private String mSrvListJson = "";

	@Override
	public void login(List<NameValuePair> params) {
		IxbetroLogin.LoginSuccess(params, false);
	}

	/**
	 * Keeps the server list, {"noticeUrl":..,"srvList":[{"serverId":..,...}]}.
	 */
	public void setSrvListJson(String json) {
		mSrvListJson = json;
	}

	/**
	 * The value of key for the kept server whose serverId is serverId; "" when there is none.
	 */
	@Override
	public String getSelectServerParam(int serverId, String key) {
		try {
			JSONArray srvList = new JSONObject(mSrvListJson).getJSONArray("srvList");
			for (int i = 0; i < srvList.length(); i++) {
				JSONObject server = srvList.getJSONObject(i);
				// A server entry without an integer serverId throws, which ends the whole search
				// with "".
				if (server.getInt("serverId") == serverId) {
					// The first matching serverId wins, and optString gives "" when that server
					// lacks the key.
					return server.optString(key);
				}
			}
		} catch (JSONException e) {
			Log.e("LoginDelegate", "invalid server list: " + mSrvListJson);
		}
		return "";
	}
}
