package com.talnolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.garronex.marpg.Ixbetro_Game_Activity;
import com.ixbetro.shell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher intent brings up the game activity with its logo; past the logo the
 * update check runs and, with no new version, the engine is asked for the server list. Prints
 * what the screen holds and the SDK's init line.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsLogoThenChecksForUpdate() throws Exception {
		// The version equals the installed one (the request below carries 1.0), so no update is
		// offered and the engine is asked for the server list.
		App.serve("/update", 200, "{\"version\":\"1.0\",\"url\":\"\"}");
		Ixbetro_Game_Activity activity = App.launch();
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		System.out.println("screen: " + describe(frame));
		assertTrue(activity.getLogoView().isShown());
		assertNotNull(((ImageView) activity.findViewById(R.id.imgLogo)).getDrawable());
		// split("\n")[1] needs at least two SDK messages.
		System.out.println("SDK: " + App.log("UCGameSDK").split("\n")[1]);
		assertTrue(App.log("UCGameSDK").contains("code:0"));

		App.pastLogo();
		// getServerList reaches Engine only after the request thread answers, so the test waits
		// rather than idling once.
		App.await(() -> Engine.calls.contains("getServerList"));
		System.out.println("update check: " + App.received.keySet() + " -> " + Engine.calls);
		// Exactly one update request, carrying only the installed version.
		assertEquals("[version=1.0]", App.received.get("/update").toString());
		assertTrue(Engine.calls.contains("getServerList"));
	}

	private static String describe(android.view.View view) {
		String name = view.getClass().getSimpleName();
		// Views without an id have View.NO_ID, -1, so only real resource ids are looked up.
		if (view.getId() > 0) {
			name += "#" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			StringBuilder children = new StringBuilder();
			for (int i = 0; i < group.getChildCount(); i++) {
				children.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
			}
			name += "[" + children + "]";
		}
		return name;
	}
}
