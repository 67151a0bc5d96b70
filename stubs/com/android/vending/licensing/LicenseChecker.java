// Stand-in for the licence-check library the app was built with, in place of a licence server.
// It ALWAYS refuses: checkAccess() answers dontAllow() on the main thread, every time. There is no
// key, setting, flag or other input that makes it call allow().
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context) {
	}

	/** Asks the (stand-in) licence server; the answer, always a refusal, is posted to the main thread. */
	public void checkAccess(final LicenseCheckerCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.dontAllow();
			}
		});
	}
}
