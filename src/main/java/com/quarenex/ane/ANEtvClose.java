/*
 * Native-extension function that closes the shared SDK client held in TVExtension.quarenex. It
 * reports through status events under the code "ANEtvClose", sending the exception text on
 * failure, and returns null in every case.
 */
package com.quarenex.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.quarenex.extensions.CommonJavaContext;
import com.quarenex.extensions.TVExtension;

public class ANEtvClose implements FREFunction{
 
	private CommonJavaContext _context = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = (CommonJavaContext) context;
		Log.i("ANE", "ANEtvClose");
		
		try{
			// This throws if init has not set quarenex yet, and the catch reports that.
			TVExtension.quarenex.close();
		}catch(Exception e){
			Log.i("ANEtvClose", e.toString());
			_context.dispatchStatusEventAsync("ANEtvClose", e.toString());
			return null;
		}finally {
        	_context.dispatchStatusEventAsync("ANEtvClose", "success");
        }
		return null;
	}

}
