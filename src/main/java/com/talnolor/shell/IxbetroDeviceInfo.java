/*
 * Static helpers that report display metrics, build details, carrier, network type and phone
 * number. All but the Build getters and getUUid read through the activity passed to init, so init
 * must run first; getUUid uses GameApplication's context instead.
 */
package com.talnolor.shell;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ixbetro.util.DeviceUUID;

public class IxbetroDeviceInfo {

	/**
	 * These values are what getNetApn and getCarrier return; the lowercase APN names are matched
	 * against the network's extra info.
	 */
	public static final String CMNET = "cmnet";
	public static final String CMWAP = "cmwap";
	public static final String G3NET = "3gnet";
	public static final String G3WAP = "3gwap";
	public static final String UNINET = "uninet";
	public static final String UNIWAP = "uniwap";
	public static final String CTNET = "ctnet";
	public static final String CTWAP = "ctwap";
	public static final String WIFI = "wifi";
	public static final String UNKNWON = "unkwon";
	public static final String MOBILE = "mobile";
	public static final String NOT_AVAILABLE = "not_avaible";
	
	private static BaseActivity mAcitivity = null;
	
	public static void init(BaseActivity context) {
		mAcitivity = context;
	}
	
	public static float getDensity() {
        // Each metric getter fills a fresh DisplayMetrics, so the values follow the current
        // display state.
        DisplayMetrics metric = new DisplayMetrics();
        mAcitivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）
	}
	
	public static int getDensityDpi() {
		DisplayMetrics metric = new DisplayMetrics();
        mAcitivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）
	}
	
	public static String getDensityScreen() {
		DisplayMetrics metric = new DisplayMetrics();
        mAcitivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Width then height in pixels, for example "1080*1920".
        String screen = String.valueOf(metric.widthPixels) + "*" + String.valueOf(metric.heightPixels);
        return screen;  // 屏幕分辨率
	}
	
	public static String getManuFactuer() {
		return Build.MANUFACTURER;
	}
	
	public static String getModel() {
		return Build.MODEL;
	}
	
	public static String getSystemVer() {
		return Build.VERSION.RELEASE;
	}
	
	public static String getUUid() {
		return DeviceUUID.obtain(GameApplication.getContext()).getDeviceUUID();
	}
	
	public static String getCarrier() {
		TelephonyManager telManager = (TelephonyManager) mAcitivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String currentCarrier = telManager.getSimOperatorName();
		// An absent or empty SIM operator name is reported as UNKNWON.
		if (null == currentCarrier || "".equals(currentCarrier)) {
			currentCarrier = UNKNWON;
		}
		return currentCarrier;
	}
	
	/**
	 * Results in order of checking: UNKNWON without the network-state permission, NOT_AVAILABLE
	 * with no usable active network, WIFI for Wi-Fi, then a matching APN constant, MOBILE for an
	 * unlisted APN, and UNKNWON when a mobile network gives no extra info.
	 */
	public static String getNetApn() {
		String netapn = NOT_AVAILABLE;
		if (mAcitivity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED) {
			netapn = UNKNWON;
			return netapn;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) mAcitivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netapn = WIFI;
			} else {
				netapn = MOBILE;
				String extraNetInfo = networkInfo.getExtraInfo();
				if (extraNetInfo == null)
					return UNKNWON;
				// Lowercasing lets an extra info of "CMWAP" match CMWAP; any value not listed
				// leaves the result as MOBILE.
				extraNetInfo = extraNetInfo.toLowerCase();
				if (extraNetInfo.equals(CMNET)) {
					netapn = CMNET;
				} else if (extraNetInfo.equals(CMWAP)) {
					netapn = CMWAP;
				} else if (extraNetInfo.equals(G3NET)) {
					netapn = G3NET;
				} else if (extraNetInfo.equals(G3WAP)) {
					netapn = G3WAP;
				} else if (extraNetInfo.equals(UNINET)) {
					netapn = UNINET;
				} else if (extraNetInfo.equals(UNIWAP)) {
					netapn = UNIWAP;
				} else if (extraNetInfo.equals(CTNET)) {
					netapn = CTNET;
				} else if (extraNetInfo.equals(CTWAP)) {
					netapn = CTWAP;
				}
			}
		}
		return netapn;
	}
	
	public static String getNativePhoneNumber() {
		TelephonyManager telManager = (TelephonyManager) mAcitivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String nativePhoneNumber = telManager.getLine1Number();
		// Only null maps to UNKNWON; an empty number string is returned as it is.
		if (nativePhoneNumber == null) {
			nativePhoneNumber = UNKNWON;
		}
		return nativePhoneNumber;
	}
}
