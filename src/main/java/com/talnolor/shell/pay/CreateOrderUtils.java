/*
 * Requests an order from a server and passes the result to a caller's callback. createOrder posts
 * the extra info as a single form field and shows a waiting indicator, which is hidden when the
 * response comes back. It then parses the JSON reply and calls onSuccess with orderId and params
 * when responseCode is 0, or onFailed with the code otherwise.
 */
package com.talnolor.shell.pay;

import com.ixbetro.util.HttpConnection;
import com.talnolor.shell.IxbetroHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderUtils {
	
	public interface OrderCallback {
		public void onSuccess(String orderId, String params);
		public void onFailed(int errorCode);
	}
	public static void createOrder(String url, String extraInfo, final OrderCallback callback){
		// Any null argument returns before the waiting indicator is shown, so no callback runs.
		if (url == null || extraInfo == null ||callback == null){
			return;
		}
		IxbetroHelper.getActivity().showWaiting();
		List<NameValuePair> httpEntity = new ArrayList<NameValuePair>();
		httpEntity.add(new BasicNameValuePair("extraInfo", extraInfo)); 
		
		HttpConnection.create(url, httpEntity, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int statusCode, String content) {
				IxbetroHelper.getActivity().hideWaiting();
				if (statusCode == 200) {
					// code starts at -1, so a body that is not valid JSON, or that lacks
					// responseCode, ends in onFailed(-1).
					int code = -1;
					String orderId = "";
					String params ="";
					try {
						JSONObject jsonobj = new JSONObject(content);
						code = jsonobj.getInt("responseCode");
						orderId = jsonobj.getString("orderId");
						if (jsonobj.has("params")){
							params = jsonobj.getString("params");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(code != 0){
						callback.onFailed(code);
					} else {
						callback.onSuccess(orderId, params);
					}
				} 
				
			}
		}).exec(true);
		
	}
}
