/*
 * Keeps a static application Context: onCreate always records itself, while setApplicationInstance
 * fills the slot only when it is still empty.
 */
package com.talnolor.shell;

import android.app.Application;
import android.content.Context;

public class GameApplication extends Application {

	private static Application _instance;

	public static Context getContext() {
		return _instance;
	}

	public static void setApplicationInstance(Application application) {
		if(_instance == null)
			_instance = application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
	}

}
