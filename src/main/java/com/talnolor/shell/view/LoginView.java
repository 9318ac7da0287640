/*
 * Builds a login panel with a name field and two buttons. show stores the uuid and handler, then
 * inflates and displays the panel on the UI thread. OK sends the typed name and uuid to the login
 * delegate, while switch calls the stored handler instead. Either button closes the panel before
 * it acts.
 */
package com.talnolor.shell.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixbetro.shell.R;
import com.selritra.api.EventArgs;
import com.selritra.api.ILoginHandler;
import com.selritra.api.SelritraAPI;
import com.talnolor.shell.IxbetroHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginView {
	protected View layout = null;
	protected EditText edit_name = null;
	protected Button btn_ok = null;
	protected Button btn_switch = null;
	protected ILoginHandler loginHandler = null;
	protected String uuid = null;
	
	private void init()
	{
		// init runs again on every show, so each call inflates a fresh layout and replaces the one
		// that close() hides.
		layout = IxbetroHelper.getActivity().getLayoutInflater().inflate(R.layout.ixbetro_login, null);
		edit_name = (EditText) layout.findViewById(R.id.edit_name);
		btn_ok = (Button) layout.findViewById(R.id.btn_ok);
		btn_switch = (Button) layout.findViewById(R.id.btn_switch);
		
		// OK logs the tester in under the typed name and the helper file's uuid.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userName", edit_name.getText().toString()));
				params.add(new BasicNameValuePair("uuid", uuid));
				close();
				SelritraAPI.getLoginDelegate().login(params);
			}
		});
		
		// Switch leaves the tester login for the channel's own.
		btn_switch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
				loginHandler.onLogin(new EventArgs());
			}
		});
	}
	
	public void show(String uuid,ILoginHandler loginHandler)
	{
		// These fields are set before the work is posted to the UI thread, and the click listeners
		// read them only when a button is pressed.
		this.uuid = uuid;
		this.loginHandler = loginHandler;
		
		IxbetroHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				init();
				
				IxbetroHelper.getActivity().showView(layout);
			}
		});
	}
	public void close()
	{
		IxbetroHelper.getActivity().hideView(layout);
	}
}
