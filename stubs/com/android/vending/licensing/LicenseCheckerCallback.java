// Stand-in for the licence-check library the app was built with: the callback that hears the
// licence server's answer. Written from the app's implementer (LicenseCheckCallback).
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	/** The licence server allowed use. */
	void allow();

	/** The licence server refused use. */
	void dontAllow();

	/** The check could not be made (an error on the application's side). */
	void c();
}
