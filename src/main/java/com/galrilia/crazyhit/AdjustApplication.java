package com.galrilia.crazyhit;

import android.app.Application;

public class AdjustApplication extends Application {
	// Adjust's sandbox (debug) environment; off for this release build
	private static final boolean ADJUST_SANDBOX = false;

	static boolean a() {
		return ADJUST_SANDBOX;
	}
}
