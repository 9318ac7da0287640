/*
 * Shows a full-screen grid of recharge buttons built from a '|'-separated list of amounts and
 * forwards the chosen amount to the activity's special charge call. showRechargeView rebuilds the
 * layout and stores the event args in a static field. chooseWhich later adds the amount to those
 * args and passes them on, so a choice always uses the args from the most recent show. Tapping the
 * background, pressing back or pressing the close button hides the layout.
 */
package com.talnolor.shell.view;

import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixbetro.shell.R;
import com.selritra.api.EventArgs;
import com.talnolor.shell.IxbetroHelper;
import com.talnolor.shell.utils.Log;

public class ReChargeView {

	static EventArgs argv = null;
	private ViewGroup layout = null;
	private String infoTxt = "";
	String[] paramList = new String[0];

	void init(String param){
		layout = (ViewGroup) IxbetroHelper.getActivity().getLayoutInflater().inflate(R.layout.ixbetro_recharge_view, null);
		layout.removeAllViews();
		layout.setClickable(true);

		layout.setOnClickListener(new android.view.View.OnClickListener(){

			@Override
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
			}

		});
		layout.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					layout.setVisibility(View.GONE);
				}
				return false;
			}
		});

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		IxbetroHelper.getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int width = mDisplayMetrics.widthPixels;
		int height = mDisplayMetrics.heightPixels;

		// Each part must parse as an integer, because the button label uses Integer.parseInt, and
		// an empty or non-numeric part throws NumberFormatException. For example, "6|30" gives two
		// buttons in one row.
		paramList = param.split("\\|");
		int count = paramList.length;
		Button[] Btn = new Button[count];

		// two buttons per row
		int subLayOutNum = (int) Math.ceil(count/2.0);
		int j = -1;

		for(int i=0;i<count;i++){
			if (i%2 == 0){
				j++;
			}
			// The sizes leave 25 px side margins and 60 px above and below. With width 1080,
			// height 720 and 3 amounts, there are 2 rows of 515x300 buttons, the second row starts
			// at top 360 and the right column starts at left 540.
			RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams((width-50)/2,(height-120)/subLayOutNum);
			btParams.leftMargin=i%2*(width-50)/2 + 25;
			btParams.topMargin=(height-120)*j/subLayOutNum+60;

			Btn[i] = new Button(layout.getContext());
			Btn[i].setId(2000+i);
			// The label shows ten times the amount followed by the amount itself, so "6" shows 60
			// and then 6.
			Btn[i].setText(Integer.parseInt(paramList[i])*10+"元宝          "+paramList[i]+"元");
			// The tag holds the position so that the click listener can recover which entry of
			// paramList was tapped.
			Btn[i].setTag(i);
			Btn[i].setOnClickListener(new android.view.View.OnClickListener(){
				public void onClick(View v)
				{
					int i = (Integer)v.getTag();
					chooseWhich(i);
				}
			});
			layout.addView(Btn[i],btParams);
		}


		RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(120,120);

		Button closeBtn = new Button(layout.getContext());
		closeBtn.setBackgroundResource(R.drawable.btn_close);

		closeBtnParams.leftMargin=width-120;
		closeBtnParams.topMargin=20;
		closeBtn.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v)
			{			
				hideRechargeView();
			}
		});
		layout.addView(closeBtn, closeBtnParams);

	}

	public  void showRechargeView(EventArgs eventArgs, String param){
		Log.i("ReChargeView", "showRechargeView");
		init(param);
		argv = eventArgs;
		layout.setVisibility(View.VISIBLE);
		IxbetroHelper.getActivity().showView(layout);
	}

	void chooseWhich(int which){
		layout.setVisibility(View.GONE);
		String price = paramList[which];
		argv.addEventData("amount", price);
		int index = which+1;		
		// zero-padded item code: 001, 002, ..., 010, ...
		String specialParams = "";
		if(index < 10)
			specialParams = "00"+index;
		else
			specialParams = "0"+index;
		IxbetroHelper.getActivity().specialCharge(specialParams, argv);
	}


	public void hideRechargeView(){
		Log.i("ReChargeView", "showRechargeView");
		this.layout.setVisibility(View.GONE);
	}

	public boolean isShowRechargeView(){
		Log.i("ReChargeView", "showRechargeView");
		if(layout != null && layout.getVisibility() == View.VISIBLE){
			return true;
		}
		else{
			return false;
		}

	}

}
