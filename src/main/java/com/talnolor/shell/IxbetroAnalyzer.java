/*
 * Logs analytics events, parses their data and hands each one to the registered events handler
 * through the activity's Handler.
 */
package com.talnolor.shell;

import android.util.Log;

import com.ixbetro.components.update.UpdateServiceChecker;
import com.selritra.api.IEventsHandler;
import com.selritra.api.SelritraAPI;

public class IxbetroAnalyzer {
	private static int _e10130count = 0;
	
	static void init(){
	}
	
	static void postEvent(final int eventId, final String eventData){
		Log.i("IxbetroAnalyzer", ":postEvent:" + eventId + " " + eventData);
		// Event 10120 also disconnects the update service checker before the event is dispatched.
		if(eventId == 10120){
			UpdateServiceChecker.getInstance().disconnect();
		}

		try {
			final IEventsHandler handler = SelritraAPI.getEventsHandler();
			if(handler != null){
				final IEventsHandler.EventArgs eventArgs = new IEventsHandler.EventArgs();
				eventArgs.setEventId(eventId);
				if(eventData != null){
					// Event data is "key=value" pairs separated by '|'
					String[] dataArray = eventData.split("\\|");
					for(String dataItemStr : dataArray){
						String[] dataItem = dataItemStr.split("=");
						// Only items with exactly one '=' are kept, so "a=1|b|c=2=3" adds only
						// a=1.
						if(dataItem.length == 2){
							eventArgs.addEventData(dataItem[0], dataItem[1]);
						}
					}
				}
				
				IxbetroHelper.getActivity().getHandler()
					.post(new Runnable() {
						@Override
						public void run() {
							handler.onEvent(eventArgs);
						}
					});
			}
		} catch (Exception e) {
			// Any exception while building or posting the event is logged and swallowed, so
			// callers never see it.
			Log.e("IxbetroAnalyzer", "", e);
		}
	}

}
