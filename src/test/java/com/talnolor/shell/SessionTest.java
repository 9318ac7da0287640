/*
 * Tests the SDK session calls and the shell's own screens: entering the game, user centre, logout,
 * engine events, the recharge view and the waiting view. The SpecialCharge shadow replaces
 * BaseActivity.specialCharge for every test in the class, so a price click can be seen in
 * Engine.calls. Several tests match log lines of UCGameSDK joined by \n, which fixes the order the
 * SDK calls must happen in.
 */
package com.talnolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.garronex.marpg.Ixbetro_Game_Activity;
import com.selritra.api.EventArgs;
import com.selritra.api.IEventsHandler;
import com.selritra.api.SelritraAPI;
import com.talnolor.shell.view.ReChargeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The SDK session and the shell's screens, from where the engine or the player starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SessionTest.SpecialCharge.class)
public class SessionTest {

	/** Records what the recharge view hands to the activity's (empty) specialCharge. */
	@Implements(BaseActivity.class)
	public static class SpecialCharge extends ShadowActivity {
		@Implementation
		protected void specialCharge(String rechargeParams, EventArgs eventArg) {
			// For the third price of 6|30|68, this records specialCharge 003 68.
			Engine.calls.add("specialCharge " + rechargeParams + " " + eventArg.getEventData("amount"));
		}
	}

	private Ixbetro_Game_Activity activity;

	@Before
	public void launch() throws Exception {
		activity = App.launch();
	}

	@Test
	public void enterGameTellsSdkZoneAndRole() throws Exception {
		IxbetroLogin.bridgeAuthSuccess("{\"serverId\":7,\"identityId\":\"i9\",\"userId\":\"u3\"}");
		App.await(() -> "7".equals(activity.serverId));
		// Role data comes after bridge auth, so the zoneId 7 from the auth response can be added
		// to the JSON handed to loginGameRole; the input itself has no zoneId.
		IxbetroLogin.submitExtendData("{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"5\","
				+ "\"zoneName\":\"S7\"}");
		String sdk = App.log("UCGameSDKStub");
		assertTrue(sdk.contains("zone=S7 roleId=r1 roleName=hero"));
		assertTrue(sdk.contains("loginGameRole {\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"5\","
				+ "\"zoneId\":\"7\",\"zoneName\":\"S7\"}"));
	}

	@Test
	public void userCenterBeforeLoginStartsLogin() throws Exception {
		// With no sid the SDK answers user centre with -11, and the shell is expected to start
		// login at once, seen as login sid= on the next log line.
		IxbetroLogin.showUserCenter();
		App.await(() -> Engine.calls.contains("loginSuccess"));
		assertTrue(App.log("UCGameSDKStub").contains("user center\nlogin sid="));
	}

	@Test
	public void logoutDestroysFloatButtonAndLogsInAgain() throws Exception {
		// The expected log text requires the float button to be destroyed after logout and before
		// the new login.
		IxbetroLogin.logout();
		App.await(() -> Engine.calls.contains("loginSuccess"));
		assertTrue(App.log("UCGameSDKStub").contains("logout\nfloat button destroyed\nlogin sid="));
	}

	@Test
	public void engineEventsReachHandlerAndEvent10120DropsUpdateCheck() throws Exception {
		// This EventArgs is IEventsHandler's own type, not the com.selritra.api.EventArgs used by
		// the recharge view.
		final List<IEventsHandler.EventArgs> events = new ArrayList<IEventsHandler.EventArgs>();
		SelritraAPI.setEventsHandler(new IEventsHandler() {
			@Override
			public void onEvent(IEventsHandler.EventArgs eventArgs) {
				events.add(eventArgs);
			}
		});
		// The data is split into key=value pairs at |. The trailing piece with no = must not stop
		// role and level from being read.
		IxbetroAnalyzer.postEvent(10110, "role=r1|level=5|broken");
		App.await(() -> !events.isEmpty());
		assertEquals(10110, events.get(0).getEventId());
		assertEquals("r1", events.get(0).getEventData("role"));
		assertEquals("5", events.get(0).getEventData("level"));

		// The update check is held so event 10120 arrives while it is still pending.
		CountDownLatch check = App.hold("/update");
		App.pastLogo();
		IxbetroAnalyzer.postEvent(10120, null);
		check.countDown();
		// The awaited condition is expected to stay false: 10120 should keep the released check
		// from asking for the server list, so the wait only gives it time before assertFalse.
		App.await(() -> events.size() == 2 && Engine.calls.contains("getServerList"));
		assertEquals(10120, events.get(1).getEventId());
		assertFalse(Engine.calls.contains("getServerList"));
	}

	@Test
	public void rechargeViewOffersPricesTwoARow() throws Exception {
		EventArgs args = new EventArgs();
		ReChargeView view = new ReChargeView();
		// Prices 6|30|68 give buttons 2000, 2001 and 2002. By their margins, two share a row, and
		// the third starts the next row in the first column.
		view.showRechargeView(args, "6|30|68");
		Button third = (Button) activity.findViewById(2002);
		RelativeLayout.LayoutParams first = (RelativeLayout.LayoutParams) activity.findViewById(2000).getLayoutParams();
		RelativeLayout.LayoutParams second = (RelativeLayout.LayoutParams) activity.findViewById(2001).getLayoutParams();
		RelativeLayout.LayoutParams thirdAt = (RelativeLayout.LayoutParams) third.getLayoutParams();
		assertEquals(first.topMargin, second.topMargin);
		assertTrue(second.leftMargin > first.leftMargin);
		assertEquals(first.leftMargin, thirdAt.leftMargin);
		assertTrue(thirdAt.topMargin > first.topMargin);
		// Besides the three prices the parent holds a fourth child, which hides the view when
		// clicked at index 3 below.
		assertEquals(4, ((RelativeLayout) third.getParent()).getChildCount());

		third.performClick();
		// Choosing a price also hides the view.
		assertTrue(Engine.calls.contains("specialCharge 003 68"));
		assertFalse(view.isShowRechargeView());

		// Showing again builds a new layout, reached through button 2000's parent.
		view.showRechargeView(args, "6|30|68");
		assertTrue(view.isShowRechargeView());
		((RelativeLayout) activity.findViewById(2000).getParent()).getChildAt(3).performClick();
		assertFalse(view.isShowRechargeView());
	}

	@Test
	public void waitingViewIsAddedOnceAndRemoved() throws Exception {
		// A second showWaiting must not add a second view, and a single hideWaiting must remove
		// it.
		activity.showWaiting();
		activity.showWaiting();
		assertEquals(1, App.waitingViews(activity));
		activity.hideWaiting();
		assertEquals(0, App.waitingViews(activity));
	}
}
