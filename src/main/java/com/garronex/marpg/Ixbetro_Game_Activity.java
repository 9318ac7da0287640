/*
 * Connects the SelritraAPI handler interfaces to the game SDK. onCreate starts SDK initialisation
 * and registers this activity as the login, common, events and pay handler, and later SelritraAPI
 * callbacks are forwarded to the private ucSdk helpers. A successful SDK login hands the session
 * id to the SelritraAPI login delegate, then creates and shows the float button. onEnterGame
 * stores role id, name, level and zone name in fields that payment and zone submissions read
 * later, so a payment made before it sends empty role fields. Several SDK callbacks recover from
 * status -10 by running initialisation again and from -11 by starting login again.
 */
package com.garronex.marpg;

import android.os.Bundle;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.ixbetro.util.MD5;
import com.selritra.api.ICommonHandler;
import com.selritra.api.IEventsHandler;
import com.selritra.api.ILoginHandler;
import com.selritra.api.IPayHandler;
import com.selritra.api.SelritraAPI;
import com.talnolor.shell.BaseActivity;
import com.talnolor.shell.Config;
import com.talnolor.shell.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Ixbetro_Game_Activity extends BaseActivity implements
		ILoginHandler, ICommonHandler, IEventsHandler, IPayHandler {

	/**
	 * cpId and gameId are parsed from the QD_Property1 and QD_Property2 config entries when the
	 * instance is constructed, so a missing or non-numeric entry makes Integer.valueOf throw
	 * NumberFormatException before onCreate runs.
	 */
	private final int cpId = Integer.valueOf(Config.instance().getString(
			"QD_Property1", ""));
	private final int gameId = Integer.valueOf(Config.instance().getString(
			"QD_Property2", ""));
	/**
	 * Role details start empty and are set only by onEnterGame; sdkRecharge, ucSdkNotifyZone and
	 * ucSdkSubmitExtendData read them.
	 */
	private String mRoleId = "";
	private String mRoleName = "";
	private String mRoleLevel = "";
	private String mServerName = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialisation is started before the handlers are registered, so any SelritraAPI request
		// reaches an SDK whose init has already begun; the init result arrives later through its
		// callback.
		ucSdkInit();
		SelritraAPI.setLoginHandler(this);
		SelritraAPI.setCommonHandler(this);
		SelritraAPI.setEventsHandler(this);
		SelritraAPI.setPayHandler(this);
	}

	/**
	 * Sets server id 0, a landscape layout and the widget login UI, starts init, then registers
	 * the logout listener. Callbacks call this again on status -10, and each call repeats init and
	 * registers the logout listener again.
	 */
	private void ucSdkInit() {
		try {
			// 创建游戏参数信息对象
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(0); // 选服Id
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			
			// SDK横竖屏展现模式设定
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			
			//SDK启动登陆UI形式设置
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

			Log.e("UCGameSDK", "init begin");
			// 调用初始化接口
			UCGameSDK.defaultSDK().initSDK(
					Ixbetro_Game_Activity.this,
					UCLogLevel.DEBUG,
					false,
					gpi,
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							Log.i("UCGameSDK", "Init  msg:" + msg
									+ ",code:" + code + "\n");
							// Only code 0 is logged as success and other codes are ignored here;
							// recovery comes later, when an SDK call reports -10.
							switch (code) {
							case 0:
								Log.i("UCGameSDK", "init sucess");
								break;
							default:
								break;
							}
						}

					});

		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
			Log.e("UCGameSDK", "init exception");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("UCGameSDK", "init exception");
		}
		// The logout listener is still registered when init threw, because both exceptions above
		// are caught.
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String msg) {
							String s = "Logout" + msg + statuscode;
							Log.i("UCGameSDK", s);
							if (statuscode == -10) { // 尚未调用初始化接口，或调用初始化接口后没有回调
								ucSdkInit();
							} else if (statuscode == -11) { // 尚未调用登陆接口或没有回调，或用户已注销时回调
								ucSdkLogin();
							} else if (statuscode == 0) { // 注销成功
								// The float button is removed before login is shown again, so the
								// next successful login creates a new one.
								ucSdkDestoryFloatButton();
								ucSdkLogin();
							} else if (statuscode == -2) { // 注销失败
								// The result of this retry comes back to this same listener.
								ucSdkLogout();
							}
						}

					});
		} catch (UCCallbackListenerNullException e1) {
			Log.e("UCGameSDK", "logout exception");
		}
	}

	@Override
	public void onEvent(IEventsHandler.EventArgs eventArgs) {
		Log.i("UCGameSDK", "onEvent");
	}

	@Override
	public void onExit(com.selritra.api.EventArgs eventArgs) {
	}

	@Override
	public void showExitDlg() {
		ucSdkExit();
	}

	@Override
	public void onLoginCompleted(com.selritra.api.EventArgs safeArgs) {
		handleLoginCompleted(safeArgs);
		Log.i("UCGameSDK", "onLoginCompleted");
	}

	@Override
	public void onLogin(com.selritra.api.EventArgs eventArgs) {
		login();
		Log.i("UCGameSDK", "onLogin");
	}

	@Override
	public void onLoginError(com.selritra.api.EventArgs eventArgs) {
		// A login error only shows the wait view with argument 3; no SDK call is retried here.
		SelritraAPI.getCommonDelegate().showWaitView(3);
		Log.i("UCGameSDK", "onLoginError");
	}

	private void login() {
		ucSdkLogin();
	}

	@Override
	public void onPay(com.selritra.api.EventArgs eventArgs) {
		createOrder(eventArgs);
	}
	
	@Override
	public void sdkRecharge(com.selritra.api.EventArgs agrs, String orderId,  String prams) {
		// Builds a payment for server 0 from the stored role fields and puts orderId into custom
		// info. The amount comes from the "amount" event data parsed as an integer, so "6" becomes
		// 6.0f, and it stays 0 when that data is absent; a value such as "6.5" makes
		// Integer.valueOf throw.
		Log.i("UCGameSDK", "Pay  OrderId :" + orderId);
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setAllowContinuousPay(true);
		pInfo.setCustomInfo(orderId);
		pInfo.setServerId(0);
		pInfo.setRoleId(mRoleId);
		pInfo.setRoleName(mRoleName);
		pInfo.setGrade(mRoleLevel);
		int amount = 0;
		
		if (agrs.getEventData("amount") != null)
			amount = Integer.valueOf(agrs.getEventData("amount"));
		
		pInfo.setAmount(amount * 1.0f);

		// A null-listener exception is swallowed, so a failed pay request gives neither a callback
		// nor a log.
		try {
			UCGameSDK.defaultSDK().pay(getApplicationContext(), pInfo,
					payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * Shared result listener for every pay call. -10 runs init again but does not retry the
	 * payment; 0 with an order prints the order id, amount, pay way and pay way name to stdout;
	 * -500 logs a cancel; other codes are ignored.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statudcode, OrderInfo orderInfo) {
			if (statudcode == -10) {
				ucSdkInit();
			}
			if (statudcode == 0 && orderInfo != null) {
				String ordereId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();
				System.out.print(ordereId + "," + orderAmount + "," + payWay
						+ "," + payWayName);
			}

			if (statudcode == -500) {
				Log.i("UCGameSDK", "pay cancle");
			}
		}
	};

	@Override
	public String createMD5(com.selritra.api.EventArgs eventArgs) {
		// The signature hashes identityId, the amount string and the secret joined with no
		// separators. For example, identityId "42" and amount "6" give "426" followed by the
		// secret, and a missing amount is formatted as "null".
		String secret_creat = "YOUR_MD5_SECRET";
		String price = eventArgs.getEventData("amount");
		String mdString = String.format("%s%s%s", identityId, price,
				secret_creat);
		return MD5.digest(mdString);
	}

	@Override
	public void onEnterGame(String extendData) {

		// Only keys present in the JSON overwrite the fields, so absent keys keep their earlier
		// values. Invalid JSON leaves every field unchanged and skips both SDK calls. Exceptions
		// from those calls are swallowed, and if notifyZone throws, the extend data is not
		// submitted.
		Log.i("UCGameSDK", "extendData  :" + extendData);

		try {
			JSONObject data = new JSONObject(extendData);
			if (data.has("roleId")) {
				mRoleId = data.optString("roleId");
			}
			if (data.has("roleName")) {
				mRoleName = data.optString("roleName");
			}
			if (data.has("roleLevel")) {
				mRoleLevel = data.optString("roleLevel");
			}
			if (data.has("zoneName")) {
				mServerName = data.optString("zoneName");
			}
			try {
				ucSdkNotifyZone();
				ucSdkSubmitExtendData();
			} catch (Exception exception) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showUserCenter() {
		ucSdkEnterUserCenter();
	}

	@Override
	public void logout() {
		ucSdkLogout();
	}


	@Override
	public boolean isCustomAppUpdate() {
		return false;
	}


	@Override
	public void customAppUpdate(String url, String newVersion, boolean bForce) {
		
	}
	
	@Override
	public void onPlatformInit() {
		
	}
	
	@Override
	public boolean isNeedPlatformInit() {
		//默认是不需要初始化。
		return false;
	}

	/**
	 * Returns a fixed sid only when the user name equals the password, otherwise an empty string;
	 * a null user name throws NullPointerException. Only the game-account hook in ucSdkLogin calls
	 * it.
	 */
	private String verifyGameUser(String strUserName, String strPassWord) {
		String strSidInfo = "";
		if (strUserName.equals(strPassWord)) {
			strSidInfo = "YOUR_GAME_SID";
		}
		return strSidInfo;
	}

	private void ucSdkLogin() {
		// Login runs on the UI thread. Because gameAccountEnable is fixed to false, the plain SDK
		// login branch is the one taken.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 是否启用游戏帐号登陆模式。如果不需要，请传入false。
					boolean gameAccountEnable = false;
					String gameAccountTitle = "tlzr";
					
					Log.i("UCGameSDK", "UCGameSdk Login");

					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.i("UCGameSDK", "code=" + code + ",msg=" + msg);
							// On success the session id goes to the SelritraAPI login delegate as
							// a single "sid" parameter. The wait view is then hidden and the float
							// button is created and shown; both helpers post to the UI thread, so
							// creation is queued ahead of showing.
							if (code == 0) {
								String sid = UCGameSDK.defaultSDK().getSid();
								Log.i("UCGameSDK", "sid=" + sid);
								// 登录成功，游戏可进行后续逻辑，如：创建角色或直接登入游戏
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("sid", sid));
								SelritraAPI.getLoginDelegate().login(params);
								SelritraAPI.getCommonDelegate().hideWaitView();

								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
							}

							if (code == -10) { // 尚未调用初始化接口，或调用初始化接口后没有回调
								ucSdkInit();
							}
						}
					};

					if (gameAccountEnable) // 启用游戏帐号登陆模式
					{
						IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
							@Override
							public GameUserLoginResult process(String strUserName, String strPassWord) {
								GameUserLoginResult galr = new GameUserLoginResult();
								String strSidInfo = verifyGameUser(strUserName, strPassWord);
								// A null or zero-length sid maps to result -201 with an empty sid;
								// otherwise result 0 carries the sid.
								if (strSidInfo == null || strSidInfo == "" || strSidInfo.length() <= 0) {
									galr.setLoginResult(-201);	//CP登陆返回失败
									galr.setSid("");
								} else {
									galr.setLoginResult(0);
									galr.setSid(strSidInfo);
								}
								return galr;
							}
						};
						UCGameSDK.defaultSDK().login(Ixbetro_Game_Activity.this,
								loginCallbackListener, gameUserLoginHook, gameAccountTitle);
					} else {
						UCGameSDK.defaultSDK().login(Ixbetro_Game_Activity.this,
								loginCallbackListener);
					}
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkExit() {
		Log.i("UCGameSDK", "sdk exit");
		UCGameSDK.defaultSDK().exitSDK(this, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				// Code -703 does nothing here and leaves exiting to the game. Code -702 removes
				// the float button and ends the process with System.exit(0).
				if (-703 == code) { // CP实现退出游戏
				} else if (-702 == code) { // SDK提供的退出框
					ucSdkDestoryFloatButton();
					System.exit(0);
				}
			}

		});
	}

	private void ucSdkLogout() {
		try {
			// The logout result arrives through the listener registered in ucSdkInit.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	private void ucSdkCreateFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(
							Ixbetro_Game_Activity.this, new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									Log.i("floatButton Callback",
											"statusCode == " + statuscode
													+ "  data == " + data);
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkShowFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Shows the button at 100, 50 with the final flag true. It follows
					// createFloatButton, which login queues earlier on the same UI thread.
					UCGameSDK.defaultSDK().showFloatButton(
							Ixbetro_Game_Activity.this, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkDestoryFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(
						Ixbetro_Game_Activity.this);
			}
		});
	}

	private void ucSdkEnterUserCenter() {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(getApplicationContext(),
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							// The same recovery as in the logout listener: -10 runs init again and
							// -11 starts login; other codes are ignored.
							switch (statuscode) {
							case -10: // 尚未调用初始化接口，或调用初始化接口后没有回调
								ucSdkInit();
								break;
							case -11: // 尚未调用登陆接口或没有回调，或用户已注销时回调
								ucSdkLogin();
								break;
							default:
								break;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ucSdkNotifyZone() {
		// Sends the stored zone name, role id and role name, which are empty strings until
		// onEnterGame sets them.
		UCGameSDK.defaultSDK().notifyZone(mServerName, mRoleId, mRoleName);
		Log.i("UCGameSDK", "NotifyDate");
	}

	private void ucSdkSubmitExtendData() {
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", mRoleId);
			jsonExData.put("roleName", mRoleName);
			jsonExData.put("roleLevel", mRoleLevel);
			jsonExData.put("zoneId", serverId);
			jsonExData.put("zoneName", mServerName);
			// Submitted under the "loginGameRole" type; any exception, JSON errors included, is
			// swallowed.
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The button is destroyed directly rather than posted, because Android runs onDestroy on
		// the UI thread.
		UCGameSDK.defaultSDK().destoryFloatButton(this);		
	}

}
