// Stand-in for the AIR runtime's StateChangeCallback: told of each lifecycle change of the app's
// activity.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback {

	void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

	void onConfigurationChanged(Configuration newConfig);
}
