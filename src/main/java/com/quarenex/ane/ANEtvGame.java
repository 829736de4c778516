/*
 * Native-extension function that forwards a single boolean argument to the SDK's static game-prop
 * notifier. Status events go out under "ANEtvGamePropNotify" and the function returns null.
 */
package com.quarenex.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.holyblade.tv.sdk.QUARENEXGlobe;
import com.quarenex.extensions.CommonJavaContext;

public class ANEtvGame implements FREFunction{
 
	private CommonJavaContext _context = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = (CommonJavaContext) context;
		Log.i("ANE", "ANEtvGamePropNotify");
		// Defaults to false, but a failed read returns before this value is ever used.
		Boolean gameResumed = false;
		try{
			gameResumed=args[0].getAsBool();
		}catch(Exception e){
			_context.dispatchStatusEventAsync("ANEtvGamePropNotify", e.toString());
			return null;
        }
		try{
			QUARENEXGlobe.gamePropNotify(gameResumed);
		}catch(Exception e){
			Log.i("ANEtvGamePropNotify", e.toString());
			_context.dispatchStatusEventAsync("ANEtvGamePropNotify", e.toString());
			return null;
		}finally {
        	// Runs even after the notifier's error event has been sent.
        	_context.dispatchStatusEventAsync("ANEtvGamePropNotify", "success");
        }
		return null;
	}

}
