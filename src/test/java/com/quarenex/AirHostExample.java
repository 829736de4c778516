// The host example: plays the AIR runtime's part under Robolectric, and no more, on a file of
// ActionScript calls (-Dcalls=FILE, example/calls.txt by default). The plain test command does not
// run it; the README's start command does.
package com.quarenex;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.quarenex.extensions.TVExtension;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// setup() takes the activity through create, start and resume, and it is handed to the
		// wrapper before the extension makes its context.
		ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
		AndroidActivityWrapper.getInstance().setActivity(activity.get());

		FREExtension extension = new TVExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		// Each pay that started its thread answers with one updateResult.
		AtomicInteger paysStarted = new AtomicInteger();
		// Gets one permit per updateResult event, released on whichever thread dispatches the
		// event.
		Semaphore updateResults = new Semaphore(0);
		context.setStatusListener((code, level) -> {
			System.out.println(code + " " + level);
			if (code.equals("updateResult")) {
				updateResults.release();
			} else if (code.equals("ANEtvPay") && level.equals("success")) {
				paysStarted.incrementAndGet();
			}
		});
		Map<String, FREFunction> functions = context.getFunctions();

		// Each line of the calls file is one call; the file is read whole before any call runs.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
			String[] words = line.trim().split("\\s+");
			// A blank line splits to a single empty word and is skipped.
			if (words[0].isEmpty()) {
				continue;
			}
			// The words pause and resume move the activity's lifecycle instead of calling an
			// extension function.
			if (words[0].equals("pause")) {
				activity.pause();
			} else if (words[0].equals("resume")) {
				activity.resume();
			} else if (functions.containsKey(words[0])) {
				// The remaining words become the arguments, with "true" and "false" as booleans
				// and every other word as a String; for example, "gamePropNotify true" passes a
				// boolean, so the string "true" cannot be sent.
				FREObject[] args = Arrays.stream(words, 1, words.length)
						.map(word -> word.equals("true") || word.equals("false")
								? FREObject.newObject(Boolean.parseBoolean(word)) : FREObject.newObject(word))
						.toArray(FREObject[]::new);
				functions.get(words[0]).call(context, args);
			} else {
				System.out.println("no such function: " + words[0]);
			}
		}
		// Waits up to 10 seconds in total for as many updateResults as pays that reported success;
		// for example, two successful pays need two permits.
		if (!updateResults.tryAcquire(paysStarted.get(), 10, TimeUnit.SECONDS)) {
			System.out.println("an updateResult did not come");
		}
		context.dispose();
		extension.dispose();
	}
}
