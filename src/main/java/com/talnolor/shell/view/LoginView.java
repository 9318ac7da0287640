package com.talnolor.shell.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selritra.api.ILoginHandler;
import com.talnolor.shell.IxbetroHelper;

public class LoginView {
	protected View layout = null;
	protected EditText edit_name = null;
	protected Button btn_ok = null;
	protected Button btn_switch = null;
	protected ILoginHandler loginHandler = null;
	protected String uuid = null;
	
	private void init()
	{
	}
	
	/**
	 * Stores the arguments on the calling thread, then builds and shows the layout on the UI
	 * thread.
	 */
	public void show(String uuid,ILoginHandler loginHandler)
	{
		this.uuid = uuid;
		this.loginHandler = loginHandler;
		
		IxbetroHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				init();
				
				// init() assigns nothing, so layout is still null here unless a subclass sets it.
				IxbetroHelper.getActivity().showView(layout);
			}
		});
	}
	public void close()
	{
		// Hides whatever layout holds at the moment of the call.
		IxbetroHelper.getActivity().hideView(layout);
	}
}
