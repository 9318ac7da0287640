/*
 * Connects the game's native side, reached through the native_* methods, to the SelritraAPI login,
 * logout and user-centre handlers. init must run first, because LoginSuccess, onPayState and
 * sdkLogout pass their work to the stored activity's runOnGLThread. SDK callbacks go through the
 * static Handler instead. The main path runs as follows: getSrvListSuccess stores the server list,
 * may show a notice page, and then calls login. login either opens a LoginView or fires onLogin.
 * bridgeAuthSuccess turns the auth reply into a string map for onLoginCompleted. LoginSuccess
 * stores the joined auth parameters in _bridgeAuthData, which getAuthData returns.
 */
package com.talnolor.shell;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.ixbetro.shell.R;
import com.ixbetro.util.AndroidUrlBase64;
import com.ixbetro.util.TxtUtil;
import com.selritra.api.EventArgs;
import com.selritra.api.ILoginHandler;
import com.selritra.api.SelritraAPI;
import com.talnolor.shell.delegate.LoginDelegate;
import com.talnolor.shell.view.LoginView;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class IxbetroLogin
{
	/**
	 * Stays null until init runs. Every runOnGLThread call below depends on it.
	 */
	private static BaseActivity mAcitivity = null;
	/**
	 * Relative path that is appended to the external storage root, for example root +
	 * "/xiantuHelper/helper.txt" on a system whose separator is "/".
	 */
	private final static String HELPER_PATH = File.separator.concat("xiantuHelper").concat(File.separator).concat("helper.txt");
	private static String _bridgeAuthData = "";

	public static void init(BaseActivity activity)
	{
		mAcitivity = activity;
	}
	
	/**
	 * Returns null when storage is not mounted, when the file is absent, on a read error, or when
	 * the decoded text is not a JSON object. Errors are only printed and never thrown.
	 */
	private static JSONObject getHelperTxt()
	{
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) 
		{
			File txt = new File(Environment.getExternalStorageDirectory().getPath().concat(HELPER_PATH));
			if (txt.exists())
			{
				try
				{
					// The file holds URL-safe Base64 text. It is decoded first and then parsed as
					// JSON.
					String content = AndroidUrlBase64.decode(TxtUtil.readTxt(txt));
					return new JSONObject(content);
				}catch (IOException e)
				{
					e.printStackTrace();
				}catch (JSONException e) 
				{
					e.printStackTrace();
				} 
			} 
		}
		return null;
	}
	
	/**
	 * Gives false when the helper file is unusable or has no boolean "tester" key, because
	 * getBoolean throws and the catch keeps the default.
	 */
	private static boolean isTester()
	{
		boolean result = false;
		try 
		{
			JSONObject obj = getHelperTxt();
			if(obj != null)
				result = obj.getBoolean("tester");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * login uses this to choose between the helper LoginView and the normal onLogin path. Without
	 * a valid file it gives false.
	 */
	private static boolean isBackLogin()
	{
		boolean result = false;
		try 
		{
			JSONObject obj = getHelperTxt();
			if(obj != null)
				result = obj.getBoolean("backLogin");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Gives null when the file is unusable or has no "uuid" key.
	 */
	private static String getHelperUUID()
	{
		String uuid = null;
		try 
		{
			JSONObject obj = getHelperTxt();
			if(obj != null)
				uuid = obj.getString("uuid");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return uuid;
	}
	
	/**
	 * Created when the class initializes, so it is bound to the Looper of the thread that first
	 * loads this class.
	 */
	private static Handler handler = new Handler();
	
	/**
	 * Shows the notice page over the frame; closing it hides it and runs closeCallBack.
	 */
	private static void showNoticeView(String noticeUrl,final Runnable closeCallBack)
	{
		// Adds a timestamp parameter so the WebView fetches a fresh page each time. It uses "&"
		// when the URL already has a query, so "a?x=1" becomes "a?x=1&_t=<millis>", and "a"
		// becomes "a?_t=<millis>".
		String url = "";
		if (noticeUrl.indexOf("?") > 0) 
			url = noticeUrl + "&_t=" + System.currentTimeMillis();
		else 
			url = noticeUrl + "?_t=" + System.currentTimeMillis();
		final String pageUrl = url;
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The view is built from IxbetroHelper's activity, not mAcitivity.
				final BaseActivity activity = IxbetroHelper.getActivity();
				final View noticeView = activity.getLayoutInflater().inflate(R.layout.ixbetro_notice, null);
				((WebView) noticeView.findViewById(R.id.webNotice)).loadUrl(pageUrl);
				noticeView.findViewById(R.id.btnNoticeClose).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The notice view is hidden before the callback runs, so login starts with
						// the notice already gone.
						activity.hideView(noticeView);
						closeCallBack.run();
					}
				});
				activity.showView(noticeView);
			}
		});
	}
	
	/**
	 * Posted to the handler, so the logo is hidden and login begins on the handler's thread and
	 * not the caller's.
	 */
	private static void login()
	{
		Runnable mRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				IxbetroHelper.getActivity().hideView(IxbetroHelper.getActivity().getLogoView());
				if (isBackLogin())
				{
					LoginView lv = new LoginView();
					lv.show(getHelperUUID(),SelritraAPI.getLoginHandler());
				}
				else
				{
					SelritraAPI.getLoginHandler().onLogin(new EventArgs());
				}
			} 
		};
		handler.post(mRunnable); 
	}
	
	public static void getSrvListSuccess(String json)
	{
		((LoginDelegate)SelritraAPI.getLoginDelegate()).setSrvListJson(json);
		
		// While an update is downloading, only the list is stored. Neither the notice nor login
		// runs.
		if (!IxbetroUpdate.IsDownloading())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				// getString throws when "noticeUrl" is absent. The catch then falls through to a
				// direct login.
				String noticeUrl = jsonObject.getString("noticeUrl");
				if (noticeUrl != null && !noticeUrl.equals(""))
				{
					Log.i("IxbetroLogin",noticeUrl);
					showNoticeView(noticeUrl, new Runnable() {
						
						@Override
						public void run() {
							login();
						}
					});
					
					// Returns so that login runs once, later, from the notice's close button
					// rather than twice.
					return;
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
			login();
		}
	}
	
	/**
	 * Wraps the code in LoginErrorEventArgs and delivers it on the handler's thread.
	 */
	public static void loginError(final int errCode)
	{
		Runnable mRunnable = new Runnable() {
			
			@Override
			public void run() 
			{
				ILoginHandler.LoginErrorEventArgs argv = new ILoginHandler.LoginErrorEventArgs();
				argv.code =  errCode;
				SelritraAPI.getLoginHandler().onLoginError( argv);
			}
		};
			
		handler.post(mRunnable);
	}

	public static void bridgeAuthSuccess(String response)
	{
	    // With no login handler registered, the reply is only logged and dropped.
	    if (null == SelritraAPI.getLoginHandler() ) {
	    	Log.e("IxbetroLogin"," SelritraAPI.getLoginHandler() == null");
	    } else {

		try
		{
			Log.i("game123","bridgeAuthSuccess");
			JSONObject jsonObject = new JSONObject(response);
			final Map<String, String> stringMap = new HashMap<String, String>();

			if (jsonObject.has("code"))
			{
				// Numeric fields are turned into strings, for example a code of 0 becomes "0".
				String strCode = Integer.toString(jsonObject.getInt("code"));
				stringMap.put("code", strCode);
			}

			if (jsonObject.has("serverId"))
			{
				String strServer = Integer.toString(jsonObject.getInt("serverId"));
				stringMap.put("serverId", strServer);
			}

			if (jsonObject.has("tstamp"))
			{
				String strTime = Long.toString(jsonObject.getInt("tstamp"));
				stringMap.put("tstamp", strTime);
			}

			if (jsonObject.has("userId"))
				stringMap.put("userId", jsonObject.getString("userId"));


			if (jsonObject.has("userName"))
				stringMap.put("userName", URLDecoder.decode(jsonObject.getString("userName")));

			if (jsonObject.has("identityId"))
				stringMap.put("identityId", jsonObject.getString("identityId"));

			if (jsonObject.has("identityName"))
				stringMap.put("identityName", URLDecoder.decode(jsonObject.getString("identityName")));

			if (jsonObject.has("userName"))
				Log.i("game123","userName = "+URLDecoder.decode(jsonObject.getString("userName")));

			if (jsonObject.has("sign"))
				stringMap.put("sign", jsonObject.getString("sign"));

			// "remarks" is always present in the map, and defaults to an empty string.
			if (jsonObject.has("remarks"))
				stringMap.put("remarks", jsonObject.getString("remarks"));
			else
				stringMap.put("remarks", "");

			Runnable mRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					EventArgs argv = new EventArgs();
					argv.setEventData(stringMap);
					SelritraAPI.getLoginHandler().onLoginCompleted(argv);

					Log.i("game123","onLoginCompleted");
				}
			};
			// The map is built on the caller's thread, and only the onLoginCompleted call is
			// posted. A JSONException anywhere above means no callback at all.
			handler.post(mRunnable);
		}catch (JSONException e) {
			Log.e("IxbetroLogin","invalid auth response",e);
		}

	    }
	}

	public static void cancelUpdate()
	{
		native_cancelUpdate();
	}
	
	/**
	 * Uses only the list. Pairs are joined in list order as name=value with "&" and no encoding,
	 * so [(a,1),(b,2)] gives "a=1&b=2" and an empty list gives "".
	 */
	public static void LoginSuccess(final List<NameValuePair> bridgeAuthParams, boolean isBackLogin)
	{
		mAcitivity.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				int i;
				String bridgeAuthStr = "";
				for (i=0 ; i<bridgeAuthParams.size() ; i++)
				{
					if (bridgeAuthStr.length() != 0)
						bridgeAuthStr += "&";
					
					bridgeAuthStr += bridgeAuthParams.get(i).getName();
					bridgeAuthStr += "=";	
					bridgeAuthStr += bridgeAuthParams.get(i).getValue();
				}
				// Stored before native_loginSuccess so that the native side can read it through
				// getAuthData.
				_bridgeAuthData = bridgeAuthStr;
				native_loginSuccess();
			
			} 
		});
	}
	
	public static int getSelectServer()
	{
		return native_getSelectServer();
	}
	
	/**
	 * Returns 1 with no active network, 2 for Wi-Fi and 3 for any other active type.
	 */
	public static int getCurNetWork()
	{
		int netWorkType = GM_NETWOEK_TYPE_NONE;
		ConnectivityManager conMan = (ConnectivityManager) GameApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan != null) 
		{
			NetworkInfo info = conMan.getActiveNetworkInfo();
			if (info != null)
			{
				switch (info.getType()) 
				{
				case ConnectivityManager.TYPE_WIFI:
					netWorkType = GM_NETWOEK_TYPE_WIFI;
					break;
					
				default:
					netWorkType = GM_NETWOEK_TYPE_MOBILE;
					break;
				}
			}
		}
		
		return netWorkType;
	}
	
	public static void showWaitView(int waitTimeSec)
	{
		native_showWaitView(waitTimeSec);
	}
	
	public static void hideWaitView()
	{
		native_hideWaitView();
	}
	
	public static void disConnectGameServer()
	{
		native_disConnectGameServer();
	}
	
	/**
	 * Here, handler is the int parameter, which hides the static Handler field inside this method.
	 */
	public static void onPayState(final int handler, final int state)
	{
		mAcitivity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() 
			{
				native_onPayState(handler, state);
			}
		});
	}

    public static void submitExtendData(String extendData)
    {
		// Called directly on the caller's thread, without posting.
		SelritraAPI.getLoginHandler().onEnterGame(extendData);
    }
	
	public static String getAuthData()
	{
		return _bridgeAuthData;
	}

	public static void showUserCenter()
	{
		Log.i("game123","showUserCenter");

		SelritraAPI.getCommonHandler().showUserCenter();
	}

	public static void logout()
	{
		Log.i("game123","call logout");
		SelritraAPI.getCommonHandler().logout();
	}
	
	public static void sdkLogout(final boolean bNeedShowLogin)
	{
		// Runs the native logout through the stored activity, which init must have set.
		mAcitivity.runOnGLThread(new Runnable() {			
			@Override
			public void run() {				
				native_sdkLogout(bNeedShowLogin);
			}
		});
	}
	
	public native static void native_cancelUpdate();
	public native static void native_loginSuccess();
	public native static int  native_getSelectServer();
	public native static void native_showWaitView(int waitTimeSec);
	public native static void native_hideWaitView();
	public native static void native_disConnectGameServer();
	public native static void native_onPayState(int handler, int state);
	public native static void native_getServerList();
	public native static String native_getCurrentPlayerInfo();
	public native static void native_excuteLogOutCallBack();
	public native static void native_sdkLogout(boolean bNeedShowLogin);
	
	private final static int GM_NETWOEK_TYPE_NONE		= 1; //no active net
	private final static int GM_NETWOEK_TYPE_WIFI		= 2; //wifi net
	private final static int GM_NETWOEK_TYPE_MOBILE		= 3; //mobile net
}
