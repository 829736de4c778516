package com.quarenex.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.holyblade.tv.sdk.QUARENEXClient;
import com.holyblade.tv.sdk.QUARENEXGlobe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TVExtensionTest {

	/**
	 * Blocking and thread-safe, because events from worker threads arrive here while take() waits
	 * on the test thread.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private ActivityController<Activity> activity;
	private FREContext context;
	private Map<String, FREFunction> functions;

	/** A client whose answers a test sets, for what the SDK stand-in never answers. */
	private static class ScriptedClient extends QUARENEXClient {
		/**
		 * Incremented only by the overridden methods, so a test can check that a bad call never
		 * reached the SDK.
		 */
		int inits;
		int pays;
		HashMap<String, String> payMap;
		/**
		 * Returned unchanged by pay; it stays null until a test sets it, which lets tests feed
		 * "{}" or null.
		 */
		String payAnswer;
		/**
		 * Returned by getUnfinshOrders; it is null unless a test sets it.
		 */
		String orders;
		Thread loginThread;
		/**
		 * Counted down once by login, so a test can wait for the thread that login runs on.
		 */
		final CountDownLatch loggedIn = new CountDownLatch(1);

		@Override
		public synchronized String init(HashMap<String, String> initMap, Activity activity) {
			inits++;
			return super.init(initMap, activity);
		}

		@Override
		public synchronized void login() {
			loginThread = Thread.currentThread();
			loggedIn.countDown();
		}

		@Override
		public synchronized String pay(HashMap<String, String> map) {
			pays++;
			payMap = map;
			return payAnswer;
		}

		@Override
		public synchronized String getUnfinshOrders() {
			return orders;
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup();
		AndroidActivityWrapper.getInstance().setActivity(activity.get());
		TVExtension.quarenex = new QUARENEXClient();
		context = new TVExtension().createContext("");
		context.setStatusListener((code, level) -> events.add(code + " " + level));
		functions = context.getFunctions();
	}

	/**
	 * A Boolean argument becomes a boolean FREObject, and anything else is cast to String, so
	 * passing another type throws ClassCastException; for example, call("gamePropNotify", "true")
	 * sends a String.
	 */
	private void call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i] instanceof Boolean ? FREObject.newObject((Boolean) args[i])
					: FREObject.newObject((String) args[i]);
		}
		functions.get(name).call(context, objects);
	}

	/** The next count events, waiting for those from worker threads; no more may follow. */
	private List<String> take(int count) throws InterruptedException {
		List<String> taken = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			String event = events.poll(5, TimeUnit.SECONDS);
			assertNotNull("event " + (i + 1) + " of " + count + " after " + taken, event);
			taken.add(event);
		}
		assertEquals("more events than " + taken, null, events.poll(100, TimeUnit.MILLISECONDS));
		return taken;
	}

	/**
	 * Expects the result event before the success event, and parses the JSON after the
	 * "ANEtvInit_Result " prefix.
	 */
	private JSONObject initSettings(List<String> initEvents) throws Exception {
		assertEquals("ANEtvInit success", initEvents.get(1));
		assertTrue(initEvents.get(0).startsWith("ANEtvInit_Result "));
		JSONObject answer = new JSONObject(initEvents.get(0).substring("ANEtvInit_Result ".length()));
		assertEquals("true", answer.getString("initResult"));
		return answer.getJSONObject("settings");
	}

	@Test
	public void initHandsTheSettingsToANewClient() throws Exception {
		TVExtension.quarenex = null;
		call("init", "key1", "cp1", "game1", false, "http://notify", "null", "user1");
		JSONObject settings = initSettings(take(2));
		assertNotNull(TVExtension.quarenex);
		assertEquals("key1", settings.getString("key"));
		assertEquals("cp1", settings.getString("cpId"));
		assertEquals("game1", settings.getString("gameId"));
		assertEquals("false", settings.getString("isNetGame"));
		assertFalse(settings.has("notifyUrl"));
		assertEquals("", settings.getString("deviceId"));
		assertEquals("user1", settings.getString("userId"));
	}

	@Test
	public void initSendsTheNotifyUrlForANetGame() throws Exception {
		call("init", "key1", "cp1", "game1", true, "http://notify", "device1", "null");
		JSONObject settings = initSettings(take(2));
		assertEquals("true", settings.getString("isNetGame"));
		assertEquals("http://notify", settings.getString("notifyUrl"));
		assertEquals("device1", settings.getString("deviceId"));
		assertEquals("", settings.getString("userId"));
	}

	@Test
	public void initWithBadArgumentsSendsTheErrorAloneAndDoesNotInit() throws Exception {
		ScriptedClient client = new ScriptedClient();
		TVExtension.quarenex = client;
		call("init", "key1", "cp1", "game1");
		assertTrue(take(1).get(0).startsWith("ANEtvInit java.lang.ArrayIndexOutOfBoundsException"));
		call("init", "key1", "cp1", "game1", "yes", "http://notify", "device1", "user1");
		assertTrue(take(1).get(0).startsWith("ANEtvInit java.lang.IllegalStateException"));
		assertEquals(0, client.inits);
	}

	@Test
	public void loginRunsOnANewThread() throws Exception {
		ScriptedClient client = new ScriptedClient();
		TVExtension.quarenex = client;
		call("login");
		assertEquals(Arrays.asList("ANEtvLogin success"), take(1));
		assertTrue(client.loggedIn.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), client.loginThread);
	}

	@Test
	public void payReportsUnpaid() throws Exception {
		call("init", "key1", "cp1", "game1", false, "null", "null", "user1");
		take(2);
		call("pay", "product1", "http://notify", "extend1", "order1", "user1");
		assertEquals(new HashSet<String>(Arrays.asList("ANEtvPay success", "updateResult false:order order1 not paid")),
				new HashSet<String>(take(2)));
	}

	@Test
	public void payReportsEachKindOfAnswer() throws Exception {
		TVExtension.quarenex.setPaidForTests(true);
		call("pay", "product1", "http://notify", "extend1", "order1", "user1");
		assertTrue(take(2).contains("updateResult true:null"));

		ScriptedClient client = new ScriptedClient();
		TVExtension.quarenex = client;
		client.payAnswer = "{}";
		call("pay", "product1", "http://notify", "extend1", "order1", "user1");
		assertTrue(take(2).contains("updateResult false:org.json.JSONException: No value for payResult"));
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("productId", "product1");
		expected.put("notifyUrl", "http://notify");
		expected.put("gameExtend", "extend1");
		expected.put("orderCode", "order1");
		expected.put("userId", "user1");
		assertEquals(expected, client.payMap);

		client.payAnswer = null;
		call("pay", "product1", "http://notify", "extend1", "order1", "user1");
		assertTrue(take(2).contains("updateResult false:result null"));
	}

	@Test
	public void payWithTooFewArgumentsSendsTheErrorAloneAndDoesNotPay() throws Exception {
		ScriptedClient client = new ScriptedClient();
		TVExtension.quarenex = client;
		call("pay", "product1", "http://notify", "extend1", "order1");
		assertTrue(take(1).get(0).endsWith("java.lang.ArrayIndexOutOfBoundsException: Index 4 out of bounds for length 4"));
		assertEquals(0, client.pays);
	}

	@Test
	public void dealOrdersReadsTheUnfinishedOrders() throws Exception {
		call("init", "key1", "cp1", "game1", false, "null", "null", "user1");
		call("pay", "product1", "null", "extend1", "order1", "user1");
		take(4);
		call("dealOrders");
		assertEquals(Arrays.asList("ANEtvdealOrders success"), take(1));
	}

	@Test
	public void dealOrdersWithAMalformedListSendsSuccessAlone() throws Exception {
		ScriptedClient client = new ScriptedClient();
		TVExtension.quarenex = client;
		client.orders = "[\"order1\"";
		call("dealOrders");
		assertEquals(Arrays.asList("ANEtvdealOrders success"), take(1));
	}

	@Test
	public void gamePropNotifyHandsOnTheBoolean() throws Exception {
		call("gamePropNotify", false);
		assertEquals(Arrays.asList("ANEtvGamePropNotify success"), take(1));
		assertFalse(QUARENEXGlobe.isGameResumed());
		call("gamePropNotify", true);
		assertEquals(Arrays.asList("ANEtvGamePropNotify success"), take(1));
		assertTrue(QUARENEXGlobe.isGameResumed());
	}

	@Test
	public void gamePropNotifyWithANonBooleanSendsTheErrorAlone() throws Exception {
		call("gamePropNotify", "true");
		assertEquals(Arrays.asList("ANEtvGamePropNotify java.lang.IllegalStateException: not a boolean: true"), take(1));
	}

	@Test
	public void closeEndsWhatInitOpened() throws Exception {
		call("init", "key1", "cp1", "game1", false, "null", "null", "user1");
		take(2);
		call("close");
		assertEquals(Arrays.asList("ANEtvClose success"), take(1));
	}

	@Test
	public void closeThatFailsSendsTheErrorThenSuccess() throws Exception {
		call("close");
		assertEquals(Arrays.asList("ANEtvClose java.lang.IllegalStateException: nothing is open", "ANEtvClose success"),
				take(2));
	}

	private List<String> sdkLines() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QUARENEXClient")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void pauseAndResumeReachTheSdk() {
		ShadowLog.clear();
		activity.pause();
		assertTrue(sdkLines().contains("onPause android.app.Activity"));
		assertFalse(sdkLines().contains("onResume android.app.Activity"));
		activity.resume();
		assertTrue(sdkLines().contains("onResume android.app.Activity"));
	}

	@Test
	public void otherActivityStatesAreIgnored() {
		activity.pause();
		ShadowLog.clear();
		activity.stop().destroy();
		assertEquals(new ArrayList<String>(), sdkLines());
	}
}
