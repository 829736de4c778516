// Stand-in for the AIR runtime's FREContext: the function table of one extension context, the app's
// activity, and the status events that go back to ActionScript. The host sets the listener that
// stands for the ActionScript side.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {

	private volatile BiConsumer<String, String> statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return AndroidActivityWrapper.getInstance().getActivity();
	}

	public void setStatusListener(BiConsumer<String, String> statusListener) {
		this.statusListener = statusListener;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		BiConsumer<String, String> listener = statusListener;
		if (listener != null) {
			listener.accept(code, level);
		}
	}
}
