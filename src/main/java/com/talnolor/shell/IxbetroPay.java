/*
 * Asks the recharge-channel URL named in a JSON request for the available channels, then hands
 * them to SelritraAPI's pay handler as EventArgs. pay and openPayWithCustomAmount share one
 * pattern: parse the request, fetch the channel list, fill argv on the activity handler's thread,
 * then call onPay. If the request cannot be parsed or has no "serverURl", nothing is posted and
 * onPay never runs. If the channel reply is empty or bad, onPay still runs with whatever argv
 * holds.
 */
package com.talnolor.shell;

import android.util.Log;

import com.ixbetro.util.HttpConnection;
import com.selritra.api.EventArgs;
import com.selritra.api.SelritraAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IxbetroPay 
{
    public static void init()
    {
    	
    }

    public static void showPayOrder()
    {
    	
    }
    
    /**
     * handler is an int token passed back in the event data under "Handler", for example 7 becomes
     * "7".
     */
    public static void pay(String data,final int handler)
    { 
        try 
        {
			final JSONObject  dataJson = new JSONObject(data);
			
			String rechargeChannelUrl = IxbetroHelper.urlDecode(dataJson.getString("serverURl"));

			RechargeCallbackListener cl = new RechargeCallbackListener();
			// Reads the listener right after exec(false) returns. Whatever callBack has stored by
			// then is used, otherwise the empty string.
			HttpConnection.create(rechargeChannelUrl, cl).exec(false);
			
			final String json = cl.getJson();
			
			final EventArgs argv = new EventArgs();
			Runnable mRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if (json == null || "".equals(json))
						{
						}
						else
						{
							Log.e("IxbetroPay", json);
							
							// Expects an array of objects. Each object's channelKey becomes an
							// event key and its name becomes the value.
							JSONArray jsonArray =  new JSONArray(json);
							for(int index=0; index<jsonArray.length(); ++index )
							{
								JSONObject jsonObject = jsonArray.getJSONObject(index);
								String channelKey = jsonObject.getString("channelKey");
								String channelName = jsonObject.getString("name");
								argv.addEventData(channelKey, channelName);
							}
							
							if(dataJson.has("heroName"))
								argv.addEventData("playerName", dataJson.getString("heroName"));
							argv.addEventData("Handler", "" + handler);

							if (dataJson.has("productName"))
								argv.addEventData("productName", dataJson.getString("productName"));
							if (dataJson.has("amount"))
								argv.addEventData("amount", dataJson.getString("amount"));
							if (dataJson.has("yuanbao"))
								argv.addEventData("yuanbao", dataJson.getString("yuanbao"));
							if (dataJson.has("reward"))
								argv.addEventData("reward", dataJson.getString("reward"));
							if (dataJson.has("refId"))
								argv.addEventData("refId", dataJson.getString("refId"));
						}
					} catch (JSONException e)
					{
						// Entries added before the error stay in argv and are still delivered.
						Log.e("IxbetroPay", e.getMessage(), e);
					}
					
					// onPay is moved onto the UI thread here, unlike in openPayWithCustomAmount.
					IxbetroHelper.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SelritraAPI.getPayHandler().onPay(argv);
						}
					});
				}
			}; 
			
			IxbetroHelper.getActivity().getHandler().post(mRunnable);
        } catch (JSONException e) 
        {
			e.printStackTrace();
		} 
    }
    
    public static void openPayWithCustomAmount(String data)
    {
	    try
	    {
			final JSONObject  dataJson = new JSONObject(data);
			
			String rechargeChannelUrl = IxbetroHelper.urlDecode(dataJson.getString("serverURl"));
			RechargeCallbackListener cl = new RechargeCallbackListener();
			HttpConnection.create(rechargeChannelUrl, cl).exec(false);
			
			final String json = cl.getJson();
			
			final EventArgs argv = new EventArgs();
			Runnable mRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if (json == null || "".equals(json))
						{
						}
						else
						{
							Log.e("IxbetroPay", json);
							
							JSONArray jsonArray =  new JSONArray(json);
							for(int index=0; index<jsonArray.length(); ++index )
							{
								JSONObject jsonObject = jsonArray.getJSONObject(index);
								String channelKey = jsonObject.getString("channelKey");
								String channelName = jsonObject.getString("name");
								argv.addEventData(channelKey, channelName);
							}
							
							// "heroName" is required here. If it is missing, the exception leaves
							// argv with the channels only.
							argv.addEventData("playerName", dataJson.getString("heroName"));
						}
					} catch (JSONException e)
					{
						Log.e("IxbetroPay", e.getMessage(), e);
					}
					// Called directly on the activity handler's thread.
					SelritraAPI.getPayHandler().onPay(argv);
				}
			}; 
			
			IxbetroHelper.getActivity().getHandler().post(mRunnable);
	    } catch (JSONException e) 
	    {
			e.printStackTrace();
		} 
    }
    
    /**
     * Keeps the body only for HTTP 200. Any other code leaves the empty string.
     */
    private static class RechargeCallbackListener implements HttpConnection.CallbackListener
    {
    	private String json = "";
    	
		@Override
		public void callBack(int responseCode, String result) 
		{
			if(responseCode == 200)
				json = result;
		}
		
		public String getJson()
		{
			return json;
		}
    }
	
    public native static void native_contactCustomerService();
}
