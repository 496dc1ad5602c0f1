package com.galrilia.crazyhit.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, as the store's purchase data gives it. */
public class e {
	private final String mDeveloperPayload;

	public e(String purchaseData, String signature) throws JSONException {
		mDeveloperPayload = new JSONObject(purchaseData).optString("developerPayload");
	}

	public String d() {
		return mDeveloperPayload;
	}
}
