/* Stand-in for Umeng's analytics agent (an analytics service, not here): it logs the session. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "session resumed: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "session paused: " + context.getClass().getSimpleName());
	}
}
