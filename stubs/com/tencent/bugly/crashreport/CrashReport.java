/* Stand-in for Bugly's crash reporter (a crash-report service, not here): it logs an uncaught
 * exception's report with the app id, then hands the exception on to the previous handler. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	private static final String TAG = "CrashReport";
	private static boolean sInstalled;

	public static void initCrashReport(Context context, final String appId, boolean isDebug) {
		if (sInstalled) {
			return;
		}
		sInstalled = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.e(TAG, "crash report for " + appId + " in " + thread.getName(), ex);
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}
}
