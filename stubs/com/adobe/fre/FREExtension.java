// Stand-in for the AIR runtime's FREExtension (the AIR runtime is a host program that can't be had
// here): the class that the extension descriptor names as initializer implements it.
package com.adobe.fre;

public interface FREExtension {

	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
