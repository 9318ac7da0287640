/*
 * Robolectric shadows replace the shell's native methods with Java bodies that each add one text
 * line to calls. Tests can then check which engine entry points ran and in what order, and
 * App.launch clears the list.
 */
package com.talnolor.shell;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game engine's side of the shell's native calls: each call is recorded.
 */
public class Engine {

	/**
	 * A CopyOnWriteArrayList, because entries are added from whichever thread runs the native call
	 * while the test thread polls the list.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	@Implements(IxbetroLogin.class)
	public static class Login {
		@Implementation
		protected static void native_getServerList() {
			calls.add("getServerList");
		}

		@Implementation
		protected static void native_loginSuccess() {
			calls.add("loginSuccess");
		}

		@Implementation
		protected static void native_showWaitView(int waitTimeSec) {
			calls.add("showWaitView " + waitTimeSec);
		}
	}

	@Implements(IxbetroHelper.class)
	public static class Helper {
		@Implementation
		protected static void native_appUpdateType(int type, int way) {
			calls.add("appUpdateType " + type + "," + way);
		}
	}
}
