/*
 * Checks the pay path after the login done in loggedIn. IxbetroPay reads the channel list from the
 * serverURl in the pay data, posts an order to /order/create and passes a successful order to SDK
 * pay. Answers come from App.serve, posted bodies are read from App.received, and the SDK log
 * lines show how far each pay got. loggedIn must run in order: server list, then bridge auth
 * awaited until identityId is set, then role data, because the order body starts with identityId
 * i9 and SDK pay logs role r1.
 */
package com.talnolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garronex.marpg.Ixbetro_Game_Activity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay as the engine starts it, after login: channel list, order server, SDK pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * The engine's pay JSON. %s receives the URL-encoded channel list address, and amount "6" is
	 * what later appears as pay amount=6.0.
	 */
	private static final String DATA = "{\"serverURl\":\"%s\",\"heroName\":\"hero\",\"productName\":"
			+ "\"gold\",\"amount\":\"6\",\"yuanbao\":\"60\",\"reward\":\"0\",\"refId\":\"1\"}";

	private Ixbetro_Game_Activity activity;
	private String data;

	@Before
	public void loggedIn() throws Exception {
		activity = App.launch();
		IxbetroLogin.getSrvListSuccess("{\"noticeUrl\":\"\",\"srvList\":[{\"serverId\":7,"
				+ "\"servicesUrl\":\"http://localhost:8080/s7\"}]}");
		IxbetroLogin.bridgeAuthSuccess("{\"serverId\":7,\"identityId\":\"i9\",\"userId\":\"u3\"}");
		App.await(() -> "i9".equals(activity.identityId));
		IxbetroLogin.submitExtendData("{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"5\"}");
		App.serve("/channels", 200, "[{\"channelKey\":\"UC\",\"name\":\"UC pay\"}]");
		data = String.format(DATA, URLEncoder.encode("http://localhost:8080/channels", "UTF-8"));
	}

	@Test
	public void payPostsOrderThenHandsItToSdk() throws Exception {
		App.serve("/order/create", 200, "{\"responseCode\":0,\"orderId\":\"O1\",\"params\":\"p\"}");
		// Holding /order/create keeps the order pending, so the waiting view can be counted while
		// the order is in flight.
		CountDownLatch order = App.hold("/order/create");
		IxbetroPay.pay(data, 3);
		App.await(() -> App.waitingViews(activity) == 1);
		assertEquals(1, App.waitingViews(activity));

		// Releasing the order lets SDK pay run; UCGameSDK answers -500, which the shell logs as
		// pay cancle.
		order.countDown();
		App.await(() -> App.log("UCGameSDK").contains("pay cancle"));
		// The posted body is URL-decoded and compared whole: identityId i9, encoded fields, server
		// 7, amount 6 and a final field that also differs in the custom-amount test, where the
		// amount is 0. Any change in field order or encoding breaks this equality.
		assertEquals("extraInfo=i9|aGVybw==|aHR0cDovL2xvY2FsaG9zdDo4MDgwL3M3|4|1|lieyanzhetian|7|6"
				+ "|android15|20340fabbc9227ed554554ac6e645061",
				URLDecoder.decode(App.received.get("/order/create").get(0), "UTF-8"));
		assertEquals(0, App.waitingViews(activity));
		// The string amount 6 reaches the SDK as the float 6.0, and the server's orderId O1 is
		// passed as the payment's custom info.
		assertTrue(App.log("UCGameSDKStub").contains("pay amount=6.0 order=O1 role=r1"));
	}

	@Test
	public void channelListWithoutConfiguredChannelPostsNoOrder() throws Exception {
		// Replaces the UC channel served in loggedIn with only TELECOM, so pay must stop with a
		// toast before any order is posted.
		App.serve("/channels", 200, "[{\"channelKey\":\"TELECOM\",\"name\":\"other\"}]");
		IxbetroPay.pay(data, 3);
		App.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("\u5f53\u524d\u5145\u503c\u5c1a\u672a\u5f00\u653e", ShadowToast.getTextOfLatestToast());
		assertNull(App.received.get("/order/create"));
	}

	@Test
	public void refusedOrUnreadableOrderFailsWithoutSdkPay() throws Exception {
		// responseCode 5 is expected in the SDK log as erroCode: 5, and an unparseable HTML body
		// as erroCode: -1.
		App.serve("/order/create", 200, "{\"responseCode\":5}");
		IxbetroPay.pay(data, 3);
		App.await(() -> App.log("UCGameSDK").contains("erroCode: 5"));

		App.serve("/order/create", 200, "<html>busy</html>");
		IxbetroPay.pay(data, 3);
		App.await(() -> App.log("UCGameSDK").contains("erroCode: -1"));
		App.await(() -> App.waitingViews(activity) == 0);
		assertTrue(App.log("UCGameSDK").contains("erroCode: -1"));
		assertEquals(0, App.waitingViews(activity));
		// Neither failed order may reach SDK pay, and no waiting view may remain after both.
		assertFalse(App.log("UCGameSDKStub").contains("pay amount"));
	}

	@Test
	public void customAmountReachesOnPayWithChannels() throws Exception {
		App.serve("/order/create", 200, "{\"responseCode\":0,\"orderId\":\"O2\"}");
		// Custom-amount pay takes the same channel and order path, but both the order and SDK pay
		// carry amount 0 instead of DATA's 6.
		IxbetroPay.openPayWithCustomAmount(data);
		App.await(() -> App.log("UCGameSDK").contains("pay cancle"));
		assertEquals("extraInfo=i9|aGVybw==|aHR0cDovL2xvY2FsaG9zdDo4MDgwL3M3|4|1|lieyanzhetian|7|0"
				+ "|android15|f0091847004f00e27ef4f44fd3aa7270",
				URLDecoder.decode(App.received.get("/order/create").get(0), "UTF-8"));
		assertTrue(App.log("UCGameSDKStub").contains("pay amount=0.0 order=O2 role=r1"));
	}
}
