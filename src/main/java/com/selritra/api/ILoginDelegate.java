/*
 * Login services the shell offers; LoginDelegate forwards login and reads server params from its
 * kept list.
 */
package com.selritra.api;

import java.util.List;

import org.apache.http.NameValuePair;

public interface ILoginDelegate {

	public void login(List<NameValuePair> params);

	public String getSelectServerParam(int serverId, String key);
}
