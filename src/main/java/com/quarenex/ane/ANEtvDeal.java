/*
 * Native-extension function that fetches the SDK client's unfinished orders as a JSON array string
 * and walks its elements. Outcomes are reported as status events under "ANEtvdealOrders", and the
 * function always returns null.
 */
package com.quarenex.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.quarenex.extensions.CommonJavaContext;
import com.quarenex.extensions.TVExtension;

import org.json.JSONArray;
import org.json.JSONException;

public class ANEtvDeal implements FREFunction{
 
	private CommonJavaContext _context = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = (CommonJavaContext) context;
		Log.i("ANE", "ANEtvdealOrders");
		try{
			String orders = TVExtension.quarenex.getUnfinshOrders();
			// A null or empty order string skips parsing entirely and still counts as success.
			if (orders != null && !orders.equals("")) {
				JSONArray array;
				// A malformed array is only printed to the stack trace. It is never sent to the
				// caller, so the outer catch does not see it.
				try {
					array = new JSONArray(orders);
					for (int i = 0; i < array.length(); i++) {
						try {
							array.getString(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}catch(Exception e){
			Log.i("ANEtvdealOrders", e.toString());
			_context.dispatchStatusEventAsync("ANEtvdealOrders", e.toString());
			return null;
		}finally {
        	// Sent after any outer error event too, because finally runs even when the catch
        	// returns.
        	_context.dispatchStatusEventAsync("ANEtvdealOrders", "success");
        }
		return null;
	}

}
