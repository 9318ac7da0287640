/*
 * Implements ICommonDelegate by passing wait-view calls on to IxbetroLogin and posting toasts onto
 * the UI thread, so showToast can be called from any thread; duration goes unchanged to
 * Toast.makeText.
 */
package com.talnolor.shell.delegate;

import android.widget.Toast;

import com.selritra.api.ICommonDelegate;
import com.talnolor.shell.IxbetroHelper;
import com.talnolor.shell.IxbetroLogin;

public class CommonDelegate implements ICommonDelegate {

	@Override
	public void showWaitView(int waitTimeSec) {
		IxbetroLogin.showWaitView(waitTimeSec);
	}

	@Override
	public void hideWaitView() {
		IxbetroLogin.hideWaitView();
	}

	@Override
	public void showToast(final String msg, final int duration) {
		IxbetroHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(IxbetroHelper.getActivity(), msg, duration).show();
			}
		});
	}
}
