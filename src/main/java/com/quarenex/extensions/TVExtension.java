/*
 * AIR's entry point for the extension. createContext ignores contextType and returns a new
 * CommonJavaContext on each call, while one static QUARENEXClient is shared by the whole class.
 */
package com.quarenex.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.holyblade.tv.sdk.QUARENEXClient;

public class TVExtension implements FREExtension {

	public static QUARENEXClient quarenex = new QUARENEXClient();
	

	@Override
	public FREContext createContext(String contextType) {
		return new CommonJavaContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}
}
