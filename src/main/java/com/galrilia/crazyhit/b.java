/*
 * Handed activity results through a, it only logs its activity's class name with the request and
 * result codes.
 */
package com.galrilia.crazyhit;

import android.app.Activity;
import android.content.Intent;

/** The Facebook plugin: receives the activity's results. */
public class b {
	private final Activity mActivity;

	public b(Activity activity) {
		mActivity = activity;
	}

	public void a(int requestCode, int resultCode, Intent data) {
		f.a("FBPlugin", mActivity.getLocalClassName() + " result " + requestCode + "," + resultCode);
	}
}
