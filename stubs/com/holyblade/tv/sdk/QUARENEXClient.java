// Stand-in for the TV platform SDK's QUARENEXClient (a login and billing service, not rebuilt
// here). It keeps the settings from init, signs in the userId given there, and answers every
// payment unpaid, so that the order stays unfinished; only a test's own call to setPaidForTests
// makes it answer paid.
package com.holyblade.tv.sdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class QUARENEXClient {

	private static final String TAG = "QUARENEXClient";

	private final Set<String> unfinishedOrders = new LinkedHashSet<String>();
	private Map<String, String> settings;
	private boolean paidForTests;

	public synchronized String init(HashMap<String, String> initMap, Activity activity) {
		Map<String, Object> answer = new HashMap<String, Object>();
		for (String required : new String[] { "key", "cpId", "gameId" }) {
			String value = initMap.get(required);
			if (value == null || value.isEmpty()) {
				answer.put("initResult", "false");
				answer.put("initResultInfo", required + " is empty");
				return new JSONObject(answer).toString();
			}
		}
		settings = new HashMap<String, String>(initMap);
		Log.i(TAG, "init for " + activity);
		answer.put("initResult", "true");
		answer.put("settings", settings);
		return new JSONObject(answer).toString();
	}

	public synchronized void login() {
		Log.i(TAG, settings == null ? "login: not initialized" : "login: user " + settings.get("userId"));
	}

	public synchronized String pay(HashMap<String, String> payMap) {
		String orderCode = payMap.get("orderCode");
		Map<String, String> answer = new HashMap<String, String>();
		if (paidForTests) {
			unfinishedOrders.remove(orderCode);
			answer.put("payResult", "true");
		} else {
			unfinishedOrders.add(orderCode);
			answer.put("payResult", "false");
			answer.put("payResultInfo", settings == null ? "not initialized" : "order " + orderCode + " not paid");
		}
		return new JSONObject(answer).toString();
	}

	public synchronized String getUnfinshOrders() {
		return unfinishedOrders.isEmpty() ? "" : new JSONArray(unfinishedOrders).toString();
	}

	public synchronized void close() {
		if (settings == null) {
			throw new IllegalStateException("nothing is open");
		}
		settings = null;
		Log.i(TAG, "closed");
	}

	public synchronized void setPaidForTests(boolean paid) {
		paidForTests = paid;
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getLocalClassName());
	}
}
