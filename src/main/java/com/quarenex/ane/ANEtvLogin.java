/*
 * Native-extension function that starts the shared SDK client's login on a new thread and reports
 * under "ANEtvLogin". Because of the thread, "success" means only that the thread was started, not
 * that login finished.
 */
package com.quarenex.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.quarenex.extensions.CommonJavaContext;
import com.quarenex.extensions.TVExtension;

public class ANEtvLogin implements FREFunction{
 
	private CommonJavaContext _context = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = (CommonJavaContext) context;
		Log.i("ANE", "ANEtvLogin");
		try{
			// Exceptions thrown inside run(), such as a client that was never initialised, occur
			// on the new thread and are not caught by the catch below.
			new Thread(){
				@Override
				public void run() {
					TVExtension.quarenex.login();
				}
			}.start();
		}catch(Exception e){
			Log.i("ANEtvLogin", e.toString());
			_context.dispatchStatusEventAsync("ANEtvLogin", e.toString());
			return null;
		}finally {
        	_context.dispatchStatusEventAsync("ANEtvLogin", "success");
        }
		return null;
	}
}
