/*
 * Native-extension function that reads seven positional arguments, builds a string map of init
 * parameters and passes it to the shared SDK client with the host activity. It also creates the
 * client in TVExtension.quarenex, which the close, login, pay and order functions rely on, so this
 * function must run before them. The init result string is sent as an "ANEtvInit_Result" event,
 * and errors and completion go out as "ANEtvInit" events.
 */
package com.quarenex.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.holyblade.tv.sdk.QUARENEXClient;
import com.quarenex.extensions.CommonJavaContext;
import com.quarenex.extensions.TVExtension;

import java.util.HashMap;

public class ANEtvInit implements FREFunction{
	private CommonJavaContext _context = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = (CommonJavaContext) context;
		Log.i("ANE", "ANEtvInit");
        Log.i("ANE", "11");
        Log.i("ANE", "11");
        
        String key="";
        String cpId="";
        String gameId="";
        String deviceId="";
        String userId="";
        Boolean isNetGame = false;
        String notifyUrl="";
        // Expected order is key, cpId, gameId, isNetGame (bool), notifyUrl, deviceId, userId. If
        // any read fails, the function returns before the client is created.
        try{
        	Log.e("ANEtvInit-1", "1");
  
        	key=args[0].getAsString();
        	Log.e("ANEtvInit-1", "2");
        	cpId=args[1].getAsString();
        	Log.e("ANEtvInit-1", "3");
        	gameId=args[2].getAsString();
        	Log.e("ANEtvInit-1", "4");
        	isNetGame=args[3].getAsBool();
        	Log.e("ANEtvInit-1", "5");
        	notifyUrl=args[4].getAsString();
        	Log.e("ANEtvInit-1", "6");
        	deviceId=args[5].getAsString();
        	Log.e("ANEtvInit-1", "7");
        	userId=args[6].getAsString();
        	Log.e("ANEtvInit-1", "8");
        }catch(Exception e){
        	Log.i("ANEtvInit", e.toString());
        	_context.dispatchStatusEventAsync("ANEtvInit", e.toString());
			return null;
        }
        HashMap<String,String>initMap=new HashMap<String,String>();
    	initMap.put("key", key);
        initMap.put("cpId", cpId);
        initMap.put("gameId", gameId);
        
        // notifyUrl is put into the map only for network games, and isNetGame is sent as the text
        // "true" or "false".
        if(isNetGame){
        	initMap.put("isNetGame", "true");
        	initMap.put("notifyUrl", notifyUrl);
        }else{
        	initMap.put("isNetGame", "false");
        }
        
        // The caller passes the text "null" when it has no value
        if(!"null".equals(deviceId)){
        	initMap.put("deviceId", deviceId);
        }else{
        	initMap.put("deviceId", "");
        }
        
        // As with deviceId, the text "null" becomes an empty string, so the map always holds a
        // userId key.
        if(!"null".equals(userId)){
        	initMap.put("userId", userId);
        }else{
        	initMap.put("userId", "");
        }
        // The client is created only once, and a later init call reuses the existing instance.
        if(TVExtension.quarenex == null)
			TVExtension.quarenex = new QUARENEXClient();
       try{
            // The result is logged and dispatched without a null check, so a null result throws
            // and is handled by the catch below.
            String result = TVExtension.quarenex.init(initMap,this._context.getActivity());
            Log.i("ANEtvInitTT", result);
            _context.dispatchStatusEventAsync("ANEtvInit_Result", result);
       }catch(Exception e){
               Log.i("ANEtvInit", e.toString());
               _context.dispatchStatusEventAsync("ANEtvInit", e.toString());
               return null;
       }finally {
           // "success" follows both the result event and any error event, because finally runs
           // after the catch's return.
           _context.dispatchStatusEventAsync("ANEtvInit", "success");
       }
		return null;
	}
}
