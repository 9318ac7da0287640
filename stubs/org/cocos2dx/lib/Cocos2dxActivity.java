/*
 * Stand-in for the Cocos2d-x engine's activity, so that the shell runs without the engine: the
 * content view is a plain FrameLayout with no GL surface or renderer, and "GL thread" work runs
 * on the main thread's handler.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	protected FrameLayout mFrameLayout = null;

	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
		onCreating(savedInstanceState);
	}

	/**
	 * Hook for subclasses, run inside onCreate before they go on.
	 */
	protected void onCreating(Bundle savedInstanceState) {
	}

	/**
	 * Cocos2d-x queues this on its GL surface's renderer thread instead.
	 */
	public void runOnGLThread(Runnable runnable) {
		mGLHandler.post(runnable);
	}
}
