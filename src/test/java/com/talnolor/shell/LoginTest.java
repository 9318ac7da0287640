/*
 * Drives login the way the engine starts it, by calling IxbetroLogin and SelritraAPI entry points
 * directly, then checking the activity's views, the SDK's sid, Engine.calls and the log. Each test
 * starts from a fresh activity from App.launch. Most tests feed the one-server list in SRV_LIST.
 * Tests poll with App.await until an engine call or view appears before they assert, rather than
 * asserting right after the call that starts login.
 */
package com.talnolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import cn.uc.gamesdk.UCGameSDK;

import com.garronex.marpg.Ixbetro_Game_Activity;
import com.ixbetro.shell.R;
import com.ixbetro.util.AndroidUrlBase64;
import com.selritra.api.SelritraAPI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Login as the engine starts it: server list, notice, SDK or tester login, bridge auth, errors.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * One server with id 7. The %s is the notice URL: an empty one is the case where login is
	 * expected to run with no notice page, while the notice test passes a real address.
	 */
	private static final String SRV_LIST = "{\"noticeUrl\":\"%s\",\"srvList\":[{\"serverId\":7,"
			+ "\"servicesUrl\":\"http://localhost:8080/s7\"}]}";

	private Ixbetro_Game_Activity activity;

	@Before
	public void launch() throws Exception {
		activity = App.launch();
	}

	@Test
	public void serverListStartsSdkLoginAndHandsSidToEngine() throws Exception {
		IxbetroLogin.getSrvListSuccess(String.format(SRV_LIST, ""));
		App.await(() -> Engine.calls.contains("loginSuccess"));

		// The sid the SDK handed out must come back unchanged as auth data, and server 7's
		// servicesUrl must be readable through the login delegate by server id and key.
		assertEquals("sid=" + UCGameSDK.defaultSDK().getSid(), IxbetroLogin.getAuthData());
		assertEquals("http://localhost:8080/s7",
				SelritraAPI.getLoginDelegate().getSelectServerParam(7, "servicesUrl"));
		// The logo view must no longer be shown once login has reached the engine.
		assertFalse(activity.getLogoView().isShown());
	}

	@Test
	public void noticeShowsUntilClosedThenLoginStarts() throws Exception {
		IxbetroLogin.getSrvListSuccess(String.format(SRV_LIST, "http://localhost:8080/notice"));
		App.await(() -> activity.findViewById(R.id.webNotice) != null);

		WebView page = (WebView) activity.findViewById(R.id.webNotice);
		// Only the prefix is compared, because the value after _t= is not fixed by the test.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://localhost:8080/notice?_t="));
		// While the notice is open, SDK login must not have started, shown by the missing login
		// line in the log.
		assertFalse(App.log("UCGameSDK").contains("UCGameSdk Login"));

		// Closing the notice is what lets login go on and removes the web view.
		activity.findViewById(R.id.btnNoticeClose).performClick();
		App.await(() -> Engine.calls.contains("loginSuccess"));
		assertTrue(Engine.calls.contains("loginSuccess"));
		assertNull(activity.findViewById(R.id.webNotice));
	}

	@Test
	public void testerLoginsWithTypedNameOrSwitchesToSdk() throws Exception {
		// External storage is marked mounted so the helper file can be written under
		// Environment.getExternalStorageDirectory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File helper = new File(Environment.getExternalStorageDirectory(), "xiantuHelper/helper.txt");
		helper.getParentFile().mkdirs();
		// The helper JSON is stored URL-safe Base64 encoded. With backLogin true, the test expects
		// the tester name screen (edit_name) instead of SDK login.
		Files.write(helper.toPath(), AndroidUrlBase64.encode(
				"{\"backLogin\":true,\"uuid\":\"tester-1\"}").getBytes(StandardCharsets.UTF_8));
		try {
			IxbetroLogin.getSrvListSuccess(String.format(SRV_LIST, ""));
			App.await(() -> activity.findViewById(R.id.edit_name) != null);
			((EditText) activity.findViewById(R.id.edit_name)).setText("alice");
			activity.findViewById(R.id.btn_ok).performClick();
			App.await(() -> Engine.calls.contains("loginSuccess"));
			// The typed name and the uuid from the helper file combine, e.g. alice and tester-1
			// give userName=alice&uuid=tester-1.
			assertEquals("userName=alice&uuid=tester-1", IxbetroLogin.getAuthData());
			assertNull(activity.findViewById(R.id.edit_name));

			// A second server list shows the tester screen again. btn_switch leaves it for SDK
			// login, seen as auth data starting with sid=.
			IxbetroLogin.getSrvListSuccess(String.format(SRV_LIST, ""));
			App.await(() -> activity.findViewById(R.id.btn_switch) != null);
			activity.findViewById(R.id.btn_switch).performClick();
			App.await(() -> IxbetroLogin.getAuthData().startsWith("sid="));
			assertNull(activity.findViewById(R.id.btn_switch));
		} finally {
			// Deleting in finally removes the helper file even when an assertion above fails.
			helper.delete();
		}
	}

	@Test
	public void bridgeAuthGivesActivityThePlayerIds() throws Exception {
		IxbetroLogin.bridgeAuthSuccess("{\"serverId\":7,\"identityId\":\"i9\",\"userId\":\"u3\","
				+ "\"userName\":\"%E5%BC%A0\"}");
		// The JSON holds the number 7, but the activity keeps serverId as the string "7". The
		// URL-encoded userName is not checked.
		App.await(() -> "7".equals(activity.serverId));
		assertEquals("i9", activity.identityId);
		assertEquals("u3", activity.userId);

		// A body that is not JSON must leave the earlier ids in place and only log invalid auth
		// response.
		IxbetroLogin.bridgeAuthSuccess("<html>502</html>");
		assertEquals("7", activity.serverId);
		assertTrue(App.log("IxbetroLogin").contains("invalid auth response"));
	}

	@Test
	public void loginErrorAsksEngineForWaitView() throws Exception {
		// The test expects login error -5 to reach the engine as showWaitView with argument 3.
		IxbetroLogin.loginError(-5);
		App.await(() -> Engine.calls.contains("showWaitView 3"));
		assertTrue(Engine.calls.contains("showWaitView 3"));
	}

	@Test
	public void serverPartitionHandlerStartsLoginOrShowsToast() throws Exception {
		// Even an empty JSON array from the partition handler starts SDK login, so a sid exists
		// afterwards.
		SelritraAPI.getSrvPartitionHandler().onObtainSucceeded("[]");
		App.await(() -> Engine.calls.contains("loginSuccess"));
		assertNotNull(UCGameSDK.defaultSDK().getSid());

		SelritraAPI.getSrvPartitionHandler().onObtainFailed();
		// Failing to obtain the list shows a toast with exactly this fixed text.
		assertEquals("\u83b7\u53d6\u670d\u52a1\u5668\u5217\u8868\u5931\u8d25!", ShadowToast.getTextOfLatestToast());
	}
}
