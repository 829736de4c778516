/*
 * Native-extension function that reads five string arguments, then runs a payment through the
 * shared SDK client on a background thread. Call returns null at once after sending "ANEtvPay"
 * "success", and the payment outcome arrives later as an "updateResult" event whose value is
 * "true:" or "false:" followed by detail text.
 */
package com.quarenex.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.quarenex.extensions.CommonJavaContext;
import com.quarenex.extensions.TVExtension;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ANEtvPay implements FREFunction{
 
	private CommonJavaContext _context = null;
	   /**
	    * These instance fields carry the arguments into the worker thread's run method.
	    */
	   private String productId = "";
	    private String notifyUrl = "";
	    private String gameExtend = "";
	    private String orderCode = "";
	    private String userId = "";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = (CommonJavaContext) context;
		Log.i("ANE", "ANEtvPay");
        // Expected order is productId, notifyUrl, gameExtend, orderCode, userId.
        try{
        	productId=args[0].getAsString();
        	notifyUrl=args[1].getAsString();
        	gameExtend=args[2].getAsString();
        	orderCode=args[3].getAsString();
        	userId=args[4].getAsString();
        }catch(Exception e){
        	// Argument errors are dispatched with the code "ANEtvInit", and no "success" event
        	// follows.
        	_context.dispatchStatusEventAsync("ANEtvInit", e.toString());
			return null;
        }
		
		
		try{
			
			new Thread(){
				@Override
				public void run() {
					HashMap<String, String> payMap =new HashMap<String,String>();
					payMap.put("productId", productId);
					payMap.put("notifyUrl", notifyUrl);
					payMap.put("gameExtend", gameExtend);
					payMap.put("orderCode", orderCode);
					payMap.put("userId", userId);
					Log.i("ANE", payMap.toString());
					
					String result = TVExtension.quarenex.pay(payMap);
					
					if (result != null){
						Log.i("ANERESULT", result);
						JSONObject payResultJson;
						try {
							payResultJson = new JSONObject(result);
	        				
							// For example, {"payResult":"true"} yields "true:null", and
							// {"payResult":"false","payResultInfo":"x"} yields "false:x". A
							// missing key makes getString throw, and the catch below sends
							// "false:" plus the exception text.
							if (payResultJson.getString("payResult").equals("true")){
	        					_context.dispatchStatusEventAsync("updateResult","true:null");
	        				}else{
	        					_context.dispatchStatusEventAsync("updateResult","false:" +payResultJson.getString("payResultInfo") );
	        				}
	        				
						} catch (JSONException e) {
							e.printStackTrace();
							_context.dispatchStatusEventAsync("updateResult","false:" + e.toString());
						}
        				
					}else{
						_context.dispatchStatusEventAsync("updateResult","false:result null" );
					}
				}
			}.start();
			
		}catch(Exception e){
			Log.i("ANEtvPay", e.toString());
			_context.dispatchStatusEventAsync("ANEtvPay", e.toString());
			return null;
		}finally {
        	// Sent as soon as the thread has started, before the payment result exists.
        	_context.dispatchStatusEventAsync("ANEtvPay", "success");
        }
		return null;
	}

}
