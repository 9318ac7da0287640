/*
 * Tests the update check that runs once App.pastLogo moves past the logo, answered by a local
 * /update with a version, an APK URL and a force flag. Each way out is expected to end in a fixed
 * engine call: getServerList after closing or after a failed check, appUpdateType 1,1 for the
 * in-app download and 1,2 for the browser. A custom update handler replaces the dialog entirely.
 */
package com.talnolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garronex.marpg.Ixbetro_Game_Activity;
import com.ixbetro.shell.R;
import com.selritra.api.CommonHandlerBase;
import com.selritra.api.SelritraAPI;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check after the logo: the version dialog and its three ways out, the custom update,
 * and no update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private static final String APK_URL = "http://localhost:8080/game.apk";

	private Ixbetro_Game_Activity activity;

	@Before
	public void launch() throws Exception {
		activity = App.launch();
	}

	/**
	 * Serves the update answer and waits for the version dialog, leaving it open. The force flag
	 * decides whether the returned close button is visible.
	 */
	private View offer(boolean force) throws Exception {
		App.serve("/update", 200, "{\"version\":\"1.1\",\"url\":\"" + APK_URL + "\",\"force\":" + force + "}");
		App.pastLogo();
		App.await(() -> activity.findViewById(R.id.update_tvNewVersion) != null);
		return activity.findViewById(R.id.buttonClose);
	}

	@Test
	public void newVersionShowsDialogAndForceHidesClose() throws Exception {
		View close = offer(true);
		// The update answer has only 1.1, so the old version 1.0 comes from the installed app.
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.update_tvOldVersion)).getText().toString());
		assertEquals("1.1", ((TextView) activity.findViewById(R.id.update_tvNewVersion)).getText().toString());
		assertEquals(View.INVISIBLE, close.getVisibility());
		// A forced update offers no close and must not go on to the server list.
		assertFalse(Engine.calls.contains("getServerList"));
	}

	@Test
	public void closeHidesDialogAndAsksForServerList() throws Exception {
		View close = offer(false);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		App.await(() -> Engine.calls.contains("getServerList"));
		assertNull(activity.findViewById(R.id.update_tvNewVersion));
		assertTrue(Engine.calls.contains("getServerList"));
	}

	@Test
	public void unreachableUpdateUrlGoesOnToServerList() throws Exception {
		// A socket opened and closed yields a local port with nothing listening. Using it as the
		// HTTP proxy port makes the update request fail, which must still lead to getServerList.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		App.pastLogo();
		App.await(() -> Engine.calls.contains("getServerList"));
		assertTrue(Engine.calls.contains("getServerList"));
	}

	@Test
	public void autoUpdateDownloadsApkThenStartsInstaller() throws Exception {
		App.serve("/game.apk", 200, "APK-BYTES");
		offer(false);
		// Holding the APK keeps the download running, so IsDownloading and a server list arriving
		// mid-download can be checked.
		CountDownLatch download = App.hold("/game.apk");
		activity.findViewById(R.id.update_ivlink).performClick();
		assertTrue(IxbetroUpdate.IsDownloading());
		// While downloading, a server list must report appUpdateType 1,1 to the engine and must
		// not start SDK login.
		IxbetroLogin.getSrvListSuccess("{\"noticeUrl\":\"\",\"srvList\":[]}");
		App.await(() -> Engine.calls.contains("appUpdateType 1,1"));
		assertFalse(App.log("UCGameSDK").contains("UCGameSdk Login"));

		download.countDown();
		App.await(() -> !IxbetroUpdate.IsDownloading());
		// Once the download ends, the installer intent's file must hold exactly the served bytes.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("APK-BYTES", new String(java.nio.file.Files.readAllBytes(
				new File(install.getData().getPath()).toPath())));
	}

	@Test
	public void browserUpdateOpensUrl() throws Exception {
		offer(false);
		// This button opens the APK URL in a view intent instead of downloading.
		activity.findViewById(R.id.update_btnUpdate).performClick();
		App.await(() -> Engine.calls.contains("appUpdateType 1,2"));
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(APK_URL, browse.getDataString());
		assertTrue(Engine.calls.contains("appUpdateType 1,2"));
	}

	@Test
	public void customUpdateHandlerGetsTheUpdateInsteadOfDialog() throws Exception {
		final List<String> updates = new ArrayList<String>();
		// With isCustomAppUpdate true, the handler receives the URL, the version and the force
		// flag, and no dialog is shown.
		SelritraAPI.setCommonHandler(new CommonHandlerBase() {
			@Override
			public boolean isCustomAppUpdate() {
				return true;
			}

			@Override
			public void customAppUpdate(String apkPath, String verdesc, boolean forceUpdate) {
				updates.add(apkPath + " " + verdesc + " " + forceUpdate);
			}
		});
		App.serve("/update", 200, "{\"version\":\"1.1\",\"url\":\"" + APK_URL + "\",\"force\":true}");
		App.pastLogo();
		App.await(() -> !updates.isEmpty());
		assertEquals("[" + APK_URL + " 1.1 true]", updates.toString());
		assertNull(activity.findViewById(R.id.update_tvNewVersion));
	}
}
