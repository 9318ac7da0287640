/*
 * Stand-in for the channel SDK (sign-in and billing), so that the shell runs without it. It
 * answers at once in the codes the shell reads: init 0, login 0 with a new sid, logout 0 to the
 * logout listener, pay -500 (not paid), exit -702 (the SDK's exit dialog), user centre -11 when
 * nobody is logged in. It logs what it is handed under the tag "UCGameSDKStub".
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {

	private static final String TAG = "UCGameSDKStub";
	private static final UCGameSDK sdk = new UCGameSDK();

	private UCCallbackListener<String> logoutListener = null;
	private String sid = null;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "orientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		Log.i(TAG, "login UI " + faceType);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode,
			GameParamInfo gameParamInfo, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		sid = null;
		Log.i(TAG, "init cpId=" + gameParamInfo.getCpId() + " gameId=" + gameParamInfo.getGameId());
		listener.callback(0, "init success");
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		sid = UUID.randomUUID().toString();
		Log.i(TAG, "login sid=" + sid);
		listener.callback(0, "login success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener,
			IGameUserLogin gameUserLogin, String gameAccountTitle)
			throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		sid = null;
		Log.i(TAG, "logout");
		logoutListener.callback(0, "logout success");
	}

	public void pay(Context context, PaymentInfo paymentInfo,
			UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay amount=" + paymentInfo.getAmount() + " order="
				+ paymentInfo.getCustomInfo() + " role=" + paymentInfo.getRoleId());
		listener.callback(-500, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "exit");
		listener.callback(-702, "exit");
	}

	/**
	 * This stub only checks the listener and logs. The SDK attaches a floating button to the
	 * activity, so no such view appears here.
	 */
	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		Log.i(TAG, "float button created");
	}

	/**
	 * This stub ignores visible and draws nothing; in the SDK, visible chooses whether the button
	 * is shown or hidden.
	 */
	public void showFloatButton(Activity activity, int x, int y, boolean visible)
			throws UCCallbackListenerNullException {
		Log.i(TAG, "float button shown at " + x + "," + y);
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "float button destroyed");
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "user center");
		listener.callback(sid == null ? -11 : 0, "user center");
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		Log.i(TAG, "zone=" + zoneName + " roleId=" + roleId + " roleName=" + roleName);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, type + " " + data);
	}

	private static void check(UCCallbackListener<?> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
