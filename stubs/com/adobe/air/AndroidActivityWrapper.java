// Stand-in for the AIR runtime's AndroidActivityWrapper: one for the app. It holds the app's
// activity, which the host hands it, and passes each lifecycle change of that activity to the
// StateChangeCallbacks registered with it.
package com.adobe.air;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper {

	public enum ActivityState {
		STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
	}

	private static final AndroidActivityWrapper INSTANCE = new AndroidActivityWrapper();

	private final List<StateChangeCallback> stateChangeCallbacks = new CopyOnWriteArrayList<StateChangeCallback>();
	private final Application.ActivityLifecycleCallbacks lifecycle = new Lifecycle();
	private volatile Activity activity;
	private ActivityState lastState;

	public static AndroidActivityWrapper getInstance() {
		return INSTANCE;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity newActivity) {
		if (activity != null) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
		}
		activity = newActivity;
		lastState = null;
		if (newActivity != null) {
			newActivity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
		}
	}

	public void addStateChangeCallback(StateChangeCallback callback) {
		stateChangeCallbacks.add(callback);
	}

	private void changed(Activity changedActivity, ActivityState state) {
		if (changedActivity != activity) {
			return;
		}
		if (state == ActivityState.STARTED && lastState == ActivityState.STOPPED) {
			state = ActivityState.RESTARTED;
		}
		lastState = state;
		for (StateChangeCallback callback : stateChangeCallbacks) {
			callback.onActivityStateChanged(state);
		}
	}

	private class Lifecycle implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity a, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity a) {
			changed(a, ActivityState.STARTED);
		}

		@Override
		public void onActivityResumed(Activity a) {
			changed(a, ActivityState.RESUMED);
		}

		@Override
		public void onActivityPaused(Activity a) {
			changed(a, ActivityState.PAUSED);
		}

		@Override
		public void onActivityStopped(Activity a) {
			changed(a, ActivityState.STOPPED);
		}

		@Override
		public void onActivitySaveInstanceState(Activity a, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity a) {
			changed(a, ActivityState.DESTROYED);
		}
	}
}
