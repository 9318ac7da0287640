/*
 * Game activity on top of Cocos2dx that loads the native library, registers the SDK delegates and
 * helpers, plays a logo fade followed by an update check, and builds payment orders. onCreating
 * wires the delegates and helper singletons, while onCreate starts push and the logo. showView and
 * hideView keep one overlay at a time in mFrameLayout. handleLoginCompleted stores serverId,
 * identityId and userId, and getPayExtraInfo reads them when createOrder builds an order, so login
 * must complete before paying. sdkRecharge, createMD5 and the special-recharge methods are empty
 * or constant here, and subclasses can override them.
 */
package com.talnolor.shell;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cocos.CCPush;
import com.ixbetro.shell.R;
import com.ixbetro.util.AndroidUrlBase64;
import com.ixbetro.util.StringUtil;
import com.selritra.api.EventArgs;
import com.selritra.api.ISrvPartitionHandler;
import com.selritra.api.SelritraAPI;
import com.talnolor.shell.delegate.CommonDelegate;
import com.talnolor.shell.delegate.LoginDelegate;
import com.talnolor.shell.delegate.PayDelegate;
import com.talnolor.shell.delegate.SrvPartitionDelegate;
import com.talnolor.shell.pay.CreateOrderUtils;
import com.talnolor.shell.services.ScreenObserverService;
import com.talnolor.shell.utils.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseActivity extends Cocos2dxActivity {

	/**
	 * Set from the login result by handleLoginCompleted; getPayExtraInfo parses serverId as an
	 * integer, so it must hold a number before any order is built.
	 */
	public String serverId = "";
	public String identityId = "";
	public String userId = "";

	/**
	 * The single overlay currently added by showView; it is replaced on the next showView and
	 * cleared by hideView.
	 */
	private View mCurrentView = null;
	private LinearLayout mLogoView = null;
	/**
	 * Non-null exactly while the waiting overlay is attached, which lets showWaiting and
	 * hideWaiting ignore repeated calls.
	 */
	private View mWaitingView = null;
	/**
	 * Bound to the looper of the thread that constructs the activity; the logo timers and
	 * analytics events are posted here.
	 */
	private Handler mHandler = new Handler();

	static {
		// Runs once when the class is initialised, so the native library is loaded before any
		// instance exists.
		System.loadLibrary("game");
	}

	public Handler getHandler() {
		return mHandler;
	}

	private ScreenObserverService observer = new ScreenObserverService(this);

	public ScreenObserverService getScreenObserverService() {
		return observer;
	}

	public void showWaiting() {
		// Posted to the UI thread so it can be called from any thread; the view is inflated only
		// when none is shown.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWaitingView == null) {
					mWaitingView = getLayoutInflater().inflate(
							R.layout.ixbetro_waiting, null);
					mFrameLayout.addView(mWaitingView);
					mWaitingView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void hideWaiting() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWaitingView != null) {
					mFrameLayout.removeView(mWaitingView);
					mWaitingView = null;
				}
			}
		});
	}

	public void showView(View view) {
		// Only one overlay is kept: the previous one is removed before the new one is added.
		if (mCurrentView != null) {
			mFrameLayout.removeView(mCurrentView);
		}
		view.setVisibility(View.VISIBLE);
		// Detaching the view from mFrameLayout first lets the same view be shown again, since
		// addView rejects a child that already has a parent.
		if (view.getParent() != null) {
			mFrameLayout.removeView(view);
		}
		mFrameLayout.addView(view);
		mCurrentView = view;
	}

	public void hideView(View view) {
		if(view != null) {
			// The current-overlay record is cleared only when it is this view, so hiding some
			// other view keeps showView's bookkeeping intact.
			if (mCurrentView == view) {
				mCurrentView = null;
			}
			view.setVisibility(View.GONE);
			mFrameLayout.removeView(view);
			mFrameLayout.requestLayout();
		}
	}
	
	public View getLogoView() {
		return mLogoView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CCPush.init(this);
		CCPush.startPush(this);
		showLogoView();
		
		// A fallback for when GameApplication.onCreate did not set the instance;
		// setApplicationInstance ignores the call if an instance is already held.
		GameApplication.setApplicationInstance(this.getApplication());
	}

	@Override
	protected void onCreating(Bundle savedInstanceState) {
		// Delegates and the server-list handler are registered before the Ixbetro helpers are
		// initialised, so those helpers find them set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		SelritraAPI.setCommonDelegate(new CommonDelegate());
		SelritraAPI.setLoginDelegate(new LoginDelegate());
		SelritraAPI.setPayDelegate(new PayDelegate());
		SelritraAPI.setSrvPartitionDelegate(new SrvPartitionDelegate());
		// Once the server list loads, login starts with empty EventArgs and the list string is not
		// used here; on failure only a long toast is shown.
		SelritraAPI.setSrvPartitionHandler(new ISrvPartitionHandler() {
			@Override
			public void onObtainFailed() {
				Toast.makeText(BaseActivity.this, "\u83b7\u53d6\u670d\u52a1\u5668\u5217\u8868\u5931\u8d25!",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onObtainSucceeded(String svrList) {
				SelritraAPI.getLoginHandler().onLogin(new EventArgs());
			}
		});

		IxbetroLogin.init(this);
		IxbetroHelper.init(this);
		IxbetroAnalyzer.init();
		IxbetroPay.init();
		IxbetroDeviceInfo.init(this);
		IxbetroGameConfig.init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.exit(0);
	}

	/**
	 * A back-key press (key down only) is consumed: it closes the special recharge view if one is
	 * shown and otherwise opens the exit dialog. Key up and all other keys get default handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(isShowSpecialReCharge()){
					hideSpecialReCharge();
				}else{
					IxbetroHelper.showExitDialog();
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private void showLogoView() {
		mLogoView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.ixbetro_logo_view, null);
		final ImageView imgLogo = (ImageView) mLogoView
				.findViewById(R.id.imgLogo);
		// getIdentifier returns 0 when a drawable is missing, so logoId2 > 0 below means a second
		// logo exists.
		final int imgLogoId = getContext().getResources().getIdentifier(
				"ixbetro_logo", "drawable", getPackageName());
		final int logoId2 = getContext().getResources().getIdentifier(
				"ixbetro_logo2", "drawable", getPackageName());
		imgLogo.setImageResource(imgLogoId);
		showView(mLogoView);

		// The first fade starts at 200 ms and lasts 1300 ms; if a second logo exists, it is
		// swapped in and fades for a further 1600 ms.
		long delayTime = 200;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AlphaAnimation alphaAni = new AlphaAnimation(1, 0);
				alphaAni.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						if (logoId2 > 0) {
							imgLogo.setImageResource(logoId2);
							// 启动淡入淡出动画----------------
							AlphaAnimation alphaAni = new AlphaAnimation(1, 0);
							alphaAni.setAnimationListener(new AnimationListener() {
										@Override
										public void onAnimationStart(Animation arg0) {
										}
										@Override
										public void onAnimationRepeat(Animation arg0) {
										}
										@Override
										public void onAnimationEnd(Animation arg0) {
											hideView(mLogoView);
										}
									});
							alphaAni.setDuration(1600);
							imgLogo.startAnimation(alphaAni);
						} else {
							hideView(mLogoView);
						}

					}
				});
				alphaAni.setDuration(1300);
				imgLogo.startAnimation(alphaAni);
			}
		}, delayTime);

		// The update check is timed to the end of the logo: 200 + 1300 + 1600 = 3100 ms with a
		// second logo, and 200 + 1300 = 1500 ms without one.
		if (logoId2 > 0) {
			delayTime += 1300 + 1600;
		} else {
			delayTime += 1300;
		}

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 检查版本更新
				IxbetroUpdate.checkUpdateServices();
			}
		}, delayTime);
	}

	public void createOrder(final EventArgs eventArgs) {
		// An empty RechargeChannel falls back to TELECOM. eventArgs must carry a value under that
		// channel's name; otherwise only a toast is shown and no order is made.
		String rechargeChannel =  Config.instance().getString("RechargeChannel", "");
		Log.i("UCGameSDK", "rechargeChannel = "+rechargeChannel);
		if(rechargeChannel.equals("")){
			rechargeChannel = "TELECOM";
		}
		
		if(eventArgs.getEventData(rechargeChannel) == null){
			SelritraAPI.getCommonDelegate().showToast("\u5f53\u524d\u5145\u503c\u5c1a\u672a\u5f00\u653e", Toast.LENGTH_SHORT);
		}else{
			
			final String info = getPayExtraInfo(eventArgs);
			Log.i("UCGameSDK", "onPay info = "+info);
			String createOrderUrl = Config.instance().getString("CreateOrderUrl", "");
			// The info string is sent to CreateOrderUrl. On success, sdkRecharge runs on the UI
			// thread with the returned order id and params; on failure, only the error code is
			// logged.
			CreateOrderUtils.createOrder(createOrderUrl,info, new CreateOrderUtils.OrderCallback() {
				@Override
				public void onSuccess( final String orderId, final String orderParams) {
					Log.i("UCGameSDK", "Pay  OrderId :"+orderId +"   params  :"+orderParams);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sdkRecharge(eventArgs, orderId, orderParams);
						}
					});
				}
				@Override
				public void onFailed(int errCode) {
					Log.i("UCGameSDK", "Pay   erroCode: "+errCode);
				}
			});
		}
	}

	/**
	 * Fills a fixed pipe-separated template in this order: identityId, Base64 player name, Base64
	 * notify URL, QD_Code1, QD_Code2, game key, serverId, price, "android" plus the OS release,
	 * then createMD5's value. A non-empty subject and userId are appended after it, so subject
	 * "Gold" with no userId gives "...|<sign>|Gold".
	 */
	public String getPayExtraInfo(EventArgs eventArgs) {
		String playerName = eventArgs.getEventData("playerName");
		String price = eventArgs.getEventData("amount");
		if (price == null) {
			// No amount (pay with a custom amount): 0, as sdkRecharge takes it, for the price and the sign.
			price = "0";
			eventArgs.addEventData("amount", price);
		}
		// The notify URL is the selected server's servicesUrl, looked up by serverId parsed as an
		// integer, so handleLoginCompleted must have run first.
		String notifyGameServerUrl = SelritraAPI.getLoginDelegate().getSelectServerParam(Integer.valueOf(serverId), "servicesUrl");
		Log.i("game123", "serverId = "+serverId);
		String sign = "{playerId}|{playerName}|{eUrl}|{qd1}|{qd2}|{gameKey}|{serverId}|{price}|{os}|{sign}";
		sign = sign.replace("{serverId}", serverId);
		sign = sign.replace("{playerId}", identityId);
		sign = sign.replace("{playerName}", AndroidUrlBase64.encode(playerName));
		sign = sign.replace("{eUrl}", AndroidUrlBase64.encode(notifyGameServerUrl));
		sign = sign.replace("{qd1}", Config.instance().QD_Code1+"");
		sign = sign.replace("{qd2}", Config.instance().QD_Code2+"");
		final String gameKey = "lieyanzhetian";
		sign = sign.replace("{gameKey}", gameKey);
		sign = sign.replace("{price}", price);
		String osVersion = IxbetroDeviceInfo.getSystemVer();
		sign = sign.replace("{os}", "android"+osVersion);
		sign = sign.replace("{sign}", createMD5(eventArgs));
		if(!StringUtil.isEmpty(eventArgs.getEventData("subject"))){
			sign += "|" +  eventArgs.getEventData("subject");
		}
		if(!StringUtil.isEmpty(eventArgs.getEventData("userId"))){
			sign += "|" +  eventArgs.getEventData("userId");
		}
		return sign;
	}
	
	public void sdkRecharge(EventArgs eventArgs, String orderId,String params) {
		
	}
	
	public String createMD5(final EventArgs eventArgs){
		return "";
	}

	public void handleLoginCompleted(EventArgs eventArg) {
		// All three fields are overwritten on every login, so later orders use the most recent
		// login.
		serverId = eventArg.getEventData("serverId");
		identityId = eventArg.getEventData("identityId");
		userId = eventArg.getEventData("userId");
	}

	public void specialCharge( final String rechargeParams, final EventArgs eventArg){
		
	}

	/**
	 * dispatchKeyEvent relies on this; returning false means the back key always opens the exit
	 * dialog.
	 */
	public boolean isShowSpecialReCharge(){
		return false;
	}
	
	public void hideSpecialReCharge(){
		
	}

}
