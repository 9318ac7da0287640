/*
 * Builds the new-version dialog view. The constructor inflates the view and wires its three
 * buttons, and the caller then sets the versions, update URL and force flag and places the view
 * returned by getView. Auto update reports type (1,1) and starts the in-app update from the URL.
 * Manual update opens the URL in a browser and reports (1,2) only if the launch succeeds. Close
 * asks the updater to hide the dialog.
 */
package com.talnolor.shell.view;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbetro.shell.R;
import com.talnolor.shell.IxbetroHelper;
import com.talnolor.shell.IxbetroUpdate;

public class UpdateVersionView {
	private static final String UPDATE_ACTION = "versionUpdate";
	private View layout = null;

	private Button btn_auto_update = null;
	private Button btn_manual_update = null;
	private Button btn_close = null;
	
	private TextView text_old_version = null;
	private TextView text_new_version = null;
	
	private String strUpdateUrl = "";
	
	public UpdateVersionView(){
		init();
	}
	
	private void init(){
		layout = IxbetroHelper.getActivity().getLayoutInflater().inflate(R.layout.ixbetro_update_version, null);
		ImageView ivLogo = (ImageView)layout.findViewById(R.id.ivLogo);
		// The logo is looked up by name at runtime in the app's own package rather than through a
		// compiled R field.
		int ivLogoId = IxbetroHelper.getActivity().getResources().getIdentifier("ixbetro_icon", "drawable", IxbetroHelper.getActivity().getPackageName());
		ivLogo.setImageResource(ivLogoId);
		
		text_old_version = (TextView)layout.findViewById(R.id.update_tvOldVersion);
		text_new_version = (TextView)layout.findViewById(R.id.update_tvNewVersion);
		
		btn_auto_update = (Button)layout.findViewById(R.id.update_ivlink);
		btn_manual_update = (Button)layout.findViewById(R.id.update_btnUpdate);
		btn_close = (Button)layout.findViewById(R.id.buttonClose);
		
		btn_auto_update.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v)
			{			
				clickAutoUpdate();
			}
		});
		
		btn_manual_update.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v)
			{			
				clickManualUpdate();
			}
		});
		
		btn_close.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v)
			{			
				clickClose();
			}
		});
	}
	
	private void clickAutoUpdate()
	{
		Log.i("game123", "clickAutoUpdate clickAutoUpdate clickAutoUpdate clickAutoUpdate");
		IxbetroHelper.appUpdateType(1,1);
		IxbetroUpdate.beginUpdate(strUpdateUrl);
	}
	
	// opens the update URL in the browser
	private void clickManualUpdate()
	{
		// Uri.parse runs outside the try, so only a failed startActivity, such as when no app
		// handles ACTION_VIEW, reaches the toast.
		Uri uri = Uri.parse(strUpdateUrl); 
		Intent intent = new Intent(); 
		intent.setAction(Intent.ACTION_VIEW); 
		intent.setData(uri); 
		try 
		{ 
			IxbetroHelper.getActivity().startActivity(intent);
			Log.i("game123", "clickManualUpdate clickManualUpdate clickManualUpdate clickManualUpdate");
			IxbetroHelper.appUpdateType(1,2);
		}
		catch(Exception ex) 
		{ 
			Toast.makeText(IxbetroHelper.getActivity(), "无法打开浏览器", Toast.LENGTH_LONG).show();
		} 				
	}
	
	private void clickClose()
	{
		IxbetroUpdate.hideNewVersionDlg();
	}
	
	public View getView()
	{
		return layout;
	}
	
	public void setVersion(String oldVersion,String newVersion)
	{
		// findViewById returns null when the layout lacks the id, and these checks skip that view
		// instead of throwing.
		if(text_old_version !=null)
			text_old_version.setText(oldVersion);
		if(text_new_version !=null)
			text_new_version.setText(newVersion);
	}
	
	public void setUpdateUrl(String url)
	{
		strUpdateUrl = url;
	}
	
	// a forced update hides the close button
	public void setForceUpdate(boolean bForce)
	{
		// INVISIBLE keeps the button's space in the layout, so the dialog's arrangement does not
		// shift when the update is forced.
		int i = bForce?View.INVISIBLE:View.VISIBLE;
		if(btn_close != null)
			btn_close.setVisibility(i);
	}
}
