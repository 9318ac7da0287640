/*
 * Launches the app and installs a SecurityManager that turns System.exit into an exception. It
 * then presses Back and checks that exit status 0 was requested, after the SDK stub logged its
 * exit and float-button teardown.
 */
package com.garronex.marpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.talnolor.shell.App;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Back key leaves the game through the SDK's exit dialog. (Outside com.talnolor.shell, so
 * that Robolectric does not instrument the exit trap.)
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void backKeyExitsThroughSdk() throws Exception {
		Ixbetro_Game_Activity activity = App.launch();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Left empty so that only exit is blocked, and the later setSecurityManager(null) is
			// allowed.
			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the process did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Runs even when an assertion fails, so later tests are not blocked from exiting.
			System.setSecurityManager(null);
		}
		assertTrue(App.log("UCGameSDKStub").contains("exit\nfloat button destroyed"));
	}
}
