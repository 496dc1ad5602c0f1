/* Stand-in for Firebase Analytics (an analytics service, not here): one instance, which records nothing. */
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
	private static FirebaseAnalytics sInstance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FirebaseAnalytics();
		}
		return sInstance;
	}
}
