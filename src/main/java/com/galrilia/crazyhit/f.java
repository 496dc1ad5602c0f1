/*
 * Sends tagged messages to Android's log: a at debug level, c at info level.
 */
package com.galrilia.crazyhit;

import android.util.Log;

/** Log helper. */
public class f {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void c(String tag, String msg) {
		Log.i(tag, msg);
	}
}
