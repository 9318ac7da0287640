/*
 * Reports whether getting the server list worked; on success, the list arrives as one string.
 */
package com.selritra.api;

public interface ISrvPartitionHandler {

	public void onObtainFailed();

	public void onObtainSucceeded(String svrList);
}
