/*
 * Each test starts from a fresh launch with ACCESS_NETWORK_STATE granted, and sets what the engine
 * reads through Robolectric shadows: Build fields, telephony and the active network. The tests
 * check how IxbetroDeviceInfo and IxbetroLogin turn these into names and numbers, and how Config
 * picks its channel group.
 */
package com.talnolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Device info and network type as the engine asks them, and the config's channel groups.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	private ShadowConnectivityManager connectivity;

	@Before
	public void launch() throws Exception {
		App.launch();
		// A normal permission: Android grants it at install.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	private void network(int type, String extraInfo) {
		// Subtype is 0 and the network is available; only the type and the extra info change
		// between calls.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(extraInfo);
		connectivity.setActiveNetworkInfo(info);
	}

	@Test
	public void deviceInfoDescribesThisDevice() throws Exception {
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("A1");
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setLine1Number("13800000000");
		shadowOf(phone).setSimOperatorName("");
		network(ConnectivityManager.TYPE_WIFI, null);

		// Robolectric's default display: density 1.0 at 160 dpi, with a 320 by 470 screen.
		assertEquals(1.0f, IxbetroDeviceInfo.getDensity(), 0);
		assertEquals(160, IxbetroDeviceInfo.getDensityDpi());
		assertEquals("320*470", IxbetroDeviceInfo.getDensityScreen());
		assertEquals("Acme A1 15", IxbetroDeviceInfo.getManuFactuer() + " "
				+ IxbetroDeviceInfo.getModel() + " " + IxbetroDeviceInfo.getSystemVer());
		// An empty SIM operator name yields the fallback "unkwon", spelled as the code returns it.
		assertEquals("unkwon", IxbetroDeviceInfo.getCarrier());
		assertEquals("13800000000", IxbetroDeviceInfo.getNativePhoneNumber());
		assertEquals("wifi", IxbetroDeviceInfo.getNetApn());
		// Wi-Fi maps to 2; the mobile test shows 3 for a mobile network and 1 for none.
		assertEquals(2, IxbetroLogin.getCurNetWork());

		// The id survives a second launch, so it is stored, not made again for each process; 36 is
		// the length of a UUID's text form.
		String uuid = IxbetroDeviceInfo.getUUid();
		App.launch();
		assertEquals(uuid, IxbetroDeviceInfo.getUUid());
		assertEquals(36, uuid.length());
	}

	@Test
	public void mobileNetworkNamesItsApn() {
		// "CMWAP" comes back lower-cased, an unrecognised name such as "internet" falls back to
		// "mobile", and null gives "unkwon".
		network(ConnectivityManager.TYPE_MOBILE, "CMWAP");
		assertEquals("cmwap", IxbetroDeviceInfo.getNetApn());
		assertEquals(3, IxbetroLogin.getCurNetWork());
		network(ConnectivityManager.TYPE_MOBILE, "internet");
		assertEquals("mobile", IxbetroDeviceInfo.getNetApn());
		network(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals("unkwon", IxbetroDeviceInfo.getNetApn());

		// No active network gives "not_avaible" and network number 1.
		connectivity.setActiveNetworkInfo(null);
		assertEquals("not_avaible", IxbetroDeviceInfo.getNetApn());
		assertEquals(1, IxbetroLogin.getCurNetWork());

		// Without the permission, the lookup gives "unkwon" instead of failing.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		assertEquals("unkwon", IxbetroDeviceInfo.getNetApn());
	}

	@Test
	public void configTakesManifestsSdkGroupElseDefault() {
		assertTrue(App.log("UCGameSDKStub").contains("init cpId=20087 gameId=119474"));
		// Reads the "other" group of the raw garronex_config resource, whose RechargeChannel
		// differs from the group Config.instance() chose.
		Config other = new Config(RuntimeEnvironment.getApplication(), "garronex_config", "raw", "other");
		assertEquals("0", other.getString("QD_Property1", ""));
		assertEquals("TELECOM", other.getString("RechargeChannel", ""));
		assertEquals("UC", Config.instance().getString("RechargeChannel", ""));
	}
}
