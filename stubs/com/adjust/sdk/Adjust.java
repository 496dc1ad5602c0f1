/* Stand-in for the Adjust attribution SDK (an ad-attribution service, not here): it logs what it would send. */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
	private static final String TAG = "Adjust";

	public static void trackEvent(AdjustEvent event) {
		Log.d(TAG, "trackEvent " + event.token + " " + event.callbackParameters);
	}

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	public static void onPause() {
		Log.d(TAG, "onPause");
	}
}
