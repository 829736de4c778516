/*
 * Exposes the QUARENEX TV SDK to an Adobe AIR app as a native extension context. Its constructor
 * subscribes to activity lifecycle events, and resume and pause are then forwarded to
 * QUARENEXClient. getFunctions supplies the table that AIR uses to route ActionScript calls to the
 * ANEtv handlers.
 */
package com.quarenex.extensions;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.holyblade.tv.sdk.QUARENEXClient;
import com.quarenex.ane.ANEtvClose;
import com.quarenex.ane.ANEtvDeal;
import com.quarenex.ane.ANEtvGame;
import com.quarenex.ane.ANEtvInit;
import com.quarenex.ane.ANEtvLogin;
import com.quarenex.ane.ANEtvPay;

import java.util.HashMap;
import java.util.Map;

public class CommonJavaContext extends FREContext implements ActivityResultCallback,
		StateChangeCallback {

	public CommonJavaContext() {
		// Registering at construction means every context created gets lifecycle callbacks from
		// then on.
		AndroidActivityWrapper.getInstance().addStateChangeCallback(this);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		// Only RESUMED and PAUSED reach the SDK; every other state goes to default and is ignored.
		switch (state) {
		case RESUMED:
			QUARENEXClient.onResume(getActivity());
			break;
		case PAUSED:
			QUARENEXClient.onPause(getActivity());
			break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Each call builds a new map with new handler instances. The keys are the names
		// ActionScript passes to call(), so renaming one breaks those callers.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("init", new ANEtvInit());
		functionMap.put("login", new ANEtvLogin());
		functionMap.put("pay", new ANEtvPay());
		functionMap.put("dealOrders", new ANEtvDeal());
		functionMap.put("gamePropNotify", new ANEtvGame());
		functionMap.put("close", new ANEtvClose());
		return functionMap;
	}

}
