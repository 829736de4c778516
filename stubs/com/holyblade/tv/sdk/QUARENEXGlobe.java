// Stand-in for the TV platform SDK's QUARENEXGlobe (a login and billing service, not rebuilt here):
// keeps what the game says of its state.
package com.holyblade.tv.sdk;

import android.util.Log;

public class QUARENEXGlobe {

	private static volatile boolean gameResumed;

	public static void gamePropNotify(boolean resumed) {
		gameResumed = resumed;
		Log.i("QUARENEXGlobe", "gamePropNotify " + resumed);
	}

	public static boolean isGameResumed() {
		return gameResumed;
	}
}
